// Stand-in for Codename One's NativeInterface: the base of every native interface.
package w1;

public interface b_2 {
    // true when this native code can run here; a bridge that does not say is taken as available
    default boolean i() {
        return true;
    }
}
