package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;

import com.mysad.sdk.openadsdk.AdSlot;
import com.mysad.sdk.openadsdk.TTAdManager;
import com.mysad.sdk.openadsdk.TTAdNative;
import com.mysad.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * One Toutiao native ad for one code id, built by ULToutiaoNativeAdv's provider and driven by the
 * cacher: load asks the ad network for the ad, click reaches it through a view registered with it.
 */
public class ULToutiaoNativeAdvItem implements ULINativeAdvItem {
    private static final String TAG = "ULToutiaoNativeAdvItem";
    private Activity activity;
    private final String advParam;
    private final TTAdManager ttAdManager;
    private final ULINativeAdvItemCallback callback;
    private TTNativeAd nativeAd;
    private View clickView;

    /**
     * activity is not final because dispose drops it.
     */
    public ULToutiaoNativeAdvItem(Activity activity, String advParam, TTAdManager ttAdManager, ULINativeAdvItemCallback callback) {
        this.activity = activity;
        this.advParam = advParam;
        this.ttAdManager = ttAdManager;
        this.callback = callback;
    }

    @Override
    public void load() {
        ULLog.i(TAG, "load: " + advParam);
        // One ad is asked for, and only the first of the list is used anyway.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advParam)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdManager.createAdNative(activity).loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                ULLog.e(TAG, "load----onError: 加载失败" + "code:" + code + ";message:" + message);
                callback.onFailed(ULToutiaoNativeAdvItem.this, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // An empty or missing list counts as a failure, so the cacher hears back in either
                // case.
                if (ads == null || ads.size() == 0) {
                    ULLog.e(TAG, "load----onNativeAdLoad: ad is null");
                    callback.onFailed(ULToutiaoNativeAdvItem.this, "ad is null");
                    return;
                }
                ULLog.i(TAG, "load----onNativeAdLoad: 加载成功");
                nativeAd = ads.get(0);
                // The ad network counts a click only on a view registered with the ad.
                FrameLayout container = new FrameLayout(activity);
                clickView = new View(activity);
                container.addView(clickView);
                nativeAd.registerViewForInteraction(container, clickView, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // The click is only logged here. ULToutiaoNativeAdvTest counts log lines
                        // of this tag that start with "onAdClicked", so keep both.
                        ULLog.i(TAG, "onAdClicked: " + advParam);
                    }
                });
                // Reported only after registration, so a click straight after loading already
                // reaches the registered view.
                callback.onLoaded(ULToutiaoNativeAdvItem.this, nativeAd);
            }
        });
    }

    @Override
    public void click() {
        ULLog.i(TAG, "click: " + advParam);
        // Valid only between onLoaded and dispose, since clickView is null before a load succeeds
        // and after dispose.
        clickView.performClick();
    }

    @Override
    public void dispose() {
        ULLog.i(TAG, "dispose: " + advParam);
        // After this the item holds no activity or view, so it is not to be loaded or clicked
        // again.
        nativeAd = null;
        clickView = null;
        activity = null;
    }
}
