// Stand-in for Google Mobile Ads' InterstitialAd: any ad unit fills; showing runs the full-screen callback.
package m3;

import android.app.Activity;
import android.content.Context;

import c3.f_2;
import c3.k_2;
import c3.l_2;

public class a_2 {
    private k_2 callback;

    // loads an ad for the unit; a request with no unit fails
    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.a(new l_2(l_2.INVALID_REQUEST, "Invalid ad unit"));
        } else {
            loadCallback.b(new a_2());
        }
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    // shows the ad: shown, impression, dismissed
    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.d();
            callback.b();
        }
    }
}
