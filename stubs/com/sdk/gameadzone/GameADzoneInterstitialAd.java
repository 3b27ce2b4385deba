// Stand-in for GameADzone's interstitial (not served here): Show reports opened then closed; see README.
package com.sdk.gameadzone;

public class GameADzoneInterstitialAd {
    private GameADzoneInterstitialAd() {
    }

    public static boolean isLoaded() {
        return GameADzone.isInitialized() && GameADzoneInterstitialAdListener.listener != null;
    }

    public static void Show() {
        if (!isLoaded()) return;
        GameADzoneInterstitialAdListener.InterstitialListener l = GameADzoneInterstitialAdListener.listener;
        GameADzone.post(() -> {
            l.onInterstitialAdOpened();
            l.onInterstitialAdClosed();
        });
    }
}
