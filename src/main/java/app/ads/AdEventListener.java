/*
 * Callbacks an ad provider makes when its ad loads, fails or closes.
 */
package app.ads;

public interface AdEventListener {
    void onReceiveAd(AdProvider adProvider);

    void onFailedToReceiveAd(AdProvider adProvider, AdError error);

    void onDismissScreen(AdProvider adProvider);
}
