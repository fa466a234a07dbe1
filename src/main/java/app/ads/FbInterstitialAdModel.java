/*
 * Wraps a Facebook interstitial that can fall back to an Admob model built from a second platform.
 * The SDK ad object is created in the constructor, and load attaches a listener to it. On error
 * codes 1000–2100, with the next-ad flag set, it loads a fallback of the second platform's layout
 * type instead of reporting failure. Other errors back off and report. isLoaded and show prefer a
 * loaded fallback when the model's own ad is not loaded. reset destroys the SDK ad and resets the
 * fallback.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelrolor.luna.ads.LatformDataAd;

import java.util.Calendar;

import app.util2.LogUtils;

public class FbInterstitialAdModel extends AdModel {
    private final String tag = "AdSingleModel";
    private InterstitialAd interstitialAd;
    /**
     * Built only by loadFallback and shares this model's listener, so its callbacks reach the
     * listener with the fallback model as the argument.
     */
    protected AdModel fallbackModel = null;
    /**
     * Holds the second platform's data; create passes null here when the space has a single
     * platform.
     */
    protected LatformDataAd platform;

    public FbInterstitialAdModel(Context context, LatformDataAd platformData, LatformDataAd platform, String platformId, int layoutType, AdListener adListener) {
        super(context, platformData, platformId,  layoutType, adListener);

        this.platform = platform;
        LogUtils.logVerboseTagged(tag,"Ads create Fb");
        // Created eagerly; once reset destroys and nulls it, load does nothing.
        interstitialAd = new InterstitialAd(context,platformId);

    }

    @Override
    public void reset() {

        listener = null;
        loaded = false;
        lastShownTime = 0;
        loadStartTime = 0;

        // destroy releases the SDK ad before the reference is dropped.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (fallbackModel != null)
            fallbackModel.reset();
    }

    @Override
    public boolean isIntervalElapsed(long timeout) {
        // An existing SDK ad that is not invalidated forces false even after the timer has run
        // out; once reset nulls it, only the timer decides.
        boolean rc = super.isIntervalElapsed(timeout);
        if (interstitialAd != null) {
            if (!interstitialAd.isAdInvalidated()) {
                rc = false;
            }
        }
        return rc;
    }

    @Override
    public boolean isLoaded() {
        // A loaded fallback counts as loaded even when this model's own ad is not.
        if (fallbackModel != null) {
            if (fallbackModel.isLoaded())
                return true;
        }
        return loaded;
    }

    @Override
    public void load() {

        super.load();
        if (interstitialAd != null) {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    if (listener != null)
                        listener.onAdClicked();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Cleared on display, so isLoaded turns false unless the fallback is loaded.
                    loaded = false;
                    if (listener != null)
                        listener.onAdShown();

                    if (listener != null)
                        listener.onAdImpression(FbInterstitialAdModel.this);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loaded = false;
                    if (listener != null)
                        listener.onAdDismissed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtils.logVerboseTagged(tag,"FB onAdLoaded");
                    // As in the Admob model, the readiness timer starts when the ad loads.
                    lastShownTime = Calendar.getInstance().getTimeInMillis();
                    loaded = true;

                    if (listener != null) {
                        listener.onAdLoaded(FbInterstitialAdModel.this);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LogUtils.logVerboseTagged(tag,"FB onAdFailedToLoad: " + adError.getErrorCode());
                    loaded = false;

                    boolean fallback = FbInterstitialAdModel.this.platformData.getNextAdEnable();
                    // The range is inclusive. Code 1001 with the next-ad flag on loads the
                    // fallback, with no failure report and no back-off. Code 3001, or any code
                    // with the flag off, backs off and calls onAdFailed.
                    if(adError.getErrorCode()>=1000 && adError.getErrorCode() <=2100 && fallback)
                    {
                        loadFallback();
                    }
                    else{
                        FbInterstitialAdModel.this.backOff();
                        if (listener != null) {
                            listener.onAdFailed(adError.getErrorCode(), FbInterstitialAdModel.this);
                        }
                    }

                }
            };

            if (interstitialAd != null) {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
            }
        }
    }

    @Override
    public void show() {
        // The fallback is used only when this ad is not loaded and the fallback is. Otherwise the
        // model's own ad is shown if the SDK reports it loaded and not invalidated; if not,
        // nothing happens.
        if (!loaded && fallbackModel != null) {
            if (fallbackModel.isLoaded()) {
                fallbackModel.show();
                return;
            }
        }
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
    }

    public void loadFallback(){
        // Requires platform to be non-null. Layout matching ignores case, and any other value
        // builds nothing, leaving fallbackModel unchanged.
        String type = platform.getLayoutType();
        if (type.equalsIgnoreCase("reward")) {
            // Passes this model's layoutType and current listener; each call replaces any earlier
            // fallback model.
            this.fallbackModel = new AdmobRewardAdModel(this.context,this.platform, this.platform.getPlatformId() , this.layoutType, this.listener);
        }
        else if (type.equalsIgnoreCase("interstitial")) {
            this.fallbackModel = new AdmobInterstitialModel(this.context,this.platform, this.platform.getPlatformId(), this.layoutType, this.listener);
        }
        if (fallbackModel != null)
            fallbackModel.load();
    }

}
