/*
 * Singleton that keeps one AdModel per ad-space key, built from the remote ad config, plus the
 * latest listener and owning object for each key. showAd stores the caller's listener and
 * activity, creates the model on first use, and asks it to load. The model reports through a
 * Dispatcher bound to the key, which looks up whichever listener is current when the callback
 * fires. removeListener cuts an owner's listeners so that late callbacks are dropped, while the
 * model and its interval state stay.
 */
package com.pelrolor.luna.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdModel;

/**
 * Ad slots by config key (ConfigDataAd.getAdSpace): one AdModel per key, kept so that its interval
 * holds across showAd calls; the current caller's listener gets the model's callbacks.
 */
public class AdsManager {
    private static volatile AdsManager instance;
    /**
     * Models are never removed, so a slot's last-shown time lasts as long as the process.
     */
    private final Map<String, AdModel> models = new HashMap<>();
    private final Map<String, app.ads.AdListener> listeners = new HashMap<>();
    /**
     * Records who registered each key's listener; removeListener compares these values by
     * identity.
     */
    private final Map<String, Object> owners = new HashMap<>();

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public boolean isAdsEnabled() {
        ConfigDataAd config = AdConfigManager.getInstance().getConfigData();
        // False when no config has arrived yet.
        return config != null && config.getEnableAds2();
    }

    private AdSpaceList getSpace(String key) {
        ConfigDataAd config = AdConfigManager.getInstance().getConfigData();
        if (config == null || config.getAdSpace() == null) {
            // No config or no ad-space map gives null, which is passed on to AdModel.create.
            return null;
        }
        return config.getAdSpace().get(key);
    }

    /**
     * True when the slot's last ad was shown longer than intervalSeconds ago (or never).
     */
    public boolean isReady(String key, int intervalSeconds) {
        AdModel model = models.get(key);
        // A slot with no model yet counts as ready, so the interval never holds back the first
        // showAd.
        return model == null || model.isReady(intervalSeconds);
    }

    /**
     * Loads the slot's ad; the listener gets onAdLoaded with the model to show, or onAdFailed.
     */
    public void showAd(Activity activity, String key, app.ads.AdListener listener) {
        // Set before loading, so a model already in use sends this load's callbacks to the newest
        // caller, and an earlier caller of the same key stops hearing anything.
        listeners.put(key, listener);
        owners.put(key, activity);
        AdModel model = models.get(key);
        if (model == null) {
            // The model gets the Dispatcher rather than the caller's listener, so the listener can
            // change between loads.
            model = AdModel.create(activity, getSpace(key), new Dispatcher(key));
            if (model == null) {
                // A failed model is not cached, so the next showAd tries to create it again; this
                // caller hears onAdFailed(-1, null) at once.
                listeners.remove(key);
                listener.onAdFailed(-1, null);
                return;
            }
            models.put(key, model);
        }
        model.load();
    }

    /**
     * The native slot of a screen. This build carries no native-ad SDK (only the full-screen
     * stand-ins), so no native ad can be filled: the slot is hidden and the listener told.
     */
    public void loadNativeAd(Activity activity, String key, NativeAdLayout fbNativeAdLayout, TemplateView admobView,
                             ViewGroup parent, app.ads.AdListener listener, Object owner) {
        // All three views are hidden whatever the key, and the listener gets the same -1 code as a
        // failed showAd.
        fbNativeAdLayout.setVisibility(View.GONE);
        admobView.setVisibility(View.GONE);
        parent.setVisibility(View.GONE);
        if (listener != null) {
            listener.onAdFailed(-1, null);
        }
    }

    /**
     * Drops every listener registered by owner (an activity going away).
     */
    public void removeListener(Object owner) {
        // Iterates over a copy because entries are removed inside the loop; removing from owners
        // while iterating it directly would throw ConcurrentModificationException.
        for (Map.Entry<String, Object> entry : new HashMap<>(owners).entrySet()) {
            // Identity check, so only the exact object passed to showAd matches.
            if (entry.getValue() == owner) {
                owners.remove(entry.getKey());
                listeners.remove(entry.getKey());
            }
        }
    }

    /**
     * Bound to a key, not to a listener: each callback fetches listeners.get(key) when it fires
     * and drops the event if none is registered.
     */
    private class Dispatcher implements app.ads.AdListener {
        private final String key;

        Dispatcher(String key) {
            this.key = key;
        }

        @Override
        public void onAdLoaded(AdModel adModel) {
            app.ads.AdListener l = listeners.get(key);
            if (l != null) l.onAdLoaded(adModel);
        }

        @Override
        public void onAdFailed(int errorCode, AdModel adModel) {
            app.ads.AdListener l = listeners.get(key);
            if (l != null) l.onAdFailed(errorCode, adModel);
        }

        @Override
        public void onAdImpression(AdModel adModel) {
            app.ads.AdListener l = listeners.get(key);
            if (l != null) l.onAdImpression(adModel);
        }

        @Override
        public void onAdDismissed() {
            app.ads.AdListener l = listeners.get(key);
            if (l != null) l.onAdDismissed();
        }

        @Override
        public void onAdShown() {
            app.ads.AdListener l = listeners.get(key);
            if (l != null) l.onAdShown();
        }

        @Override
        public void onAdClicked() {
            app.ads.AdListener l = listeners.get(key);
            if (l != null) l.onAdClicked();
        }
    }
}
