// Stand-in for Google Mobile Ads' AdError (not served here): the type of a show error; see README.
package com.google.android.gms.ads;

public class AdError {
}
