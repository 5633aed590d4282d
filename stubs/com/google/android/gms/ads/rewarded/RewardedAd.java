// Stand-in for Google Mobile Ads' RewardedAd: the reward of each ad unit is the unit's setting, as on the ad service.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Map<String, RewardItem> UNIT_REWARDS = new HashMap<>();

    private final RewardItem reward;
    private FullScreenContentCallback callback;

    private RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    // the reward type and amount an ad unit gives, as set for the unit on the ad service
    public static synchronized void setUnitReward(String adUnitId, String type, int amount) {
        UNIT_REWARDS.put(adUnitId, new RewardItem(type, amount));
    }

    // loads an ad for the unit; a request with no unit, or a unit with no reward set, fails
    public static synchronized void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        RewardItem reward = adUnitId == null ? null : UNIT_REWARDS.get(adUnitId);
        if (reward == null) {
            loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit: " + adUnitId));
        } else {
            loadCallback.onAdLoaded(new RewardedAd(reward));
        }
    }

    public RewardItem getRewardItem() {
        return reward;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // shows the ad: shown, impression, the reward earned, dismissed
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        rewardListener.onUserEarnedReward(reward);
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
