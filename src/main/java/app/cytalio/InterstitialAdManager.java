/*
 * Wraps the platform interstitial interface. The constructor looks up a native implementation and
 * passes it the ad unit ID, and load and showIfReady return false whenever no implementation was
 * found.
 */
package app.cytalio;

import com.codename1.system.NativeLookup;
import com.codename1.ui.Display;

public class InterstitialAdManager {


    private InterstitialAdApi api = null;

    public InterstitialAdManager(String adUnitId) {
        api = NativeLookup.create(InterstitialAdApi.class);

        if (api != null) {
            api.setAdUnitId(adUnitId);
        }
    }

    // loads directly on the EDT; from other threads the load is handed to the EDT and true is returned
    public boolean load() {
        if (api == null) {
            return false;
        }
        if (Display.getInstance().isEdt()) {
            return api.load();
        }
        else {
            Display.getInstance().callSerially(new Runnable() {
                @Override
                public void run() {
                    api.load();
                }
            });
            // True here only means the load was queued on the EDT; the result of api.load() is
            // discarded.
            return true;
        }
    }

    public boolean showIfReady() {
        if (api != null && api.isReady()) {
            api.show();
            return true;
        } else {
            return false;
        }
    }

}
