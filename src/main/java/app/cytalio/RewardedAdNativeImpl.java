/*
 * Loads and shows Google Mobile Ads rewarded ads on the Android UI thread. It holds at most one
 * loaded ad in a field and reports lifecycle steps to RewardAdCallbacks under the ad's reward
 * type. loadAd posts the request and returns at once. On success, the callback stores the ad,
 * reports it loaded and attaches a full-screen callback that reports opened, closed or failed,
 * clearing the ad after closing or failing. showAd posts a task that shows the held ad, if any,
 * and reports an earned reward from its show listener.
 */
package app.cytalio;

import android.app.Activity;
import android.util.Log;

import com.codename1.impl.android.AndroidNativeUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdNativeImpl {

    private final String tag = "AdRewards";
    /**
     * Read inside the posted load task, so setAdUnitId must run before that task does.
     */
    private String adUnitId;
    private RewardedAd ad;

    final long timeoutMillis = 2000;
    long lastLoadTime = 0;

    boolean isLoading = false;
    boolean isShowing = false;

    /**
     * True only means the request was posted to the UI thread; a successful load is reported later
     * through onRewardLoaded, while a failed one is only logged. Returns false only when posting
     * throws, for instance when getActivity returns null.
     */
    public boolean loadAd() {
        final Activity activity = AndroidNativeUtil.getActivity();
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(activity.getBaseContext(),
                            adUnitId, adRequest,
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    Log.d(tag, loadAdError.toString());
                                    ad = null;
                                }

                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    // Stored before reporting, so a listener that reacts to
                                    // onRewardLoaded by showing finds the ad already held.
                                    ad = rewardedAd;
                                    Log.d(tag, "Ad was loaded.");
                                    RewardAdCallbacks.onRewardLoaded(ad.getRewardItem().getType());
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d(tag, "Ad dismissed fullscreen content.");
                                            // Reported before the field is cleared because the
                                            // reward type is read from the ad itself; in the
                                            // reverse order, ad would already be null.
                                            RewardAdCallbacks.onRewardClosed(ad.getRewardItem().getType());
                                            ad = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.e(tag, "Ad failed to show fullscreen content.");
                                            // Same order as on dismissal: the type and the SDK
                                            // error code are read before the ad is dropped.
                                            RewardAdCallbacks.onRewardFailed(ad.getRewardItem().getType(),adError.getCode());
                                            ad = null;
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            // Called when the ad is clicked.
                                            Log.d(tag, "Ad was clicked.");
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            // Called when an impression is recorded for the ad.
                                            Log.d(tag, "Ad recorded an impression.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d(tag, "Ad showed fullscreen content.");
                                            RewardAdCallbacks.onRewardOpened(ad.getRewardItem().getType());
                                        }
                                    });
                                }
                            });

                }
            });
            return true;
        } catch (Exception e) {
            System.err.println("startLoadingAd - exception thrown");
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Returns before anything appears. If no ad is held when the posted task runs, only a log line
     * results and no callback event fires.
     */
    public void showAd() {
        System.err.println("inside AdRewardsNativeImpl.showAd");
        final Activity activity = AndroidNativeUtil.getActivity();
        System.err.println("inside showAd - activity " + (activity == null? "is null" : "is not null"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    // The earned-reward listener is given per show and is the only path to
                    // onUserEarnedReward. It uses the type from the granted reward item, not from
                    // the stored ad.
                    ad.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d(tag, "The user earned the reward.");
                            RewardAdCallbacks.onUserEarnedReward(rewardItem.getType());
                        }
                    });
                } else {
                    Log.d(tag, "The rewarded ad wasn't ready yet.");
                }
            }
        });
    }


    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unconditional, so RewardedAdManager.showIfReady always goes on to show; showAd itself
     * handles the case of no held ad.
     */
    public boolean isReady() {
        return true; //todo, track this later - for now always
    }


}
