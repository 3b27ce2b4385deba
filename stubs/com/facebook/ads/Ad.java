// Stand-in for Facebook Audience Network's Ad (not served here): the type every ad shares; see README.
package com.facebook.ads;

public interface Ad {
}
