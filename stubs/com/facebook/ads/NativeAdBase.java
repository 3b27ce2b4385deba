// Stand-in for Facebook Audience Network's NativeAdBase (not served here): holds the placement id and cache flag type; see README.
package com.facebook.ads;

public abstract class NativeAdBase {
    final String placementId;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public enum MediaCacheFlag { ALL, NONE }
}
