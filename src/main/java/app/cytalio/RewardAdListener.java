/*
 * Callback contract for rewarded-ad lifecycle events, each identified by a reward name string.
 */
package app.cytalio;

public interface RewardAdListener {

    void onRewardLoaded(String rewardName);

    void onUserEarnedReward(String rewardName);
    
    void onRewardOpened(String rewardName);

    void onRewardClosed(String rewardName);

    void onRewardFailed(String rewardName, int errorCode);

}
