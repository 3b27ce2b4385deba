// Stand-in for GameADzone's interstitial (not served here): Show reports opened then closed, to the listener registered when it closes; see README.
package com.sdk.gameadzone;

public class GameADzoneInterstitialAd {
    private GameADzoneInterstitialAd() {
    }

    public static boolean isLoaded() {
        return GameADzone.isInitialized() && GameADzoneInterstitialAdListener.listener != null;
    }

    public static void Show() {
        if (!isLoaded()) return;
        GameADzone.post(() -> {
            GameADzoneInterstitialAdListener.InterstitialListener l = GameADzoneInterstitialAdListener.listener;
            l.onInterstitialAdOpened();
            l.onInterstitialAdClosed();
        });
    }
}
