// Stand-in for Codename One's Display: its event dispatch thread (EDT), one thread that runs what is handed to it in order.
package com.codename1.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Display {
    private static final Display INSTANCE = new Display();

    private volatile Thread edt;
    private final ExecutorService queue = Executors.newSingleThreadExecutor(runnable -> {
        edt = new Thread(runnable, "EDT");
        edt.setDaemon(true);
        return edt;
    });

    public static Display getInstance() {
        return INSTANCE;
    }

    // true on the EDT
    public boolean isEdt() {
        return Thread.currentThread() == edt;
    }

    // runs the task on the EDT later
    public void callSerially(Runnable task) {
        queue.execute(task);
    }
}
