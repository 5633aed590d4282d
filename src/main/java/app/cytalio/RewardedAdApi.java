package app.cytalio;

public interface RewardedAdApi extends w1.b_2 {
    void show();
    boolean isReady();
    boolean load();
    void setAdUnitId(String adUnitId);
}
