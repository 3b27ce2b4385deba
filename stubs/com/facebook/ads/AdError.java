// Stand-in for Facebook Audience Network's AdError (not served here): the type of a load error; see README.
package com.facebook.ads;

public class AdError {
}
