// Stand-in for Facebook Audience Network (audience-network-sdk: no ad can be filled here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    /**
     * Marks the SDK ready at once and ignores the context; the real SDK initializes in the
     * background.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
