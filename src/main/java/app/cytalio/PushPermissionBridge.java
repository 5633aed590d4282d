/*
 * Android implementation of PushPermissionApi that forwards every call, isSupported included, to
 * its own PushPermissionImpl, so support is reported only on API 33 and later.
 */
package app.cytalio;

public class PushPermissionBridge implements PushPermissionApi {
    private PushPermissionImpl impl = new PushPermissionImpl();

    @Override
    public void requestPermission() {
        impl.requestPermission();
    }

    @Override
    public boolean isSupported() {
        return impl.isSupported();
    }
    
    @Override
    public void openSettings() {
        impl.openSettings();
    }

    @Override
    public boolean shouldShowRationale() {
        return impl.shouldShowRationale();
    }

    @Override
    public boolean isApproved() {
        return impl.isApproved();
    }
}
