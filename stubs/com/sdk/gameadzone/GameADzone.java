// Stand-in for the GameADzone SDK entry point (not served here): remembers the activity and id; see README.
package com.sdk.gameadzone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GameADzone {
    static Activity activity;
    static String adUnitId;

    private GameADzone() {
    }

    public static void InitializeSDK(Activity activity, String id) {
        GameADzone.activity = activity;
        adUnitId = id;
        GameADzoneInterstitialAdListener.InterstitialListener l = GameADzoneInterstitialAdListener.listener;
        if (l != null) post(l::onInterstitialAdLoaded);
    }

    static boolean isInitialized() {
        return activity != null;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
