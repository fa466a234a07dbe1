// Stand-in for Facebook Audience Network (audience-network-sdk: no ad can be filled here).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.listener);
    }

    @Override
    void onShown() {
        if (listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
    }

    @Override
    void onClosed() {
        if (listener instanceof InterstitialAdListener) ((InterstitialAdListener) listener).onInterstitialDismissed(this);
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Keeps only the listener; the SDK's builder also has withBid and withCacheFlags.
     */
    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
