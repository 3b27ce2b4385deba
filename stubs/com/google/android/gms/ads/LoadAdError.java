// Stand-in for Google Mobile Ads' LoadAdError (not served here): the type of a load error; see README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
