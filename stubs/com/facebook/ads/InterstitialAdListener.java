// Stand-in for Facebook Audience Network's InterstitialAdListener (not served here): adds display callbacks; see README.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
