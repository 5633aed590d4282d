// Stand-in for Codename One's Display: its event dispatch thread (EDT), one thread that runs what is handed to it in order.
package x1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class u_2 {
    private static final u_2 INSTANCE = new u_2();

    private volatile Thread edt;
    private final ExecutorService queue = Executors.newSingleThreadExecutor(runnable -> {
        edt = new Thread(runnable, "EDT");
        edt.setDaemon(true);
        return edt;
    });

    public static u_2 b0() {
        return INSTANCE;
    }

    // true on the EDT
    public boolean w0() {
        return Thread.currentThread() == edt;
    }

    // runs the task on the EDT later
    public void n(Runnable task) {
        queue.execute(task);
    }

    // hands the task to the EDT
    public void o(Runnable task) {
        queue.execute(task);
    }
}
