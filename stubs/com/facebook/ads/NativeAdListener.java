// Stand-in for Facebook Audience Network's NativeAdListener (not served here): adds the media callback; see README.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
