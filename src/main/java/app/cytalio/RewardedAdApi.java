/*
 * Native-interface contract for rewarded ads, looked up per platform through NativeLookup.
 */
package app.cytalio;

import com.codename1.system.NativeInterface;

public interface RewardedAdApi extends NativeInterface {
    void show();
    boolean isReady();
    boolean load();
    void setAdUnitId(String adUnitId);
}
