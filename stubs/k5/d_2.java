// Stand-in for Play services' OnCompleteListener.
package k5;

public interface d_2<T> {
    void a(i_2<T> task);
}
