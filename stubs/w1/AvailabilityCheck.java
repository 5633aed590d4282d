// Stand-in for Codename One's NativeInterface under its other name: isAvailable() is i().
package w1;

public interface AvailabilityCheck extends b_2 {
    default boolean isAvailable() {
        return i();
    }
}
