package app.cytalio;

public class RewardedAdManager {

   
    private RewardedAdApi api = null;

    public RewardedAdManager(String adUnitId) {
        api = w1.c_2.a(RewardedAdApi.class); //could return null if no instance of that service exists
        
        if (api != null) {
            api.setAdUnitId(adUnitId);
        }
    }

    // loads directly on the EDT; from other threads the load is handed to the EDT and true is returned
    public boolean load() {
        if (api == null) {
            return false;
        }
        if (x1.u_2.b0().w0()) {
            return api.load();
        }
        else {
            x1.u_2.b0().o(new Runnable() {
                @Override
                public void run() {
                    api.load();
                }
            });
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
    
    public void setCallback(RewardAdListener callback) {
        RewardAdCallbacks.setCallback(callback);
    }
}
