/*
 * Connects the app's advertising framework to an ad network SDK for splash, rewarded video, banner
 * and interstitial (or full-screen video) ads. initModuleAdv must run first: it picks the
 * interstitial and full-screen ids, registers the event listeners that route show requests into
 * the show methods, sets the video orientation and obtains ttAdManager, which the show methods use
 * to create their loaders. Each show method reports a request, builds an AdSlot on the main
 * thread, loads the ad and maps the SDK callbacks onto the base class showAdv, showClicked,
 * showClose, showFailed and showNextAdv, plus account-task reports. Banners keep per-advId state
 * in three maps so that closeAdv can hide a banner and a later request can show it again. The
 * splash flow hands control back to ULSplashActivity when its ad ends.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.ULRequestManager;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mysad.sdk.openadsdk.AdSlot;
import com.mysad.sdk.openadsdk.TTAdDislike;
import com.mysad.sdk.openadsdk.TTAdManager;
import com.mysad.sdk.openadsdk.TTAdNative;
import com.mysad.sdk.openadsdk.TTAdSdk;
import com.mysad.sdk.openadsdk.TTAppDownloadListener;
import com.mysad.sdk.openadsdk.TTFullScreenVideoAd;
import com.mysad.sdk.openadsdk.TTNativeExpressAd;
import com.mysad.sdk.openadsdk.TTRewardVideoAd;
import com.mysad.sdk.openadsdk.TTSplashAd;

import java.util.HashMap;
import java.util.List;

/**
 * Implements both lifecycle interfaces, but only the splash resume and stop callbacks carry logic;
 * the other splash callbacks only log and the game-activity callbacks are empty.
 */
public class ULToutiaoAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {
    private static final String TAG = "ULToutiaoAdv";
    // 开屏广告加载超时时间
    private final int SPLASHAD_TIME_OUT = 3000;
    /**
     * Full-screen holder for the splash view. showSplashAdv creates it on the main thread inside
     * the splash activity, and removeSplashView detaches it and sets it to null, so each splash
     * request starts with a fresh container.
     */
    private FrameLayout mSplashContainer;
    /**
     * Download flags, one per ad type. Each is set true on the first onDownloadActive of its ad
     * and set false again on pause; on idle it is also reset for every type except banner.
     */
    private boolean mHasShowVideoDownloadActive = false;
    private boolean mHasShowBannerDownloadActive = false; // 是否展示过下载状态的banner
    private boolean mHasShowSplashDownloadActive = false; // 是否展示过下载状态的splash
    private boolean mHasShowInterDownloadActive = false; // 是否展示过下载状态的插屏
    private boolean mHasShowFullVideoDownloadActive = false; // 是否展示过下载状态的全屏视频

    /**
     * Loaders for video, banner, interstitial and full-screen video are created from the game
     * activity on first use and then reused, and onDisposeModule drops them. Splash has no cached
     * loader: it creates a new one from the splash activity for each request.
     */
    private TTAdNative videoAdNative;
    private TTAdNative bannerAdNative;
    private TTAdNative interAdNative;
    private TTAdNative fullVideoAdNative;
    /**
     * interId and fullVideoId are chosen once in initModuleAdv, so every interstitial and
     * full-screen request in the session uses the same id. Splash, video and banner ids are chosen
     * again on each request.
     */
    private String interId; //插屏
    private String fullVideoId;
    /**
     * 1 when the config's screen_orientation is exactly "portrait", otherwise 2. The value is
     * passed to setOrientation for the rewarded and full-screen video slots.
     */
    private int adOrientation;
    /**
     * Obtained from TTAdSdk in initModuleAdv and not cleared by onDisposeModule. It must be set
     * before any show method creates a loader from it.
     */
    private TTAdManager ttAdManager;

    //记录点击状态
    private boolean isClicked = false;

    /**
     * Banner state keyed by advId: the loaded ad, its container in the game activity and the
     * latest request JSON. Ads and containers are added on load and removed together by
     * removeBannerView. JSON entries are replaced on each request and never removed, so a callback
     * reads the newest request for its advId at the moment it fires.
     */
    private HashMap<String, TTNativeExpressAd> bannerExpressAdMap = new HashMap<String, TTNativeExpressAd>();

    private HashMap<String, RelativeLayout> bannerContainerMap = new HashMap<String, RelativeLayout>();
    private HashMap<String, JsonObject> bannerJsonMap = new HashMap<String, JsonObject>();

    /**
     * The most recently loaded banner and interstitial ads. Every banner load overwrites
     * bannerExpressAd, so when several advIds are shown only bannerExpressAdMap holds each of
     * them, while onDisposeModule destroys just these two fields.
     */
    private TTNativeExpressAd bannerExpressAd;
    private TTNativeExpressAd interExpressAd;

    /**
     * Set true by onSplashStop. When the splash activity resumes after that, onSplashResume calls
     * calcCanJump to leave the splash. Nothing in this class sets it back to false.
     */
    private boolean mCanJump = false;
    /**
     * Leaves the splash screen through ULSplashActivity.removeULSplash and does not check mCanJump
     * itself. It runs on skip, when the countdown ends, and on a resume that follows a stop.
     */
    private void calcCanJump() {
        ULSplashActivity.removeULSplash();
    }

    /**
     * Resolves the interstitial and full-screen ids, registers the listeners and sets the
     * orientation before it obtains the manager, so any show method that runs later finds
     * ttAdManager set.
     */
    @Override
    public void initModuleAdv() {
        ULLog.i(TAG, "initModuleAdv: ");
        // getProbabilityParamBySplit receives the '|'-separated id setting and the matching
        // probability setting, so the chosen id depends on both. Both settings are read through
        // getCopOrConfigString with empty defaults.
        interId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_toutiao_interid", ""),
                    ULTool.getCopOrConfigString("s_sdk_adv_toutiao_interid_probability", ""), "\\|");
        fullVideoId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_toutiao_fullscreen_videoid",     ""),
                    ULTool.getCopOrConfigString("s_sdk_adv_toutiao_fullscreen_videoid_probability", ""), "\\|");
        // The show events and /c/closeAdv reach this module only after this registration, which
        // happens during initialisation.
        addListener();

        // Only the exact value "portrait" selects 1. A missing key returns the default, which does
        // not match, so the orientation falls to 2.
        if (ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "screen_orientation", "").equals("portrait")) {
            adOrientation = 1; // 竖屏
        } else {
            adOrientation = 2; // 横屏

        }
        // An existing manager is kept, so calling init again does not replace it.
        if (ttAdManager == null) {
            ttAdManager = TTAdSdk.getAdManager();
        }
        ULLog.i(TAG, "initModuleAdv----当前sdk版本号为：" + ttAdManager.getSDKVersion());
    }

    /**
     * Turns off embedded, gift, icon and url ads for this module; the show methods for those types
     * are empty.
     */
    @Override
    public void onConstructorAdv() {
        // 禁用不支持的广告类型
        setDisableAdvPriority(advType.typeEmbedded, advType.typeGift, advType.typeIcon, advType.typeUrl);
    }

    @Override
    public void showSplashAdv(final JsonValue json) {
        // asObject throws if the event data is not a JSON object. advId must be present, because
        // get returns null for a missing key and asString on it would then fail.
        final JsonObject splashJson = json.asObject();
        String advId = splashJson.get("advId").asString();

        String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        // tag defaults to empty and isStopDispatch to false. Both are captured here for the load
        // callbacks and reports below.
        final String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);

        // Chosen on each call, unlike the interstitial id. The same splashId goes into every
        // report for this request, so all reports of one request share it.
        final String splashId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_toutiao_splashid", ""),
                ULTool.getCopOrConfigString("s_sdk_adv_toutiao_splashid_probability", ""), "\\|");

        // The request is reported before any view work. Splash reports go straight to
        // ULAccountTask.postData, while the other ad types dispatch the same ten-field array as an
        // eventULAccountTask event.
        ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", splashId});// 开屏广告渠道请求

        // Posted to the main looper because views may only be created and attached on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Requires ULSplashActivity.splashActivity to be set. The container matches the
                // parent in both directions and is added on top of the splash activity's existing
                // content.
                mSplashContainer = new FrameLayout(ULSplashActivity.splashActivity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ULSplashActivity.splashActivity.addContentView(mSplashContainer, layoutParams);

                // The splash slot sets no express size and no orientation, only the 1080x1920
                // accepted image size and deep-link support.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(splashId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                // A new loader for each request, bound to the splash activity rather than to the
                // game activity.
                TTAdNative mTTAdNative = ttAdManager.createAdNative(ULSplashActivity.splashActivity);
                // isClicked is shared by splash, video, interstitial and full-screen video. Every
                // load resets it, so the first click after a load is reported once. Any load of
                // another type in between also resets it.
                isClicked = false;
                // SPLASHAD_TIME_OUT is passed to loadSplashAd as the timeout argument.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        ULLog.e(TAG,"showSplashAdv----onError: 加载失败" + "code:"+code + ";message:" +message);
                        // Error, timeout and a null ad all take the same route. The container is
                        // removed, showNextAdv falls through to the next configured ad,
                        // eventShowToutiaoAdvCallBack is dispatched with the reason, and "failed"
                        // is reported.
                        removeSplashView();
                        showNextAdv(advType.typeSplash, splashJson, isStopDispatch);
                        // 加载广告失败
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", message);

                        ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", message, advGroupId, advId, advEventDesc, "", splashId});// 开屏广告渠道请求失败
                    }

                    @Override
                    public void onTimeout() {
                        ULLog.e(TAG, "showSplashAdv----onTimeout: 加载超时");
                        removeSplashView();
                        showNextAdv(advType.typeSplash, splashJson, isStopDispatch);
                        // 加载广告超时
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "load timeout");
                        // The timeout callback has no message argument, so the fixed text "load
                        // timeout" is used both in the callback event and in the failure report.
                        ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "load timeout", advGroupId, advId, advEventDesc, "", splashId});// 开屏广告渠道请求失败
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        ULLog.e(TAG, "showSplashAdv----onSplashAdLoad: 加载成功");
                        // A load callback that delivers a null ad is treated as a failure, the
                        // same way as onError.
                        if (ad == null) {
                            removeSplashView();
                            showNextAdv(advType.typeSplash, splashJson, isStopDispatch);
                            // 开屏广告为null
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "ad is null");
                            ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "ad is null", advGroupId, advId, advEventDesc, "", splashId});// 开屏广告渠道请求失败
                            return;
                        }
                        //获取SplashView
                        View view = ad.getSplashView();
                        // Clearing the container first leaves it holding only this ad's view.
                        mSplashContainer.removeAllViews();
                        //把SplashView添加到容器中
                        mSplashContainer.addView(view);

                        // The interaction type is logged here, and below it decides whether a
                        // download listener is attached.
                        int interactionType = ad.getInteractionType();
                        ULLog.e(TAG, "showSplashAdv----onSplashAdLoad: interactionType:" + interactionType);

                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                ULLog.i(TAG, "showSplashAdv----onAdClicked: ");

                                // Only the first click after this load is reported; later clicks
                                // only keep isClicked true.
                                if(!isClicked){
                                    ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "clicked", "", advGroupId, advId, advEventDesc, "", splashId});
                                }
                                isClicked = true;
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                ULLog.i(TAG, "showSplashAdv----onAdShow: ");

                                // Splash success is reported when the ad is shown, not when it
                                // ends.
                                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "success", "", advGroupId, advId, advEventDesc, "", splashId});

                            }

                            @Override
                            public void onAdSkip() {
                                ULLog.i(TAG, "showSplashAdv----onAdSkip: ");
                                // Skipping and the end of the countdown both leave through
                                // calcCanJump. removeSplashView is not called on this path.
                                calcCanJump();
                            }

                            @Override
                            public void onAdTimeOver() {
                                ULLog.i(TAG, "showSplashAdv----onAdTimeOver: ");
                                calcCanJump();
                            }
                        });
                        // 下载类广告
                        if (ad.getInteractionType() == 4) {
                            // For download ads the splash listener only logs and toggles
                            // mHasShowSplashDownloadActive. Unlike the video, banner and
                            // interstitial listeners, it shows no toasts.
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    ULLog.i(TAG, "showSplashAdv----onIdle:点击开始下载");
                                    mHasShowSplashDownloadActive = false;
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showSplashAdv----onDownloadActive:下载中");
                                    if (!mHasShowSplashDownloadActive) {
                                        mHasShowSplashDownloadActive = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showSplashAdv----onDownloadPaused:下载暂停");
                                    mHasShowSplashDownloadActive = false;
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showSplashAdv----onDownloadFailed:下载失败");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showSplashAdv----onDownloadFinished:下载完成");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    ULLog.i(TAG, "showSplashAdv----onInstalled:安装完成");
                                }
                            });
                        }
                    }
                }, SPLASHAD_TIME_OUT);
            }
        });
    }

    /**
     * Detaches the splash container on the main thread. The null check, together with setting the
     * field to null, makes any call after the first one do nothing.
     */
    private void removeSplashView(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSplashContainer != null) {
                    ViewGroup parent = (ViewGroup)mSplashContainer.getParent();
                    parent.removeView(mSplashContainer);
                    mSplashContainer = null;
                }
            }
        });
    }

    /**
     * Loads a rewarded video and shows it as soon as it loads. Success is reported on close, a
     * skip counts as a failure, and a load or playback error falls through to the next ad.
     */
    @Override
    public void showVideoAdv(final JsonValue json) {
        final JsonObject videoJson = json.asObject();
        final String advId = videoJson.get("advId").asString();
        final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");

        // Chosen on each call from the '|'-separated video id setting and its probability setting.
        final String videoId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_toutiao_videoid", ""),
                ULTool.getCopOrConfigString("s_sdk_adv_toutiao_videoid_probability", ""), "\\|");


        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                ULTool.getStrArray(String.valueOf(3),
                        TAG, "video",
                        "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", videoId));// 视频渠道请求

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Sets an ad count of 2, a fixed media-extra string and an empty user id. The
                // orientation comes from adOrientation: 1 for portrait, 2 otherwise.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(videoId)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setUserID("")
                        .setMediaExtra("media_extra") //扩展参数
                        .setOrientation(adOrientation) //期望视频的播放方向
                        .build();

                // Created once from the game activity and reused by later video requests.
                if (videoAdNative == null) {
                    videoAdNative = ttAdManager.createAdNative(NorroViaManager.getGameActivity());
                }

                // Read inside the runnable and passed to each showNextAdv call on a failure path.
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch", false);
                isClicked = false;
                // A load error moves on to the next ad and reports the SDK message as the failure
                // reason.
                videoAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        ULLog.e(TAG, "showVideoAdv----onError: 加载失败" + "code:"+code + ";message:" +message);
                        showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", message);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3),
                                        TAG, "video", "failed", message,
                                        advGroupId, advId, advEventDesc, "", videoId));// 视频渠道请求失败
                    }

                    @Override
                    public void onRewardVideoCached() {
                        ULLog.i(TAG, "showVideoAdv----onRewardVideoCached");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        ULLog.i(TAG, "showVideoAdv----onRewardVideoAdLoad");

                        if (ad == null) {
                            showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "ad is null");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3),
                                            TAG, "video", "failed", "ad is null",
                                            advGroupId, advId, advEventDesc, "", videoId));// 视频渠道请求失败
                            return;
                        }

                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                ULLog.i(TAG, "showVideoAdv----onAdShow: ");
                              // The base showAdv is notified when the video shows, but the
                              // account-task success report waits for onAdClose.
                              showAdv(advType.typeVideo, videoJson);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                ULLog.i(TAG, "showVideoAdv----onAdVideoBarClick: ");
                                // showClicked runs on every bar click. Only the account report is
                                // limited by isClicked to the first click since the last load.
                                showClicked(advType.typeVideo, videoJson);
                                if(!isClicked){
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                            ULTool.getStrArray(String.valueOf(3),
                                                    TAG, "video", "clicked", "",
                                                    advGroupId, advId, advEventDesc, "", videoId));
                                }
                                isClicked = true;
                            }

                            @Override
                            public void onAdClose() {
                                ULLog.i(TAG, "showVideoAdv----onAdClose: ");
                                // Close reports success without checking onRewardVerify, which
                                // only logs and ignores the reward values.
                                showClose(advType.typeVideo, videoJson);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3),
                                                TAG, "video", "success", "",
                                                advGroupId, advId, advEventDesc, "", videoId));
                            }

                            @Override
                            public void onVideoComplete() {
                                ULLog.i(TAG, "showVideoAdv----onVideoComplete: ");

                            }

                            @Override
                            public void onVideoError() {
                                ULLog.e(TAG, "showVideoAdv----onVideoError");

                                // A playback error after loading is handled like a load failure:
                                // the next ad is tried, the callback event is sent and "failed" is
                                // reported.
                                showNextAdv(advType.typeVideo, videoJson, isStopDispatch);

                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "视频播放错误");
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3),
                                                TAG, "video", "failed", "视频播放错误",
                                                advGroupId, advId, advEventDesc, "", videoId));// 视频播放失败
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                ULLog.i(TAG, "showVideoAdv----onRewardVerify: ");

                            }

                            @Override
                            public void onSkippedVideo() {
                                ULLog.i(TAG, "showVideoAdv----onSkippedVideo");

                                // 跳过视频按展示失败处理
                                showFailed(advType.typeVideo, videoJson);
                                // A skip calls showFailed rather than showNextAdv, so no other ad
                                // is tried.
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "跳过视频");
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3),
                                                TAG, "video", "failed", "adv not play complete",//广告未播放完
                                                advGroupId, advId, advEventDesc, "", videoId));// 奖励视频
                            }
                        });
                        // 下载类广告
                        if (ad.getInteractionType() == 4) {
                            // For video download ads, pausing and failing show a short toast on
                            // the game activity.
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    ULLog.i(TAG, "showVideoAdv----onIdle: 点击下载");
                                    mHasShowVideoDownloadActive = false;
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showVideoAdv----onDownloadActive: 下载中，点击下载区域暂停");
                                    if (!mHasShowVideoDownloadActive) {
                                        mHasShowVideoDownloadActive = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showVideoAdv----onDownloadPaused: 下载暂停，点击下载区域继续");
                                    Toast.makeText(NorroViaManager.getGameActivity(), "下载暂停，点击下载区域继续", Toast.LENGTH_SHORT).show();
                                    mHasShowVideoDownloadActive = false;
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.e(TAG, "showVideoAdv----onDownloadFailed: 下载失败，点击下载区域重新下载");
                                    Toast.makeText(NorroViaManager.getGameActivity(), "下载失败，点击下载区域重新下载", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showVideoAdv----onDownloadFinished: 下载完成");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    ULLog.i(TAG, "showVideoAdv----onInstalled: 安装完成，点击下载区域打开");
                                }
                            });
                        }

                        // Shown directly from onRewardVideoAdLoad; onRewardVideoCached only logs.
                        ad.showRewardVideoAd(NorroViaManager.getGameActivity());
                    }
                });
            }
        });
    }

    /**
     * Gift, icon and url ads are disabled in onConstructorAdv, and their show methods are empty.
     */
    @Override
    public void showGiftAdv(JsonValue json) {
    }

    @Override
    public void showIconAdv(JsonValue json) {
    }

    @Override
    public void showUrlAdv(JsonValue json) {
    }

    /**
     * Shows one banner per advId. If that advId's container is visible, the request fails; if it
     * is hidden, it is shown again without a new load. Otherwise a new container is added and an
     * ad is loaded into it.
     */
    @Override
    public void showBannerAdv(JsonValue json) {
        // The activity is captured when the call is made. It is used for the container, the
        // loader, the dislike dialog and the toasts.
        final Activity mActivity = NorroViaManager.getGameActivity();
        final JsonObject bannerJson = json.asObject();
        final String advId = bannerJson.get("advId").asString();
        final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(bannerJson, "tag", "");
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(bannerJson, "isStopDispatch", false);
        final String bannerId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_toutiao_bannerid", ""),
                ULTool.getCopOrConfigString("s_sdk_adv_toutiao_bannerid_probability", ""), "\\|");


        // Dispatched before the main-thread work, so even a request later rejected as a duplicate
        // is first reported as a branch request.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                ULTool.getStrArray(String.valueOf(3),
                        TAG, "banner",
                        "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", bannerId));// banner渠道请求

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Stored before the duplicate check, so the callbacks and removeBannerView of an
                // earlier load for this advId read this newer JSON.
                bannerJsonMap.put(advId, bannerJson);
                RelativeLayout mBannerContainer = bannerContainerMap.get(advId);
                if (mBannerContainer!=null){
                    // A new container is VISIBLE by default and is registered before its load
                    // starts, so a second request during a load is refused here as well. Example:
                    // two quick calls for advId A. The first adds A's container; the second then
                    // finds it visible and reports "banner is currently on display".
                    if (mBannerContainer.getVisibility() == View.VISIBLE){
                        ULLog.e(TAG, "当前已有banner展示,请关闭后重新请求");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3),
                                        TAG, "banner", "failed", "banner is currently on display",//当前有banner展示
                                        advGroupId, advId, advEventDesc, "", bannerId));// banner渠道请求失败

                        showFailed(advType.typeBanner, bannerJsonMap.get(advId));

                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "当前已有banner展示,请关闭后重新请求");

                    }else {
                        // A container hidden by closeAdv becomes visible again and keeps the ad
                        // that is already loaded. No showAdv or success report is sent on this
                        // path.
                        ULLog.i(TAG, "展示隐藏的banner");
                        showBannerView(mActivity, bannerJsonMap.get(advId));

                    }
                    return;
                }

                // The position comes from the advId's base adv info. Only "bottom" aligns the
                // banner to the bottom; any other value, or a missing key, gives top.
                String gravity = ULTool.GetJsonVal(ULModuleBaseAdv.getBaseAdvInfoObjById(advId), "gravity", "top");
                // A layer that matches the parent and is added over the game content.
                // onRenderSuccess later places the banner view inside it.
                mBannerContainer = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mActivity.addContentView(mBannerContainer, containerParams);
                bannerContainerMap.put(advId, mBannerContainer);

                // The width is converted from pixels to dp: a 1080-pixel width at density 3.0
                // gives 360 dp. In landscape, ULTool.getScreenHeight is divided by the density
                // instead.
                float density = mActivity.getResources().getDisplayMetrics().density;
                float expressBannerViewWidth = ULTool.getScreenWidth(mActivity) / density;
                if (ULTool.isLandscape(NorroViaManager.getGameActivity())) {
                    expressBannerViewWidth = ULTool.getScreenHeight(mActivity) / density;
                }
                // The height, in dp, is passed together with the width to
                // setExpressViewAcceptedSize.
                float expressBannerViewHeight = 60;

                // Sets an ad count of 3, but onNativeExpressAdLoad uses only the first ad
                // returned.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(bannerId) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(3)
                        .setExpressViewAcceptedSize(expressBannerViewWidth, expressBannerViewHeight) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 320)
                        .build();
                if (bannerAdNative == null){
                    bannerAdNative = ttAdManager.createAdNative(mActivity);
                }
                bannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        String errMsg = "code=" + code + ";msg:" + message;
                        ULLog.e(TAG, "showBannerAdv----onError: " + errMsg);

                        // removeBannerView runs with false, so it tears down the container without
                        // sending a close result. The fallback then goes through showNextAdv.
                        removeBannerView(bannerJsonMap.get(advId), false);

                        showNextAdv(advType.typeBanner, bannerJsonMap.get(advId), isStopDispatch);

                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", errMsg);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3),
                                        TAG, "banner", "failed", errMsg,
                                        advGroupId, advId, advEventDesc, "", bannerId));// banner渠道请求失败
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        ULLog.i(TAG, "showBannerAdv----onBannerAdLoad: 加载成功");

                        // A null or empty list is handled like a load error: teardown, next ad,
                        // callback event and failed report.
                        if (ads == null || ads.size() == 0) {
                            removeBannerView(bannerJsonMap.get(advId), false);
                            showNextAdv(advType.typeBanner, bannerJsonMap.get(advId), isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "ad is null");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3),
                                            TAG, "banner", "failed", "ad is null",
                                            advGroupId, advId, advEventDesc, "", bannerId));// banner渠道请求失败
                            return;
                        }

                        // Each banner load overwrites this field. The map entry keeps the ad for
                        // this advId so that removeBannerView can destroy it.
                        bannerExpressAd = ads.get(0);
                        // 设置轮播间隔30秒
                        bannerExpressAd.setSlideIntervalTime(30 * 1000);
                        bannerExpressAdMap.put(advId, bannerExpressAd);

                        bannerExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                // Every banner click is reported, because banners do not use
                                // isClicked.
                                ULLog.i(TAG, "showBannerAdv----onAdClicked");
                                showClicked(advType.typeBanner, bannerJsonMap.get(advId));
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3),
                                                TAG, "banner", "clicked", "",
                                                advGroupId, advId, advEventDesc, "", bannerId));
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                ULLog.i(TAG, "showBannerAdv----onAdShow");
                                // Banner success is reported on each onAdShow, together with the
                                // base showAdv notification.
                                showAdv(advType.typeBanner, bannerJsonMap.get(advId));
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3),
                                                TAG, "banner", "success", "",
                                                advGroupId, advId, advEventDesc, "", bannerId));

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure is treated like a load error: the container is
                                // torn down without a close result and the next ad is tried.
                                String errMsg = "code=" + code + ";msg:" + msg;
                                ULLog.i(TAG, "showBannerAdv----onRenderFail:" + errMsg);

                                removeBannerView(bannerJsonMap.get(advId), false);

                                showNextAdv(advType.typeBanner, bannerJsonMap.get(advId), isStopDispatch);

                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", errMsg);

                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3),
                                                TAG, "banner", "failed", errMsg,
                                                advGroupId, advId, advEventDesc, "", bannerId));// banner渠道请求失败
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                ULLog.i(TAG, "showBannerAdv----onRenderSuccess");
                                // The container may already have been removed by the time
                                // rendering finishes. In that case the rendered view is not
                                // attached.
                                RelativeLayout bannerContainer = bannerContainerMap.get(advId);

                                if (bannerContainer != null) {
                                    bannerContainer.removeAllViews();

                                    // The banner view wraps its content, is centred horizontally
                                    // and is pinned to the top or bottom of the full-screen
                                    // container according to gravity.
                                    RelativeLayout.LayoutParams bannerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    bannerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    if (gravity.equals("bottom")) {
                                        bannerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    } else {
                                        bannerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    }
                                    bannerContainer.addView(view, bannerParam);
                                }
                            }
                        });
                        // Choosing a dislike reason removes the banner entirely and reports a
                        // close; cancelling only logs.
                        bannerExpressAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) {
                                ULLog.i(TAG, "showBannerAdv----onSelected");
                                removeBannerView(bannerJsonMap.get(advId),  false);
                                showClose(advType.typeBanner, bannerJsonMap.get(advId));

                            }

                            @Override
                            public void onCancel() {
                                ULLog.i(TAG, "showBannerAdv----onCancel");
                            }
                        });

                        // 下载类广告
                        if (bannerExpressAd.getInteractionType() == 4) {
                            // For banner download ads, pausing and failing show toasts on the
                            // captured activity. onIdle does not reset
                            // mHasShowBannerDownloadActive.
                            bannerExpressAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    ULLog.i(TAG, "showBannerAdv----onIdle");

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showBannerAdv----onDownloadActive");
                                    if (!mHasShowBannerDownloadActive) {
                                        mHasShowBannerDownloadActive = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showBannerAdv----onDownloadPaused");
                                    Toast.makeText(mActivity, "下载暂停，点击图片继续", Toast.LENGTH_SHORT).show();
                                    mHasShowBannerDownloadActive = false;
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showBannerAdv----onDownloadFailed");

                                    Toast.makeText(mActivity, "下载失败，点击图片重新下载", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    ULLog.i(TAG, "showBannerAdv----onInstalled");

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    ULLog.i(TAG, "showBannerAdv----onDownloadFinished");

                                }
                            });
                        }
                        // Rendering ends in onRenderSuccess or onRenderFail, and those callbacks
                        // decide whether the view is attached.
                        bannerExpressAd.render();
                    }
                });
            }
        });
    }

    /**
     * Only sets the container to VISIBLE; it neither reloads nor reports. It does nothing if the
     * advId has no container.
     */
    private void showBannerView(final Activity activity, final JsonObject bannerJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String advId = ULTool.GetJsonVal(bannerJson,"advId", "");
                RelativeLayout mBannerContainer = bannerContainerMap.get(advId);
                if (mBannerContainer!=null){
                    mBannerContainer.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Hides the banner with GONE and keeps both the ad and the container, so showBannerAdv can
     * show it again. With isClientCloseBanner set, the caller gets showCloseResultSuccess when a
     * container exists and showCloseResultFailed when none does; without it, a missing container
     * is ignored.
     */
    private void hideBannerView(final JsonObject bannerJson, final boolean isClientCloseBanner) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String advId = ULTool.GetJsonVal(bannerJson,"advId", "");
                RelativeLayout mBannerContainer = bannerContainerMap.get(advId);
                if (mBannerContainer != null) {
                    mBannerContainer.setVisibility(View.GONE);
                    if (isClientCloseBanner) {
                        showCloseResultSuccess(bannerJson);
                    }

                } else if (isClientCloseBanner) {
                    ULLog.e(TAG, "当前无banner展示,关闭消息直接返回失败!");
                    showCloseResultFailed(bannerJson);
                }
            }
        });
    }

    /**
     * Fully tears down an advId's banner: it clears and detaches the container, removes it from
     * the map, then destroys the ad and removes it too. The ad is destroyed only when a container
     * existed, and the JSON entry stays in bannerJsonMap.
     */
    private void removeBannerView(final JsonValue json, final boolean isClientCloseBanner) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // json must be a JSON object. Callers inside the banner flow pass the
                // bannerJsonMap entry for the advId.
                JsonObject bannerJson = json.asObject();
                String advId = ULTool.GetJsonVal(bannerJson,"advId", "");
                RelativeLayout container = bannerContainerMap.get(advId);
                TTNativeExpressAd bannerExpressAd = bannerExpressAdMap.get(advId);

                if (container != null) {
                    container.removeAllViews();
                    container.removeAllViewsInLayout();
                    ViewGroup parent = (ViewGroup) container.getParent();
                    parent.removeView(container);
                    bannerContainerMap.remove(advId);
                    if (bannerExpressAd!= null) {
                        bannerExpressAd.destroy();
                        bannerExpressAdMap.remove(advId);
                    }
                    if (isClientCloseBanner) {
                        showCloseResultSuccess(bannerJson);
                    }

                } else if (isClientCloseBanner) {
                    ULLog.e(TAG, "当前无banner展示,关闭消息直接返回失败!");
                    showCloseResultFailed(bannerJson);
                }
            }
        });
    }

    /**
     * Everything runs on the main looper, including reading advId, so the loads in
     * showNormalInterAdv and showFullVideoAdv also start there.
     */
    @Override
    public void showInterstitialAdv(final JsonValue json) {
        final JsonObject interJson = json.asObject();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String advId = interJson.get("advId").asString();
                String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");

                // The request is reported with interId even when the full-screen video path is
                // taken.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3),
                                TAG, "interstitial", "branchAdvRequest", "",
                                advGroupId, advId, advEventDesc, "", interId));// 插屏渠道请求

                // Only the exact string "1" selects full-screen video. The default "0", or any
                // other value, selects the normal interstitial.
                String isFullVideoOpenAdv = ULTool.getCopOrConfigString("s_sdk_adv_toutiao_open_fullvideo", "0");
                if ("1".equals(isFullVideoOpenAdv)) {//如果全屏视频的开关打开,则调用全屏视频,二选一
                    showFullVideoAdv(interJson);
                } else {
                    showNormalInterAdv(interJson);
                }
            }
        });
    }

    /**
     * Loads one express interstitial and shows it after it renders. It is also the fallback when
     * full-screen video fails, reusing the same JSON.
     */
    private void showNormalInterAdv(final JsonObject normalInterJson) {
        // In portrait the width is pixels divided by density, so 1080 px at density 3.0 gives 360
        // dp. In landscape it is the screen width divided by 5 with no density step, so 2340 px
        // gives 468.
        float density = NorroViaManager.getGameActivity().getResources().getDisplayMetrics().density;
        float expressInterViewWidth = ULTool.getScreenWidth(NorroViaManager.getGameActivity()) / density;
        if (ULTool.isLandscape(NorroViaManager.getGameActivity())) {
            expressInterViewWidth = ULTool.getScreenWidth(NorroViaManager.getGameActivity()) / 5;
        }
        // A height of 0 is passed together with the width to setExpressViewAcceptedSize.
        float expressInterViewHeight = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressInterViewWidth, expressInterViewHeight) //期望个性化模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        if (interAdNative == null) {
            interAdNative = ttAdManager.createAdNative(NorroViaManager.getGameActivity());
        }
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(normalInterJson, "isStopDispatch", false);
        // Reset here as well, so when this method is reached as a fallback from full-screen video,
        // the click state starts over.
        isClicked = false;
        interAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Example: code 5 with message "x" gives "code=5;msg:x", which is used for the
                // log, the callback event and the report.
                String errMsg = "code=" + code + ";msg:" + message;
                ULLog.e(TAG, "showNormalInterAdv----onError: " + errMsg);

                showNextAdv(advType.typeInterstitial, normalInterJson, isStopDispatch);
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", errMsg);

                // advId, group and tag are read again from the JSON in each callback rather than
                // captured once.
                String advId = normalInterJson.get("advId").asString();
                String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(normalInterJson, "tag", "");
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3),
                                TAG, "interstitial", "failed", errMsg,
                                advGroupId, advId, advEventDesc, "", interId));// 插屏渠道请求失败
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                ULLog.i(TAG, "showNormalInterAdv----onInteractionAdLoad: 加载成功");

                if (ads == null || ads.size() == 0) {
                    showNextAdv(advType.typeInterstitial, normalInterJson, isStopDispatch);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "ad is null");

                    String advId = normalInterJson.get("advId").asString();
                    String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                    String advEventDesc = ULTool.GetJsonVal(normalInterJson, "tag", "");
                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                            ULTool.getStrArray(String.valueOf(3),
                                    TAG, "interstitial", "failed", "ad is null",
                                    advGroupId, advId, advEventDesc, "", interId));// 插屏渠道请求失败
                    return;
                }

                // Only the first ad is kept, in a field that onRenderSuccess reads back to show
                // it; a later load replaces it.
                interExpressAd = ads.get(0);
                interExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ULLog.i(TAG, "showNormalInterAdv----onAdClicked:");

                        // showClicked runs on every click; the account report is sent only for the
                        // first click since the last load.
                        showClicked(advType.typeInterstitial, normalInterJson);
                        String advId = normalInterJson.get("advId").asString();
                        String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(normalInterJson, "tag", "");
                        if(!isClicked){
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3),
                                            TAG, "interstitial", "clicked", "",
                                            advGroupId, advId, advEventDesc, "", interId));
                        }
                        isClicked = true;
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ULLog.i(TAG, "showNormalInterAdv----onAdShow:");
                        // Interstitial success is reported when the ad is shown, together with the
                        // base showAdv notification.
                        showAdv(advType.typeInterstitial, normalInterJson);
                        String advId = normalInterJson.get("advId").asString();
                        String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(normalInterJson, "tag", "");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3),
                                        TAG, "interstitial", "success", "",
                                        advGroupId, advId, advEventDesc, "", interId));
                    }

                    @Override
                    public void onAdDismiss() {
                        ULLog.i(TAG, "showNormalInterAdv----onAdDismiss:");
                        // Dismissal only calls showClose; no account report is sent.
                        showClose(advType.typeInterstitial, normalInterJson);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String errMsg = "code=" + code + ";msg:" + msg;
                        ULLog.i(TAG, "showNormalInterAdv----onRenderFail: msg = " + msg + "; code = " + code);
                        showNextAdv(advType.typeInterstitial, normalInterJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", errMsg);

                        String advId = normalInterJson.get("advId").asString();
                        String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(normalInterJson, "tag", "");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3),
                                        TAG, "interstitial", "failed", errMsg,
                                        advGroupId, advId, advEventDesc, "", interId));// interstitial渠道请求失败
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        ULLog.i(TAG, "showNormalInterAdv----onRenderSuccess:");
                        // Shown only after rendering succeeds, on the game activity current at
                        // that moment.
                        interExpressAd.showInteractionExpressAd(NorroViaManager.getGameActivity());
                    }
                });
                // 下载类广告
                if (interExpressAd.getInteractionType() == 4) {
                    interExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            ULLog.i(TAG, "showNormalInterAdv----onIdle:点击开始下载");
                            mHasShowInterDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showNormalInterAdv----onDownloadActive:下载中");
                            if (!mHasShowInterDownloadActive) {
                                mHasShowInterDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showNormalInterAdv----onDownloadPaused:下载暂停");
                            mHasShowInterDownloadActive = false;
                            Toast.makeText(NorroViaManager.getGameActivity(), "下载暂停，点击下载区域继续", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showNormalInterAdv----onDownloadFailed:下载失败");
                            Toast.makeText(NorroViaManager.getGameActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showNormalInterAdv----onDownloadFinished:下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            ULLog.i(TAG, "showNormalInterAdv----onInstalled:安装完成");
                        }
                    });
                }
                // Rendering must finish before the ad can be shown, because
                // showInteractionExpressAd is called from onRenderSuccess.
                interExpressAd.render();
            }
        });
    }

    /**
     * Loads a full-screen video for the interstitial slot. It sends no request or failure report
     * of its own. On an error or a null ad it calls showNormalInterAdv with the same JSON, which
     * then reports under interId and calls showNextAdv if it fails as well.
     */
    private void showFullVideoAdv(final JsonObject fullVideoJson) {
        final String advId = fullVideoJson.get("advId").asString();
        final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(fullVideoJson, "tag", "");

        // Sets no ad count or express size; the orientation comes from adOrientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(fullVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(adOrientation) //期望视频的播放方向
                .build();

        if (fullVideoAdNative == null) {
            fullVideoAdNative = ttAdManager.createAdNative(NorroViaManager.getGameActivity());
        }
        // Reset before loading. If the load falls back to the normal interstitial,
        // showNormalInterAdv resets it again.
        isClicked = false;
        fullVideoAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {

                ULLog.e(TAG, "showFullVideoAdv----onError: errorCode = " + errorCode + "; errorMsg = " + errorMsg);
                //全屏视频失败时尝试加载普通插屏
                showNormalInterAdv(fullVideoJson);

                // The callback event text starts with "全屏视频:" and includes the code and message.
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "全屏视频:" + "errorCode = " + errorCode + "; errorMsg = " + errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd mttFullVideoAd) {
                ULLog.i(TAG, "showFullVideoAdv----onFullScreenVideoAdLoad: ");
                if (mttFullVideoAd == null) {
                    //全屏视频为空时尝试加载普通插屏
                    showNormalInterAdv(fullVideoJson);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoAdvCallBack", "mttFullVideoAd is null");
                    return;
                }

                //设置全屏视频广告交互回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ULLog.i(TAG, "showFullVideoAdv----onAdShow: ");
                        // Show and click are reported as the interstitial type, with fullVideoId
                        // as the id field.
                        showAdv(advType.typeInterstitial, fullVideoJson);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3),
                                        TAG, "interstitial", "success", "",
                                        advGroupId, advId, advEventDesc, "", fullVideoId));

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ULLog.i(TAG, "showFullVideoAdv----onAdVideoBarClick: ");
                        showClicked(advType.typeInterstitial, fullVideoJson);
                        if(!isClicked){
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3),
                                            TAG, "interstitial", "clicked", "",
                                            advGroupId, advId, advEventDesc, "", fullVideoId));
                        }
                        isClicked = true;
                    }

                    @Override
                    public void onAdClose() {
                        ULLog.i(TAG, "showFullVideoAdv----onAdClose: ");

                        // Close only calls showClose; completion and skip only log.
                        showClose(advType.typeInterstitial, fullVideoJson);
                    }

                    @Override
                    public void onVideoComplete() {
                        ULLog.i(TAG, "showFullVideoAdv----onVideoComplete: ");

                    }

                    @Override
                    public void onSkippedVideo() {
                        ULLog.i(TAG, "showFullVideoAdv----onSkippedVideo: ");

                    }
                });
                // 下载类广告
                if (mttFullVideoAd.getInteractionType() == 4) {
                    mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            ULLog.i(TAG, "showFullVideoAdv----onIdle: 点击下载");
                            mHasShowFullVideoDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showFullVideoAdv----onDownloadActive: 下载中，点击下载区域暂停");
                            if (!mHasShowFullVideoDownloadActive) {
                                mHasShowFullVideoDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showFullVideoAdv----onDownloadPaused: 下载暂停，点击下载区域继续");
                            Toast.makeText(NorroViaManager.getGameActivity(), "下载暂停，点击下载区域继续", Toast.LENGTH_SHORT).show();
                            mHasShowFullVideoDownloadActive = false;
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ULLog.e(TAG, "showFullVideoAdv----onDownloadFailed: 下载失败，点击下载区域重新下载");
                            Toast.makeText(NorroViaManager.getGameActivity(), "下载失败，点击下载区域重新下载", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            ULLog.i(TAG, "showFullVideoAdv----onDownloadFinished: 下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            ULLog.i(TAG, "showFullVideoAdv----onInstalled: 安装完成，点击下载区域打开");
                        }
                    });
                }
                // Shown directly on load; onFullScreenVideoCached only logs.
                mttFullVideoAd.showFullScreenVideoAd(NorroViaManager.getGameActivity());
            }

            @Override
            public void onFullScreenVideoCached() {
                ULLog.i(TAG, "showFullVideoAdv----onFullScreenVideoCached: ");
            }
        });
    }

    /**
     * Embedded ads are disabled in onConstructorAdv, and this method stays empty.
     */
    @Override
    public void showEmbeddedAdv(JsonValue json) {
    }

    /**
     * Acts only when the advId's base info type is "banner"; other types are ignored. A banner
     * close hides the container and does not destroy it.
     */
    @Override
    public void closeAdv(JsonValue json) {
        String advId = ULTool.GetJsonVal(json.asObject(), "advId", "");
        String advTypeName = ULModuleBaseAdv.getBaseAdvInfoTypeById(advId);

        // If ULRequestManager reports a /c/openAdv task state for this JSON, the banner is first
        // marked failed with showFailed. hideBannerView runs either way.
        if ("banner".equals(advTypeName)) {

            //正在拉取或者重试中,此时客户端也关闭,即当前无banner展示,关闭消息返回失败
            if(ULRequestManager.getRequestTaskState("/c/openAdv", json.asObject())){
                ULLog.e(TAG, "banner请求中被强制中断,直接返回失败");
                showFailed(advType.typeBanner, bannerJsonMap.get(advId));
            }

            // isClientCloseBanner is true, so the client gets a close result in both cases:
            // success if a container exists, failure if none does.
            hideBannerView(json.asObject(), true);
        }

    }


    /**
     * The game-activity lifecycle callbacks do nothing. Loaders and ads are released only in
     * onDisposeModule.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onInitModule() {
    }

    // 添加事件监听
    private void addListener() {
        // The show listeners are registered with priority -1. Each one calls
        // stopImmediatePropagation and then passes event.data, cast to JsonValue, to its show
        // method; a payload of any other type throws ClassCastException.
        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoSplashAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showSplashAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoVideoAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showVideoAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoInterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }

        });
        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoBannerAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showBannerAdv((JsonValue) event.data);
            }
        });
        // Unlike the show listeners, the close listener does not stop propagation. closeAdv
        // ignores advIds that are not banners.
        ULEventDispatcher.getInstance().addEventListener("/c/closeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                closeAdv((JsonValue) event.data);
            }
        });
    }

    /**
     * Destroys only the most recent interstitial and banner ads and drops the four loaders.
     * Banners still in bannerExpressAdMap, their containers and ttAdManager are left as they are,
     * and the next show creates the loaders again.
     */
    @Override
    public void onDisposeModule() {
        if (interExpressAd != null){
            interExpressAd.destroy();
            interExpressAd = null;
        }
        if (bannerExpressAd != null){
            bannerExpressAd.destroy();
            bannerExpressAd = null;
        }
        if (interAdNative != null){
            interAdNative = null;
        }
        if (videoAdNative != null){
            videoAdNative = null;
        }
        if (bannerAdNative != null){
            bannerAdNative = null;
        }
        if (fullVideoAdNative != null){
            fullVideoAdNative = null;
        }

    }

    /**
     * All three JSON entry points return null; this module answers none of these calls.
     */
    @Override
    public String onJsonAPI(String paramInJson) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject baseChannelInfo) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonRpcCallStr) {
        return null;
    }

    @Override
    public void onSplashCreate() {
    }

    @Override
    public void onSplashStart() {
        ULLog.i(TAG, "onSplashStart: ");
    }

    /**
     * Leaves the splash only on a resume that comes after onSplashStop has set mCanJump.
     */
    @Override
    public void onSplashResume() {
        ULLog.i(TAG, "onSplashResume: ");
        if (mCanJump) {
            calcCanJump();
        }
    }

    @Override
    public void onSplashPause() {
        ULLog.i(TAG, "onSplashPause: ");
    }

    /**
     * Marks that the splash activity has stopped, so that the next onSplashResume leaves the
     * splash.
     */
    @Override
    public void onSplashStop() {
        ULLog.i(TAG, "onSplashStop: ");
        mCanJump=true;
    }

    @Override
    public void onSplashRestart() {
        ULLog.i(TAG, "onSplashRestart: ");
    }

    @Override
    public void onSplashDestroy() {
        ULLog.i(TAG, "onSplashDestroy: ");
    }

    @Override
    public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
        ULLog.i(TAG, "onSplashActivityResult");
    }

    @Override
    public void onSplashDispatchTouchEvent(MotionEvent event) {
    }

    /**
     * The base-class show result hooks are empty; results are reported from the SDK callbacks
     * above.
     */
    @Override
    public void onShowSuccess(advType type) {
    }

    @Override
    public void onShowFailed(advType type) {
    }

    @Override
    public void onShowCancel(advType type) {
    }
}
