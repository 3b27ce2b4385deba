// Stand-in for GameADzone's interstitial listener holder (not served here): reports loaded once the SDK is up; see README.
package com.sdk.gameadzone;

public class GameADzoneInterstitialAdListener {
    static InterstitialListener listener;

    private GameADzoneInterstitialAdListener() {
    }

    public static void setInterstitialListener(InterstitialListener l) {
        listener = l;
        if (l != null && GameADzone.isInitialized()) GameADzone.post(l::onInterstitialAdLoaded);
    }

    public interface InterstitialListener {
        void onInterstitialAdLoaded();

        void onInterstitialAdOpened();

        void onInterstitialAdClosed();

        void onInterstitialFailedToLoad(int errorCode);
    }
}
