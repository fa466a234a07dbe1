/*
 * Wraps a Facebook rewarded video whose fallback is always an Admob reward model for the second
 * platform. Loading and fallback follow the interstitial model: error codes 1000–2100 with the
 * next-ad flag set load the fallback, and other errors back off and report. Unlike the
 * interstitial, a load does not start the readiness timer; video completion does, and it also
 * reports the impression. isReady checks the timer only, with no invalidation check.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.pelrolor.luna.ads.LatformDataAd;

import java.util.Calendar;

import app.util2.LogUtils;

public class FbRewardAdModel extends AdModel {
    private final String tag = "AdSingleModel";
    private RewardedVideoAd rewardedAd;
    /**
     * Only loadFallback builds this model.
     */
    protected AdmobRewardAdModel fallbackModel = null;
    /**
     * May be null when the space has a single platform; loadFallback needs it non-null.
     */
    protected LatformDataAd fallbackPlatform;

    public FbRewardAdModel(Context context, LatformDataAd latformData, LatformDataAd fallbackPlatform, String platformId, int layoutType, AdListener adListener) {
        super(context, latformData, platformId,  layoutType, adListener);

        this.fallbackPlatform = fallbackPlatform;
        LogUtils.logVerboseTagged(tag,"Ads RewardedVideoAd Fb");
        rewardedAd = new RewardedVideoAd(context, platformId);
    }

    @Override
    public void reset() {

        listener = null;
        loaded = false;
        lastShownTime = 0;
        loadStartTime = 0;

        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        if (fallbackModel != null)
            fallbackModel.reset();
    }

    @Override
    public boolean isLoaded() {
        if (fallbackModel != null) {
            if (fallbackModel.isLoaded())
                return true;
        }
        return loaded;
    }

    @Override
    public boolean isReady(long timeout) {
        return isIntervalElapsed(timeout);
    }

    @Override
    public void load() {
        super.load();
        if (rewardedAd != null) {
            // Clicks and close are ignored, and no onAdShown or onAdDismissed is raised;
            // impressions come only from video completion.
            RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onRewardedVideoClosed() {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtils.logVerboseTagged(tag,"FB RewardedVideoAd onAdLoaded");
                    // Loading does not stamp lastShownTime, so readiness counts from the last
                    // completion or back-off; a fresh model with lastShownTime 0 is ready at once.
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(FbRewardAdModel.this);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LogUtils.logVerboseTagged(tag,"FB RewardedVideoAd onAdFailedToLoad: " + adError.getErrorCode());
                    loaded = false;

                    boolean fallback = FbRewardAdModel.this.platformData.getNextAdEnable();
                    // Applies the same inclusive 1000–2100 rule as the interstitial model, but the
                    // fallback here is always a reward model.
                    if(adError.getErrorCode()>=1000 && adError.getErrorCode() <=2100 && fallback)
                    {
                        loadFallback();
                    }
                    else{
                        FbRewardAdModel.this.backOff();
                        if (listener != null) {
                            listener.onAdFailed(adError.getErrorCode(), FbRewardAdModel.this);
                        }
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Completion starts the interval and reports the impression; loaded is not
                    // cleared here.
                    lastShownTime = Calendar.getInstance().getTimeInMillis();
                    if (listener != null) {
                        listener.onAdImpression(FbRewardAdModel.this);
                    }

                }
            };

            if (rewardedAd != null) {
                rewardedAd.loadAd(rewardedAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoListener)
                        .build());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void show() {
        // The fallback is preferred only when this ad is not loaded and the fallback is.
        if (!loaded && fallbackModel != null) {
            if (fallbackModel.isLoaded()) {
                fallbackModel.show();
                return;
            }
        }
        if (rewardedAd != null && rewardedAd.isAdLoaded() && !rewardedAd.isAdInvalidated()) {
            rewardedAd.show();
        }
    }

    public void loadFallback() {
        // Passes this model's layoutType and listener; each call replaces the earlier fallback.
        fallbackModel = new AdmobRewardAdModel(context, fallbackPlatform, fallbackPlatform.getPlatformId(), layoutType,   listener);
        fallbackModel.load();
    }
}
