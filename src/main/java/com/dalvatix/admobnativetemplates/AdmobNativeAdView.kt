/*
 * Fills a frame layout's headline, body and call-to-action text views from a native ad, and
 * applies a style's background. The three ids must already be among its children when setNativeAd
 * runs.
 */
package com.dalvatix.admobnativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.dalvatix.R
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setStyles(styles: AdmobNativeAdTemplateStyle) {
        // A null background keeps the existing one.
        if (styles.mainBackground != null) {
            background = styles.mainBackground
        }
    }

    fun setNativeAd(ad: NativeAd) {
        findViewById<TextView>(R.id.native_headline).text = ad.headline
        findViewById<TextView>(R.id.native_body).text = ad.body
        findViewById<TextView>(R.id.native_call_to_action).text = ad.callToAction
    }
}
