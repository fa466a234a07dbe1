// Stand-in for Facebook Audience Network (audience-network-sdk: no ad can be filled here).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
