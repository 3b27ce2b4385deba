// Stand-in for Facebook Audience Network's NativeAd (not served here): loads at once, media first when cached; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd extends NativeAdBase implements Ad {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        // Delivers the ad on the next main-looper turn without any request and never calls
        // onError, unlike Audience Network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener == null) return;
            if (config.flag == MediaCacheFlag.ALL) config.listener.onMediaDownloaded(this);
            config.listener.onAdLoaded(this);
        });
    }

    public static class LoadConfig {
        final NativeAdListener listener;
        final MediaCacheFlag flag;

        LoadConfig(NativeAdListener listener, MediaCacheFlag flag) {
            this.listener = listener;
            this.flag = flag;
        }
    }

    public static class LoadConfigBuilder {
        private NativeAdListener listener;
        private MediaCacheFlag flag = MediaCacheFlag.NONE;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            this.flag = flag;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener, flag);
        }
    }
}
