package app.cytalio;

import com.codename1.system.NativeLookup;
import com.codename1.ui.Display;

public class RewardedAdManager {

   
    private RewardedAdApi api = null;

    public RewardedAdManager(String adUnitId) {
        api = NativeLookup.create(RewardedAdApi.class); //could return null if no instance of that service exists
        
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
            return true;
        }
    }

    /**
     * Opens, closes and earned rewards arrive later through the listener given to setCallback. The
     * return value only says that show was requested.
     */
    public boolean showIfReady() {
        if (api != null && api.isReady()) {
            api.show();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * The listener is stored statically in RewardAdCallbacks, so the last manager to set one
     * receives events for every rewarded ad.
     */
    public void setCallback(RewardAdListener callback) {
        RewardAdCallbacks.setCallback(callback);
    }
}
