/*
 * Native-interface contract for checking and requesting notification permission from shared code.
 */
package app.cytalio;

import com.codename1.system.NativeInterface;

public interface PushPermissionApi extends NativeInterface {
    void requestPermission();

    void openSettings();

    boolean shouldShowRationale();

    boolean isApproved();


}
