/*
 * Native-interface contract for interstitial ads, looked up per platform through NativeLookup.
 */
package app.cytalio;

import com.codename1.system.NativeInterface;

public interface InterstitialAdApi extends NativeInterface {
    void show();
    boolean isReady();
    boolean load();
    void setAdUnitId(String adUnitId);
}
