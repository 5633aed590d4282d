// Stand-in for Codename One's ActionListener.
package z1;

public interface b_2 {
    void k(a_2 event);
}
