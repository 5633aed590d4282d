/*
 * Android implementation of RewardedAdApi that hands each call to its own RewardedAdNativeImpl;
 * isSupported, required by NativeInterface, always reports true.
 */
package app.cytalio;

public class RewardedAdBridge implements RewardedAdApi {
    private RewardedAdNativeImpl impl = new RewardedAdNativeImpl();
    
    @Override
    public void show() {
        impl.showAd();
    }

    @Override
    public boolean isReady() {
        return impl.isReady();
    }

    @Override
    public boolean load() {
        return impl.loadAd();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        impl.setAdUnitId(adUnitId);
    }
}
