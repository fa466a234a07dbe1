/*
 * Process-wide singleton over UMP's ConsentInformation. prepareConsent runs showConsent, which
 * requests a consent info update and, on success, loads and shows the form if one is required.
 * After either outcome it starts the Mobile Ads SDK when canRequestAds is true. An AtomicBoolean
 * keeps MobileAds.initialize to at most one call however many paths reach it. requestPrivacyOption
 * and showPrivacyOptionsForm back an entry that lets the user change consent later.
 */
package com.google.android.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's consent helper around Google's User Messaging Platform: it gathers consent (showing the
 * form when one is required) and lets the Mobile Ads SDK start, once, only when ads may be
 * requested.
 */
public class GoogleMobileAdsConsentManager {
    /**
     * volatile so that the double-checked getInstance sees a fully built object.
     */
    private static volatile GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;
    /**
     * Set by initializeMobileAds and also settable from outside; setting it to false lets
     * initializeMobileAds call MobileAds.initialize again.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public interface OnPrivacyOptionListener {
        void onPrivacyOption(boolean isRequired);
    }

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GoogleMobileAdsConsentManager.class) {
                if (instance == null) {
                    instance = new GoogleMobileAdsConsentManager(context);
                }
            }
        }
        return instance;
    }

    public boolean canRequestAds() {
        // Reflects the last stored consent state, which may come from an earlier run until the
        // update finishes.
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public boolean getIsMobileAdsInitializeCalled() {
        return isMobileAdsInitializeCalled.get();
    }

    public void setIsMobileAdsInitializeCalled(boolean called) {
        isMobileAdsInitializeCalled.set(called);
    }

    /**
     * Gathers consent, then starts the ads SDK if ads may be requested. The listener may be null.
     */
    public void prepareConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // The callback runs whether the update or the form succeeds or fails; error is null when
        // everything went well.
        showConsent(activity, error -> {
            if (canRequestAds()) {
                initializeMobileAds(activity);
            }
            if (listener != null) {
                listener.consentGatheringComplete(error);
            }
        });
        // Consent from an earlier run allows ads at once, while the update is in flight.
        if (canRequestAds()) {
            // Both this check and the callback can find canRequestAds true; the flag in
            // initializeMobileAds lets only the first one through.
            initializeMobileAds(activity);
        }
    }

    /**
     * Updates the consent information and shows the consent form when one is required.
     */
    public void showConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // Built with default parameters: no debug settings and no under-age tag.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // listener must be non-null, because the two method references are bound here and throw
        // NullPointerException on a null listener.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }

    /**
     * Updates the consent information, then tells whether the privacy options entry is needed.
     */
    public void requestPrivacyOption(Activity activity, OnPrivacyOptionListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // The error case still reports the stored requirement status, so the caller always gets an
        // answer.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> listener.onPrivacyOption(isPrivacyOptionsRequired()),
                error -> listener.onPrivacyOption(isPrivacyOptionsRequired()));
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }

    private void initializeMobileAds(Activity activity) {
        // getAndSet returns the old value, so only the first call since the flag was last false
        // gets past this check.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // The completion callback is empty, so nothing waits for initialization to finish.
        MobileAds.initialize(activity, status -> {
        });
    }
}
