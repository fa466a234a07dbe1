/*
 * Wraps a Google Mobile Ads interstitial. load requests an ad asynchronously. On success it stores
 * the ad, attaches the full-screen callback, marks the model loaded, stamps lastShownTime and
 * notifies the listener. On failure it clears the ad, backs off and reports the error code. show
 * displays the stored ad on the application's current activity; once shown, the callback forwards
 * shown and impression events and drops the ad, so another load is needed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.ads.LatformDataAd;

import java.util.Calendar;

import app.util2.LogUtils;

public class AdmobInterstitialModel extends AdModel {
    private final String tag = "AdSingleModel";
    /**
     * Set only by a successful load; cleared after showing, on a failed load and by reset. show
     * does nothing while it is null.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitialModel(Context context, LatformDataAd latformData, String platformId, int layoutType, AdListener adListener) {
        super(context, latformData, platformId, layoutType, adListener);
        LogUtils.logVerboseTagged(tag,"Ads create Admob");
    }

    static void setAd(AdmobInterstitialModel admobInterstitialModel, InterstitialAd ad) {
        admobInterstitialModel.interstitialAd = ad;
    }

     /**
      * Must run after the ad is stored, since it returns at once when no ad is held; the load
      * success callback calls it right after setAd.
      */
     private void setFullScreenCallback() {
        if (interstitialAd == null)
            return;

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show reports the error but leaves the ad and loaded unchanged.
                if (listener != null) {
                    listener.onAdFailed(adError.getCode(), AdmobInterstitialModel.this);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    listener.onAdShown();
                }
                if (listener != null) {
                    listener.onAdImpression(AdmobInterstitialModel.this);
                }
                // Clearing the ad and loaded after display makes show a no-op and isLoaded false
                // until another load succeeds.
                setAd(AdmobInterstitialModel.this, null);
                loaded = false;
            }
        });
    }


    static void prepareCallback(AdmobInterstitialModel admobInterstitialModel) {
         admobInterstitialModel.setFullScreenCallback();
    }

    @Override
    public void reset() {

        // Every callback checks listener for null, so clearing it first silences any SDK callback
        // that still arrives.
        listener = null;
        loaded = false;
        lastShownTime = 0;
        loadStartTime = 0;

        interstitialAd = null;
    }

    @Override
    public long getIntervalMillis() {
        return platformData.getPlatformIntervals() * 1000L;
    }

    @Override
    public void load() {

        super.load();

        AdRequest adRequest = new AdRequest.Builder().build();
        // platformId is passed as the ad unit id; the outcome arrives later through the callback.
        InterstitialAd.load(context, platformId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        setAd(AdmobInterstitialModel.this, ad);
                        prepareCallback(AdmobInterstitialModel.this);


                        // loaded is set on success, so isLoaded reports true for this
                        // model. show also relies on interstitialAd being non-null.
                        loaded = true;
                        // Stamping here means isReady with a non-positive argument stays false for
                        // one platform interval after each successful load.
                        lastShownTime = Calendar.getInstance().getTimeInMillis();


                        if (listener != null)
                            listener.onAdLoaded(AdmobInterstitialModel.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        setAd(AdmobInterstitialModel.this, null);
                        loaded = false;

                        LogUtils.logVerboseTagged(tag,"Admob onAdFailedToLoad: %d" + adError.toString());
                        // Backing off before notifying means a listener that checks isReady
                        // already sees the 10-second delay.
                        AdmobInterstitialModel.this.backOff();
                        if (listener != null)
                            listener.onAdFailed(adError.getCode(), AdmobInterstitialModel.this);
                    }
                });
    }

    @Override
    public void show() {
        // Needs a current activity from the application; with no activity or no ad held, the call
        // silently does nothing.
        Activity currentActivity = LunaApplication.getInstance().getCurrentActivity();
        if (interstitialAd != null && currentActivity != null) {
            interstitialAd.show(currentActivity);
        }
    }
}
