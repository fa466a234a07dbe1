/*
 * Callbacks an ad model raises on load, failure, impression, show, dismissal and click.
 */
package app.ads;

public interface AdListener {
    void onAdLoaded(AdModel adModel);

    void onAdFailed(int errorCode, AdModel adModel);

    void onAdImpression(AdModel adModel);

    void onAdDismissed();

    void onAdShown();

    void onAdClicked();
}
