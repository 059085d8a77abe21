package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Meta's Audience Network SDK (not served by any registry): init completes, and no
 * ad is ever filled.
 */
public class AudienceNetworkAds {
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        public boolean isSuccess() {
            return true;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Reports success synchronously; Audience Network initializes asynchronously and can
         * report failure.
         */
        public void initialize() {
            if (listener != null) {
                listener.onInitialized(new InitResult());
            }
        }
    }
}
