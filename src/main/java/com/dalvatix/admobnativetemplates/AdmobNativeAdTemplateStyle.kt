/*
 * Carries an optional background drawable; its builder always builds one without a background.
 */
package com.dalvatix.admobnativetemplates

import android.graphics.drawable.Drawable

class AdmobNativeAdTemplateStyle(val mainBackground: Drawable? = null) {

    class Builder {
        fun build(): AdmobNativeAdTemplateStyle {
            return AdmobNativeAdTemplateStyle()
        }
    }
}
