// Stand-in for Facebook Audience Network's NativeAdView (not served here): renders a TextView naming the ad; see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd ad) {
        TextView view = new TextView(context);
        view.setText("Audience Network ad " + ad.placementId);
        return view;
    }
}
