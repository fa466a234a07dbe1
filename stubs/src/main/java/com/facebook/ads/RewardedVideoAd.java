// Stand-in for Facebook Audience Network (audience-network-sdk: no ad can be filled here). Closing the ad completes
// the video, then closes it.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config.listener);
    }

    @Override
    void onShown() {
        if (listener != null) listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        // Completion is reported on any close, even an early one; the real SDK reports it only
        // after the video plays through.
        if (listener instanceof RewardedVideoAdListener) {
            ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
            ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
        }
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }
}
