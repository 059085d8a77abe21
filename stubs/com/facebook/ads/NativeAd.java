package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's native ad: every load ends in no fill. */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Fails synchronously at once; Audience Network loads asynchronously and may deliver an ad.
     */
    public void loadAd(LoadConfig config) {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public class LoadConfig {
    }

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }
}
