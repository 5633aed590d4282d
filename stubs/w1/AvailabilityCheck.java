// Stand-in for Codename One's NativeInterface under its other name: i(), what Codename One asks, is isAvailable().
package w1;

public interface AvailabilityCheck extends b_2 {
    default boolean isAvailable() {
        return true;
    }

    @Override
    default boolean i() {
        return isAvailable();
    }
}
