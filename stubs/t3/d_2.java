// Stand-in for Google Mobile Ads' RewardedAdLoadCallback.
package t3;

import c3.l_2;

public abstract class d_2 {
    // failed to load
    public void a(l_2 error) {
    }

    // loaded
    public void b(c_2 ad) {
    }
}
