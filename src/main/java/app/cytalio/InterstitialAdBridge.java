/*
 * Android implementation of InterstitialAdApi that hands each call to its own
 * InterstitialAdNativeImpl; isSupported, required by NativeInterface, always reports true.
 */
package app.cytalio;

public class InterstitialAdBridge implements InterstitialAdApi {
    private InterstitialAdNativeImpl impl = new InterstitialAdNativeImpl();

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
