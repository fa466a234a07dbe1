/*
 * Wraps one AdMob rewarded ad in the AdModel lifecycle. load requests an ad for platformId, and on
 * success stores it, attaches the full-screen callbacks and reports onAdLoaded; show then plays it
 * on an activity. The fields listener, loaded, lastShownTime and loadStartTime are shared with
 * AdModel, and reset clears them all. Each loaded ad plays at most once, so after a show or a
 * failed show another load is needed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.ads.LatformDataAd;

import java.util.Calendar;

import app.util2.LogUtils;

/**
 * AdMob rewarded slot. The listener hears onAdImpression only when the user earned the reward,
 * which is what the reward tasks count; an ad closed early gives only onAdDismissed.
 */
public class AdmobRewardAdModel extends AdModel {
    /**
     * Log tag for the verbose messages in the constructor and on load failure.
     */
    private final String tag = "AdSingleModel";
    private RewardedAd rewardedAd;

    public AdmobRewardAdModel(Context context, LatformDataAd latformData, String platformId, int layoutType, AdListener adListener) {
        super(context, latformData, platformId, layoutType, adListener);
        LogUtils.logVerboseTagged(tag, "Ads create Admob reward");
    }

    @Override
    public void reset() {
        // Clearing the listener first also silences callbacks from an ad that is still loading or
        // on screen.
        listener = null;
        loaded = false;
        lastShownTime = 0;
        loadStartTime = 0;
        rewardedAd = null;
    }

    @Override
    public void load() {
        super.load();
        RewardedAd.load(context, platformId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // reset clears the listener; an answer arriving after it is dropped
                if (listener == null) {
                    return;
                }
                rewardedAd = ad;
                loaded = true;
                // The callback is attached before the listener hears onAdLoaded, so a show started
                // from inside that call still reports its events.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A rewarded ad is single-use.
                        rewardedAd = null;
                        loaded = false;
                        if (listener != null) {
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show also spends the ad; loaded goes false so the next request
                        // loads a fresh one.
                        rewardedAd = null;
                        loaded = false;
                        if (listener != null) {
                            listener.onAdFailed(adError.getCode(), AdmobRewardAdModel.this);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
                if (listener != null) {
                    listener.onAdLoaded(AdmobRewardAdModel.this);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                LogUtils.logVerboseTagged(tag, "Admob reward onAdFailedToLoad: " + adError);
                // On failure the ad is cleared and backOff runs before the listener is told, so
                // the listener sees the state after the failure.
                rewardedAd = null;
                loaded = false;
                backOff();
                if (listener != null) {
                    listener.onAdFailed(adError.getCode(), AdmobRewardAdModel.this);
                }
            }
        });
    }

    @Override
    public void show() {
        // The screen that asked for the ad shows it; the app's current activity is the fallback.
        Activity currentActivity = context instanceof Activity ? (Activity) context
                : LunaApplication.getInstance().getCurrentActivity();
        // With no loaded ad or no activity the call returns silently and no listener callback
        // fires, so the caller gets no signal.
        if (rewardedAd == null || currentActivity == null) {
            return;
        }
        rewardedAd.show(currentActivity, rewardItem -> {
            // The interval counts from an earned reward, as for the Facebook rewarded video.
            lastShownTime = Calendar.getInstance().getTimeInMillis();
            if (listener != null) {
                listener.onAdImpression(AdmobRewardAdModel.this);
            }
        });
    }
}
