// Stand-in for the ad network SDK, which no registry here serves: loads ads. Every load answers later on the main thread; a slot with no code id gets onError.
package com.mysad.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Builds each ad locally rather than requesting it; list loads give max(1, ad count) ads, so a
 * count of 0 still yields one, the splash timeout argument is ignored so onTimeout never comes,
 * and neither cache callback is ever called.
 */
public class TTAdNative {
    public static final int ERROR_CODE_ID_EMPTY = 40006;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private void answer(final AdSlot slot, final CommonListener listener, final Runnable fill) {
        mainHandler.post(() -> {
            if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
            } else {
                fill.run();
            }
        });
    }

    /** As many ads as the slot's ad count, at least one. */
    private static <T> List<T> ads(AdSlot slot, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    /** The stand-in answers at once, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(ads(slot, () -> new TTNativeExpressAd(context, slot))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(ads(slot, () -> new TTNativeExpressAd(context, slot))));
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, listener, () -> listener.onNativeAdLoad(ads(slot, () -> new TTNativeAd(context, slot))));
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends CommonListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
