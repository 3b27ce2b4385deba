// Stand-in for Google Mobile Ads' LoadAdError (not served here): an AdError from loading; see README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
