package app.cytalio;

import android.util.Log;

import com.codename1.impl.android.AndroidNativeUtil;
import com.codename1.impl.android.CodenameOneActivity;

public class InterstitialAdNativeImpl {

    private final String tag = "Istint";
    private String adUnitId;
    private m3.a_2 ad;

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
                    m3.a_2.b(activity.getBaseContext(),
                            adUnitId, adRequest,
                            new m3.b_2() {
                                @Override
                                public void a(c3.l_2 loadAdError) {
                                    // Handle the error
                                    Log.d(tag, loadAdError.toString());
                                    ad = null;
                                }

                                @Override
                                public void b(m3.a_2 interstitialAd) {
                                    ad = interstitialAd;
                                    Log.i(tag, "onAdLoaded");
                                    ad.c(new c3.k_2() {
                                        @Override
                                        public void b() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d(tag, "Ad dismissed fullscreen content.");
                                            ad = null;
                                        }

                                        @Override
                                        public void c(c3.a_2 adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.e(tag, "Ad failed to show fullscreen content.");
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
                    Log.d("TAG", "showing interstitial ad");
                    ad.e(activity);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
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
