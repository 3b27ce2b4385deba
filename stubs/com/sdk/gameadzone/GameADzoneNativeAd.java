// Stand-in for GameADzone's native ad (not served here): available once the SDK is up, with its id; see README.
package com.sdk.gameadzone;

public class GameADzoneNativeAd {
    private GameADzoneNativeAd() {
    }

    public static boolean isAvailable() {
        return GameADzone.isInitialized();
    }

    public static String getAdUnitId() {
        return GameADzone.adUnitId;
    }
}
