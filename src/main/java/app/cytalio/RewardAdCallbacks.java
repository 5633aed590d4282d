/*
 * Static relay from the Android rewarded-ad code to one registered RewardAdListener. When a
 * listener is set, each on* method queues the matching listener call on the Codename One EDT. The
 * listener is static and replaced by each setCallback, so only the latest registration hears
 * events. Events that arrive while no listener is set are dropped rather than buffered.
 */
package app.cytalio;

import com.codename1.ui.Display;

import util.Log;

/**
 * class to receive and forward events from android front-end
 */
public class RewardAdCallbacks {
    
    
    private static RewardAdListener callback = null;
    /**
     * No setter exists here, so log stays silent while this is false.
     */
    private static boolean debugLogging = false;


    
    /**
     * Fired from the rewarded ad's load callback with the ad's reward type.
     */
    public static void onRewardLoaded(final String rewardName) {
        if (callback != null) {
            // callSerially queues the listener call on the EDT and returns without waiting for it.
            Display.getInstance().callSerially(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardLoaded(rewardName);
                    logInfo("mdc - ARCallback - reg ad loaded reward: " + rewardName);
                }
            });
        }
    }
    
    public static void onRewardClosed(final String rewardName) {
        if (callback != null) {
            Display.getInstance().callSerially(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardClosed(rewardName);
                    logInfo("mdc - ARCallback - rewarded ad closed for reward: " + rewardName);
                }
            });
        }
    }

    /**
     * The error code is passed through unchanged from the ad SDK's show failure.
     */
    public static void onRewardFailed(final String rewardName,final int errorCode) {
        if (callback != null) {
            Display.getInstance().callSerially(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardFailed(rewardName, errorCode);
                    logInfo("mdc - ARCallback - rewarded ad failed to show reward: " + rewardName + " errorCode: " + errorCode);
                }
            });
        }
    }
    
    
    public static void onRewardOpened(final String rewardName) {
        if (callback != null) {
            Display.getInstance().callSerially(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardOpened(rewardName);
                    logInfo("mdc - ARCallback - reward ad opened for reward: " + rewardName);
                }
            });
        }
    }
    
    public static void onUserEarnedReward(final String rewardName) {
        if (callback != null) {
            Display.getInstance().callSerially(new Runnable() {
                @Override
                public void run() {
                    callback.onUserEarnedReward(rewardName);
                    logInfo("mdc - ARCallback - user earned reward named: " + rewardName);
                }
            });
        }
    }


    private static void log(String msg) {
        if (debugLogging) {
            Log.i(msg);
        }
    }

     static void logInfo(String msg) {
        log(msg);
    }
    
    /**
     * Package-private; RewardedAdManager.setCallback is the public route, and passing null stops
     * all forwarding.
     */
    static void setCallback(RewardAdListener callback) {
        RewardAdCallbacks.callback = callback;
    }
    
    
}
