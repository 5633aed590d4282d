/*
 * Loads and shows Google Mobile Ads interstitials on the Android UI thread, holding at most one
 * loaded ad in a field. loadAd posts the request and returns at once. The load callback later
 * stores the ad, or clears it on failure, and attaches a full-screen callback that clears it again
 * after dismissal or a failed show. showAd posts a task that shows whatever ad is held when that
 * task runs, so after each dismissal a new loadAd is needed before the next show.
 */
package app.cytalio;

import android.app.Activity;
import android.util.Log;

import com.codename1.impl.android.AndroidNativeUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdNativeImpl {

    private final String tag = "Istint";
    /**
     * Read inside the posted load task, so it must be set through setAdUnitId before that task
     * runs.
     */
    private String adUnitId;
    private InterstitialAd ad;

    final long timeoutMillis = 2000;
    long lastLoadTime = 0;

    boolean isLoading = false;
    boolean isShowing = false;

    /**
     * Returns true as soon as the request is posted to the UI thread, before any ad arrives, so
     * true does not mean an ad is available. Returns false only when posting throws, for instance
     * when getActivity returns null.
     */
    public boolean loadAd() {
        final Activity activity = AndroidNativeUtil.getActivity();
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(activity.getBaseContext(),
                            adUnitId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    Log.d(tag, loadAdError.toString());
                                    // A failed load leaves no ad, so a later showAd only logs.
                                    ad = null;
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    ad = interstitialAd;
                                    Log.i(tag, "onAdLoaded");
                                    // Attached before any show so that the dismiss and
                                    // show-failure handlers can drop the used ad.
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d(tag, "Ad dismissed fullscreen content.");
                                            ad = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.e(tag, "Ad failed to show fullscreen content.");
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
     * Returns without waiting; the posted task decides based on the ad held when it runs, not when
     * showAd is called.
     */
    public void showAd() {
        System.err.println("inside AdRewardsNativeImpl.showAd");
        final Activity activity = AndroidNativeUtil.getActivity();
        System.err.println("inside showAd - activity " + (activity == null? "is null" : "is not null"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    Log.d("TAG", "showing interstitial ad");
                    ad.show(activity);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        });
    }


    /**
     * Only stored; it takes effect at the next loadAd.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Because this is unconditional, InterstitialAdManager.showIfReady always goes on to show, and
     * showAd then checks for a held ad itself.
     */
    public boolean isReady() {
        return true; //todo, track this later - for now always
    }


}
