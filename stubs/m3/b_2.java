// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package m3;

import c3.l_2;

public abstract class b_2 {
    // failed to load
    public void a(l_2 error) {
    }

    // loaded
    public void b(a_2 ad) {
    }
}
