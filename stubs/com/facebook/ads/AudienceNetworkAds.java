// Stand-in for Facebook Audience Network (not in the build: ad SDK, stand-in: no ad ever fills): AudienceNetworkAds. Initialization is local and always succeeds; the listener hears it on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {
        private String mediationService;
        private InitListener initListener;

        public InitSettingsBuilder withMediationService(String service) {
            mediationService = service;
            return this;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            initListener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            InitListener listener = initListener;
            if (listener == null) return;
            InitResult result = new InitResult() {
                @Override
                public boolean isSuccess() {
                    return true;
                }

                @Override
                public String getMessage() {
                    return "initialized";
                }
            };
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(result));
        }
    }
}
