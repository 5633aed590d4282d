// Stand-in for Play services' Task: a finished task with its result.
package k5;

public class i_2<T> {
    private final T result;

    public i_2(T result) {
        this.result = result;
    }

    // calls the listener now, the task being complete
    public i_2<T> c(d_2<T> listener) {
        listener.a(this);
        return this;
    }

    public boolean n() {
        return result != null;
    }

    public T j() {
        return result;
    }
}
