// Stand-in for Facebook Audience Network (audience-network-sdk: no ad can be filled here): what the interstitial and
// the rewarded video share. A load fills a plain ad; show() opens it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.PlainAdDialog;

abstract class FullScreenAd implements Ad {
    final Context context;
    final String placementId;
    AdListener listener;
    boolean loaded;
    boolean destroyed;

    FullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Every load succeeds on the next main-loop turn and neither onError nor onAdClicked is ever
     * called, whereas the real SDK fetches over the network and can report failures.
     */
    void load(AdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            loaded = true;
            if (this.listener != null) this.listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public boolean show() {
        if (!loaded || destroyed) return false;
        loaded = false;
        PlainAdDialog.show(context, "Ad " + placementId, this::onShown, this::onClosed);
        return true;
    }

    abstract void onShown();

    abstract void onClosed();
}
