package app.cytalio;

public interface PushPermissionApi extends w1.b_2 {
    void requestPermission();

    void openSettings();

    boolean shouldShowRationale();

    boolean isApproved();


}
