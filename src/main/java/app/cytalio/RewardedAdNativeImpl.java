package app.cytalio;

import android.app.Activity;
import android.util.Log;

import com.codename1.impl.android.AndroidNativeUtil;
import com.codename1.impl.android.CodenameOneActivity;

public class RewardedAdNativeImpl {

    private final String tag = "AdRewards";
    private String adUnitId;
    private t3.c_2 ad;

    final long timeoutMillis = 2000;
    long lastLoadTime = 0;

    boolean isLoading = false;
    boolean isShowing = false;

    public boolean loadAd() {
        final CodenameOneActivity activity = (CodenameOneActivity)AndroidNativeUtil.getActivity();
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    c3.f_2 adRequest = new c3.f_2.a_2().c();
                    t3.c_2.c(activity.getBaseContext(),
                            adUnitId, adRequest,
                            new t3.d_2() {
                                @Override
                                public void a(c3.l_2 loadAdError) {
                                    // Handle the error
                                    Log.d(tag, loadAdError.toString());
                                    ad = null;
                                }

                                @Override
                                public void b(t3.c_2 rewardedAd) {
                                    ad = rewardedAd;
                                    Log.d(tag, "Ad was loaded.");
                                    RewardAdCallbacks.onRewardLoaded(ad.b().a());
                                    ad.d(new c3.k_2() {
                                        @Override
                                        public void b() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d(tag, "Ad dismissed fullscreen content.");
                                            RewardAdCallbacks.onRewardClosed(ad.b().a());
                                            ad = null;
                                        }

                                        @Override
                                        public void c(c3.a_2 adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.e(tag, "Ad failed to show fullscreen content.");
                                            RewardAdCallbacks.onRewardFailed(ad.b().a(),adError.a());
                                            ad = null;
                                        }

                                        @Override
                                        public void a() {
                                            // Called when the ad is clicked.
                                            Log.d(tag, "Ad was clicked.");
                                        }

                                        @Override
                                        public void d() {
                                            // Called when an impression is recorded for the ad.
                                            Log.d(tag, "Ad recorded an impression.");
                                        }

                                        @Override
                                        public void e() {
                                            // Called when ad is shown.
                                            Log.d(tag, "Ad showed fullscreen content.");
                                            RewardAdCallbacks.onRewardOpened(ad.b().a());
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


    public void showAd() {
        System.err.println("inside AdRewardsNativeImpl.showAd");
        final CodenameOneActivity activity = (CodenameOneActivity)AndroidNativeUtil.getActivity();
        System.err.println("inside showAd - activity " + (activity == null? "is null" : "is not null"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    Activity activityContext = activity;
                    ad.e(activityContext, new c3.p_2() {
                        @Override
                        public void a(t3.b_2 rewardItem) {
                            Log.d(tag, "The user earned the reward.");
                            rewardItem.b();
                            RewardAdCallbacks.onUserEarnedReward(rewardItem.a());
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

    public boolean isReady() {
        return true; //todo, track this later - for now always
    }


}
