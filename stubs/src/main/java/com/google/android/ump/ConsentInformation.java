// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform, not served): consent
// applies in the EEA, the UK and Switzerland, told here by the device's region (the real service uses the IP address);
// there it is required until the consent form was shown, and privacy options are offered. Elsewhere none applies.
package com.google.android.ump;

import android.app.Activity;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation {
    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH");
    /**
     * These flags live only in memory, so every new process starts at UNKNOWN and asks again in a
     * consent region; the UMP SDK keeps the consent status from earlier sessions.
     */
    private boolean updated;
    private boolean required;
    boolean obtained;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // The params are ignored, success is reported before this method returns, and onFailure is
        // never called; the UMP SDK answers asynchronously after a network request, which can
        // fail.
        updated = true;
        required = CONSENT_REGIONS.contains(Resources.getSystem().getConfiguration().getLocales().get(0).getCountry());
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        if (!updated) return ConsentStatus.UNKNOWN;
        return !required ? ConsentStatus.NOT_REQUIRED : obtained ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean canRequestAds() {
        return updated && (!required || obtained);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!updated) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return required ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void reset() {
        updated = false;
        obtained = false;
    }
}
