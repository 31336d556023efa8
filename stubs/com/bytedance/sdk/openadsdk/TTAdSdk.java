// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): init always succeeds; every ad request
// answers no fill (code 20001) through its listener, posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final int NO_FILL = 20001;
    private static boolean initSuccess;

    private static final TTAdNative AD_NATIVE = new TTAdNative() {
        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            // The timeout is ignored here: the failure is posted at once, whereas the real SDK
            // waits up to timeout milliseconds for an ad.
            post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no fill")));
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            post(() -> listener.onError(NO_FILL, "no fill"));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            post(() -> listener.onError(NO_FILL, "no fill"));
        }
    };

    private TTAdSdk() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return context -> AD_NATIVE;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
