// Stand-in for Google Mobile Ads' FullScreenContentCallback.
package c3;

public abstract class k_2 {
    // clicked
    public void a() {
    }

    // dismissed
    public void b() {
    }

    // failed to show
    public void c(a_2 error) {
    }

    // impression
    public void d() {
    }

    // shown
    public void e() {
    }
}
