/*
 * Shows TTAdSdk native ads in three ways. On the splash activity they appear as a full screen. For
 * banner, interstitial and embedded slots they are handed to the game as data. The game sends
 * click and close requests back through events. Every ad is fetched through one
 * ULNativeAdvItemCacher built in initModuleAdv, so that method must run before any show call. The
 * splash path races a 3-second timer against the cacher's callback, draws the ad, then runs a
 * 5-second countdown; its end or a skip tap leads, after 200 ms, to removing the splash once the
 * static mCanJump gate allows it.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.ULCallBackManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.ULNativeAdvItemCacher;
import cn.norrovia.base.ULNativeAdvResponseDataItem;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.base.myinterface.ULINativeAdvItemProvider;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.Job;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;
import cn.norrovia.utils.timer.trigger.Trigger;

import com.bumptech.glide.Glide;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mysad.sdk.openadsdk.TTAdManager;
import com.mysad.sdk.openadsdk.TTAdSdk;
import com.mysad.sdk.openadsdk.TTImage;
import com.mysad.sdk.openadsdk.TTNativeAd;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The splash UI state (textView, countdownSeconds) and the request timer pair are instance fields,
 * so a second splash started before the first ends overwrites them.
 */
public class ULToutiaoNativeAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {
    private static final String TAG = "ULToutiaoNativeAdv";
    private FrameLayout rootView;
    private static final String DEFAULT_TITLE = "广而告之";
    private static final String DEFAULT_DESC = "哇!这个真的很不错!";
    /**
     * Seconds left on the splash countdown; set back to 5 for each shown splash and lowered toward
     * 0, never below it, by setTimeName.
     */
    private int countdownSeconds = 5;

    private TextView textView;
    /**
     * Together with timerTask this is non-null only while a splash request is pending; stopTimer
     * nulls both at once.
     */
    private Timer splashRequestTimer;
    private TimerTask timerTask;
    /**
     * Read from the splash request JSON in showSplashAdv and passed to showNextAdv when the cacher
     * reports a failure.
     */
    private boolean isStopDispatch;
    /**
     * Fetched once from TTAdSdk and shared by every item the provider creates.
     */
    private TTAdManager ttAdManager;
    private ULNativeAdvItemCacher nativeAdvItemCacher;
    /**
     * Static gate for leaving the splash: removal needs two signals, and the first one only sets
     * this to true.
     */
    private static boolean mCanJump = false;

    private HashMap<String, ViewGroup> nativeExposuredParentView = new HashMap<>();


    /**
     * The first call, with the gate closed, only opens it; a call with the gate open removes the
     * splash. Trace: resume opens the gate, then a dismissal finds it open and removes. If the
     * splash was stopped in between, onSplashStop closes the gate, the dismissal only reopens it,
     * and removal waits for onSplashResume.
     */
    private static void calcCanJump() {
        if (mCanJump) {
            ULSplashActivity.removeULSplash();
        }else {
            mCanJump = true;
        }
    }

    /**
     * Registers the event listeners and reads the parameter list, the probability list and the
     * base adv info. It then builds the cacher that every show path uses.
     */
    @Override
    public void initModuleAdv() {
        ULLog.i(TAG, "initModuleAdv: Native");
        addListener();
        JsonObject paramListObj = ULTool.getCopOrConfigObject("o_sdk_adv_toutiao_native_parameter_list", null);
        JsonObject paramProbabilityListObj = ULTool.getCopOrConfigObject("o_sdk_adv_toutiao_native_parameter_probability_list", null);

        JsonObject advInfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);

        // Kept if already set, so a repeated init reuses the same manager.
        if (ttAdManager == null) {
            ttAdManager = TTAdSdk.getAdManager();
        }

        // This is how the cacher makes new items: each one gets the activity, one ad parameter,
        // the shared ttAdManager and the cacher's callback.
        ULINativeAdvItemProvider nativeAdvItemProvider = new ULINativeAdvItemProvider() {
            @Override
            public ULINativeAdvItem getItem(Activity activity, String advParam, ULINativeAdvItemCallback callback) {
                return new ULToutiaoNativeAdvItem(activity, advParam, ttAdManager, callback);
            }
        };

        nativeAdvItemCacher = new ULNativeAdvItemCacher(advInfoObj, paramListObj, paramProbabilityListObj, nativeAdvItemProvider);

    }

    //启动一个定时，同时处理响应回调和定时任务到期，哪个先执行就执行哪个，执行完就执行后续的处理，并取消另外一个。
    private void startSplashRequestTimer(JsonObject splashJson) {
        ULLog.i(TAG, "startSplashRequestTimer: 启动一个定时");
        // The timer, and the callbacks below, decide the race through stopTimer, which is
        // synchronized. Whichever side stops the live timer first wins, and the other side then
        // does nothing.
        splashRequestTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Returning here means a callback already stopped the timer and handled the
                // result.
                if (!stopTimer()) {
                    return;
                }
                ULLog.i(TAG, "startSplashRequestTimer: 定时时间到了还未取消");
                // Runs on the Timer's own thread, not the main thread, and reads isStopDispatch
                // again from the JSON instead of using the field.
                boolean isStopDispatch = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);
                showNextAdv(advType.typeSplash, splashJson, isStopDispatch);
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoNativeAdvCallBack", "request time is too lang");

                String advId = splashJson.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");

                // Every report in this class uses the same ten slots: the value 3, TAG, ad kind,
                // status, message, group id, adv id, tag, short title and parameter.
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "request time is too lang", advGroupId, advId, advEventDesc, "", ""});

            }
        };

        // First run comes after 3000 ms. The 1 ms period brings no repeats, since that run either
        // finds the timer already stopped or stops it itself.
        splashRequestTimer.schedule(timerTask, 3000, 1);
    }

    /**
     * Stops the live timer and returns true, or returns false when it was already stopped. Both
     * fields are nulled, and that null is the "already handled" signal.
     */
    private synchronized boolean stopTimer() {
        if (splashRequestTimer == null) {
            return false;
        }
        splashRequestTimer.cancel();
        timerTask.cancel();
        splashRequestTimer = null;
        timerTask = null;
        return true;
    }

    /**
     * Passes the video, url, gift and icon types to setDisableAdvPriority; these are the kinds
     * whose show methods below are empty.
     */
    @Override
    public void onConstructorAdv() {
        setDisableAdvPriority(advType.typeVideo, advType.typeUrl, advType.typeGift, advType.typeIcon);
    }

    /**
     * All work runs in a Runnable posted to the main thread. The request is reported first, then
     * the 3-second race starts before the fetch, so a fetch that never calls back still ends in
     * showNextAdv.
     */
    @Override
    public void showSplashAdv(JsonValue json) {
        final JsonObject jsonObject = json.asObject();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                String advId = jsonObject.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(jsonObject, "tag", "");

                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", ""});
                //设置初始化参数
                isStopDispatch = ULTool.GetJsonValBoolean(jsonObject, "isStopDispatch", false);

                startSplashRequestTimer(jsonObject);

                // Points the cacher at the splash activity before fetching, while the other ad
                // kinds point it at the game activity.
                nativeAdvItemCacher.setActivity(ULSplashActivity.splashActivity);
                nativeAdvItemCacher.getAdvItem(advGroupId, jsonObject, new ULNativeAdvItemCacher.CacheCallback() {
                    @Override
                    public void onGetAdItem(JsonObject gameJson, Object response) {

                        // Only the side that stops the live timer goes on; a success that arrives
                        // after the timer fired is dropped.
                        if (stopTimer()) {
                            ULLog.i(TAG, "onReadyAd: 定时任务内有回调，取消定时");
                            onSplashAdvShow(gameJson, response);
                        }
                    }

                    @Override
                    public void onGetAdItemFailed(JsonObject gameJson, Object response, Object error) {
                        String errorMsg = "";
                        if (error != null) {
                            errorMsg = error.toString();
                        }
                        ULLog.e(TAG, "onGetAdItemFailed:"+errorMsg);
                        // Same race as on success: a failure after the timeout has already been
                        // handled is not reported twice.
                        if (stopTimer()) {
                            ULLog.i(TAG, "onReadyAd: 定时任务内有回调，取消定时");
                            showNextAdv(advType.typeSplash, jsonObject, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoNativeAdvCallBack", errorMsg);
                            ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", errorMsg, advGroupId, advId, advEventDesc, "", ""});
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws the fetched ad over the splash activity and reports success. The response must be a
     * ULNativeAdvResponseDataItem wrapping a TTNativeAd. With no splash activity the whole body is
     * skipped and nothing is reported.
     */
    private void onSplashAdvShow(final JsonObject gameJson, final Object response) {
        String advId = gameJson.get("advId").asString();
        String advGroupId = getBaseAdvInfoGroupIdById(advId);
        String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");
        final ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) response;
        final TTNativeAd nativeResponse = (TTNativeAd) item.getResponse();

        final Activity splashActivity = ULSplashActivity.splashActivity;
        if (splashActivity != null) {
            LayoutInflater mInflater = LayoutInflater.from(splashActivity);

            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            //此处取config里面的横竖屏
            String orientation = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "screen_orientation", "");
            String splashLayoutName;
            // Only the exact value landscape picks the landscape layout; any other or missing
            // value gives the portrait one.
            if ("landscape".equals(orientation)) {
                splashLayoutName = "ul_native_splash_layout_landscape";
            } else {
                splashLayoutName = "ul_native_splash_layout_portrait";
            }

            View parentSplashLayout;
            try {
                parentSplashLayout = mInflater.inflate(CPResourceUtil.getLayoutId(splashActivity, splashLayoutName), null);
            } catch (Exception e) {
                // An inflate failure hands the slot to the next ad, as the timeout path does, and
                // returns before anything is added to the screen.
                ULLog.e(TAG, "原生资源加载异常,需检查是否加入原生资源模块");

                boolean isStopDispatch = ULTool.GetJsonValBoolean(gameJson ,"isStopDispatch",false);
                showNextAdv(advType.typeSplash,  gameJson ,isStopDispatch);

                ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoNativeAdvCallBack", "原生布局加载异常,你是不是打包没加原生资源模块");
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "layout inflate error", advGroupId, advId, advEventDesc, "", ""});
                return;
            }
            // Added on top of the splash activity's existing content rather than replacing it.
            splashActivity.addContentView(parentSplashLayout,relLayoutParams);

            // The countdown starts at countdownSeconds, reset to 5 for each splash. The label shows
            // "5s" at once, and setTimeName then ticks it down once per second.
            textView = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_time_text"));
            countdownSeconds = 5;
            textView.setText("5s");
            setTimeName();


            TextView skipText = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_skip_text"));
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping cancels the pending countdown tick so the countdown cannot also
                    // reach zero. Both routes end in the same 200 ms delayed dismissal.
                    ScheduledManager.getInstance().cancel("setTimeName");
                    onNativeSplashAdDismissedDelay();
                }
            });

            String title = nativeResponse.getTitle();
            if (title == null || title.isEmpty()) {
                title = DEFAULT_TITLE;
            }
            TTImage icon = nativeResponse.getIcon();
            // The image list may be empty, leaving image null. The large image is used only when
            // there is no valid icon.
            TTImage image = nativeResponse.getImageList().isEmpty() ? null : nativeResponse.getImageList().get(0);
            String url;
            // Icon layout: shows the content block with logo, title and description, and the fixed
            // defaults stand in for a missing title or description. A null image url is loaded as
            // the empty string.
            if (icon != null && icon.isValid()) {
                RelativeLayout relativeLayout = ULSplashActivity.splashActivity.findViewById(CPResourceUtil.getId(ULSplashActivity.splashActivity, "ul_native_content_layout"));
                relativeLayout.setVisibility(View.VISIBLE);
                ImageView logoImage = ULSplashActivity.splashActivity.findViewById(CPResourceUtil.getId(ULSplashActivity.splashActivity, "ul_native_logo_image"));
                if (icon.getImageUrl() == null) {
                    url = "";
                }else {
                    url = icon.getImageUrl();
                }
                Glide.with(splashActivity).load(url).into(logoImage);

                TextView titleText = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_title"));
                titleText.setText(title);

                TextView descText = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_desc"));
                String desc = nativeResponse.getDescription();
                if (desc == null || desc.isEmpty()) {
                    desc = DEFAULT_DESC;
                }
                descText.setText(desc);
            } else if (image != null && image.isValid()) {
                // Large-image layout, used only without a valid icon; when neither is valid, no ad
                // content is made visible.
                ImageView nativeImage = ULSplashActivity.splashActivity.findViewById(CPResourceUtil.getId(ULSplashActivity.splashActivity, "ul_native_image"));
                nativeImage.setVisibility(View.VISIBLE);
                if (image.getImageUrl() == null) {
                    url = "";
                }else {
                    url = image.getImageUrl();
                }
                Glide.with(splashActivity).load(url).into(nativeImage);
            }

            // The parameter the cacher used to fetch this response, looked up by the response
            // object; it is sent with both the click and the success report.
            final String param = nativeAdvItemCacher.nativeItemParamsMap.get(response);
            // A tap anywhere on the inflated layout counts as an ad click and is forwarded to the
            // item before being reported.
            parentSplashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick();

                    String nativeAdvTitle = nativeResponse.getTitle();
                    if (nativeAdvTitle == null || nativeAdvTitle.isEmpty()) {
                        nativeAdvTitle = DEFAULT_TITLE;
                    }
                    // Reports carry at most the first 6 characters of the title, so a 10-character
                    // title is cut to its first 6.
                    if (nativeAdvTitle.length() > 6) {
                        nativeAdvTitle = nativeAdvTitle.substring(0, 6);
                    }
                    ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "clicked", "", advGroupId, advId, advEventDesc, nativeAdvTitle, param});
                }
            });
            // Cut only after setText above, so the screen shows the full title while the report
            // gets 6 characters.
            if (title.length() > 6) {
                title = title.substring(0, 6);
            }

            ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "success", "", advGroupId, advId, advEventDesc, title, param});

        }

    }

    /**
     * Runs one countdown tick as a one-shot trigger 1 s out. Its job moves to the main thread,
     * lowers countdownSeconds, updates the label, then schedules the next tick or starts the
     * dismissal. Cancelling by name first keeps only one tick pending. From 5 the label shows 4,
     * 3, 2, 1, 0, and at 0 dismissal begins about 5 s after the ad appeared.
     */
    private void setTimeName() {
        ScheduledManager.getInstance().cancel("setTimeName");
        Trigger task = new SimpleTrigger("setTimeName", new Date(System.currentTimeMillis() + 1000), new Job() {
            @Override
            public void execute(Trigger trigger) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The guard keeps the count from going below zero.
                        if (countdownSeconds > 0) {
                            countdownSeconds--;
                        }
                        textView.setText(countdownSeconds + "s");
                        if (countdownSeconds != 0) {
                            setTimeName();
                        }else {
                            onNativeSplashAdDismissedDelay();
                        }
                    }
                });
            }
        });
        ScheduledManager.getInstance().schedule(task);

    }

    /**
     * Ends the splash; whether removal happens now or on the next resume depends on the mCanJump
     * gate.
     */
    public void onNativeSplashAdDismissed() {
        calcCanJump();
    }

    /**
     * Waits 200 ms before dismissing. Cancelling a pending trigger of the same name first means a
     * skip tap and the countdown end close together still lead to one call.
     */
    private void onNativeSplashAdDismissedDelay () {
        ScheduledManager.getInstance().cancel("onNativeSplashAdDismissedDelay");
        Trigger task = new SimpleTrigger("onNativeSplashAdDismissedDelay", new Date(System.currentTimeMillis() + 200), new Job() {
            @Override
            public void execute(Trigger trigger) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onNativeSplashAdDismissed();
                    }
                });
            }
        });
        ScheduledManager.getInstance().schedule(task);
    }

    /**
     * Video requests do nothing in this module.
     */
    @Override
    public void showVideoAdv(JsonValue json) {
    }

    @Override
    public void showBannerAdv(JsonValue json) {
        // Banner, interstitial and embedded requests share onNativeAdvShow and differ only in the
        // type passed.
        onNativeAdvShow(advType.typeBanner, json.asObject());
    }

    @Override
    public void showInterstitialAdv(JsonValue json) {
        onNativeAdvShow(advType.typeInterstitial, json.asObject());
    }

    /**
     * Fetches one ad for the game activity and hands its url, title, description and button text
     * to the game through showNativeAdvResultSuccess and an event, then marks it shown.
     * showNativeAdvClick later asks the cacher for the item in use under the same group id.
     */
    private void onNativeAdvShow(final advType enumType, final JsonObject gameJson) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String advTypeStr = enumType.name();
                // The kind name drops the 4-character prefix of the enum name and is lower-cased,
                // so typeBanner becomes banner.
                String typeStr = advTypeStr.substring(4,advTypeStr.length()).toLowerCase();

                String advId = gameJson.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");

                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, typeStr, "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", ""));

                //设置初始化参数
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(gameJson, "isStopDispatch", false);

                nativeAdvItemCacher.setActivity(NorroViaManager.getGameActivity());

                nativeAdvItemCacher.getAdvItem(advGroupId, gameJson, new ULNativeAdvItemCacher.CacheCallback() {
                    @Override
                    public void onGetAdItem(JsonObject gameJson, Object adResponse) {
                        ULLog.i(TAG, "请求到原生广告");

                        final ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) adResponse;
                        TTNativeAd response = (TTNativeAd) item.getResponse();

                        String title = response.getTitle();
                        String url = "";
                        String desc = response.getDescription();
                        TTImage icon = response.getIcon();
                        // An empty image list leaves image null. The url prefers a valid icon,
                        // then a valid image, and otherwise stays "".
                        TTImage image = response.getImageList().isEmpty() ? null : response.getImageList().get(0);
                        if (icon != null && icon.isValid()) {
                            url = icon.getImageUrl();
                        } else if (image != null && image.isValid()) {
                            url = image.getImageUrl();
                        }

                        // The button text is passed as it comes; unlike title and description it
                        // gets no default.
                        String targetTitle = response.getButtonText();

                        if (title == null || title.isEmpty()) {
                            title = DEFAULT_TITLE;
                        }
                        if (desc == null || desc.isEmpty()) {
                            desc = DEFAULT_DESC;
                        }
                        JsonObject nativeDataJson = new JsonObject();
                        nativeDataJson.set("url", url);
                        nativeDataJson.set("title", title);
                        nativeDataJson.set("desc", desc);
                        nativeDataJson.set("targetTitle", targetTitle);

                        showNativeAdvResultSuccess(nativeDataJson, gameJson);

                        // Counted as shown right after the data is handed to the game.
                        onNativeAdvExposured(advId, gameJson, item);

                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoNativeAdvCallBack", nativeDataJson.toString());
                    }

                    @Override
                    public void onGetAdItemFailed(JsonObject gameJson, Object response, Object error) {
                        String errorMsg = "";
                        if (error != null) {
                            errorMsg = error.toString();
                        }
                        // The failure result keeps the same four keys, all set to the empty
                        // string.
                        JsonObject nativeDataJson = new JsonObject();
                        nativeDataJson.set("url", "");
                        nativeDataJson.set("title", "");
                        nativeDataJson.set("desc", "");
                        nativeDataJson.set("targetTitle", "");

                        showNativeAdvResultFailed(nativeDataJson, gameJson);

                        String advId = gameJson.get("advId").asString();
                        String advGroupId = getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");

                        // The next ad kind comes from the base adv info for this advId, not from
                        // enumType; if no enum name matches, getEnumType gives null.
                        String type = getBaseAdvInfoTypeById(advId);
                        showNextAdv(getEnumType(type), gameJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoNativeAdvCallBack", errorMsg);

                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, type, "failed", errorMsg, advGroupId, advId, advEventDesc, "", ""));

                    }
                });

            }
        });

    }

    /**
     * Calls showAdv for the kind looked up from the advId and reports success with the shortened
     * title and the fetch parameter.
     */
    private void onNativeAdvExposured(String advId, JsonObject gameJson, Object adResponse) {
        String type = getBaseAdvInfoTypeById(advId);
        String advGroupId = getBaseAdvInfoGroupIdById(advId);
        String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");

        showAdv(getEnumType(type), gameJson);

        final ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) adResponse;
        TTNativeAd nativeResponse = (TTNativeAd) item.getResponse();

        String nativeAdvTitle = nativeResponse.getTitle();
        if (nativeAdvTitle == null || nativeAdvTitle.isEmpty()) {
            nativeAdvTitle = DEFAULT_TITLE;
        }
        if (nativeAdvTitle.length() > 6) {
            nativeAdvTitle = nativeAdvTitle.substring(0, 6);
        }
        final String param = nativeAdvItemCacher.nativeItemParamsMap.get(adResponse);

        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, type, "success", "", advGroupId, advId, advEventDesc, nativeAdvTitle, param));

    }

    /**
     * Handles a click the game reports for a shown ad. With no item in use for the group, the
     * click fails and is reported as clickfailed. Otherwise the click is forwarded to the item,
     * both result callbacks run, and the item is disposed after the report, which leaves the
     * parameter slot empty.
     */
    private void showNativeAdvClick(final JsonValue data) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JsonObject dataJson = data.asObject();

                String advId = dataJson.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);

                String type = getBaseAdvInfoTypeById(advId);

                String advEventDesc = ULTool.GetJsonVal(dataJson, "tag", "");

                ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) nativeAdvItemCacher.pollUsingItem(advGroupId);
                if (item == null) {
                    showNativeClickResultFailed(data);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, type, "clickfailed", "", advGroupId, advId, advEventDesc, "", ""));
                } else {
                    item.onClick();
                    showNativeClickResultSuccess(data);

                    ULCallBackManager.getInstance().clickCallBack(1, "show adv clicked", dataJson);

                    TTNativeAd response = (TTNativeAd) item.getResponse();

                    String nativeAdvTitle = response.getTitle();
                    if (nativeAdvTitle == null || nativeAdvTitle.isEmpty()) {
                        nativeAdvTitle = DEFAULT_TITLE;
                    }
                    if (nativeAdvTitle.length() > 6) {
                        nativeAdvTitle = nativeAdvTitle.substring(0, 6);
                    }
                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, type, "clicked", "", advGroupId, advId, advEventDesc, nativeAdvTitle, ""));

                    item.onDispose();
                }

            }
        });
    }

    /**
     * There is no failure branch: the close result callback and showClose both run for the kind
     * derived from the advId.
     */
    private void showNativeAdvClose(final JsonValue data) {
        ULLog.i(TAG, "请求关闭NativeAdv");

        final JsonObject dataJson = data.asObject();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String advId = dataJson.get("advId").asString();
                String type = getBaseAdvInfoTypeById(advId);

                showNativeCloseResultSuccess(data);

                showClose(getEnumType(type), dataJson);
            }
        });

    }

    /**
     * Maps a kind string back to the enum by the rule used in onNativeAdvShow, so interstitial
     * finds typeInterstitial. Returns null when no name matches. A name shorter than 4 characters
     * would throw in substring; the catch prints it and null is returned.
     */
    private advType getEnumType(String type) {
        advType result = null;
        try {
            for (advType advType : advType.values()) {

                String advTypeStr = advType.name();
                String typeStr = advTypeStr.substring(4,advTypeStr.length()).toLowerCase();
                if (typeStr.equals(type)) {
                    result = advType;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void showGiftAdv(JsonValue json) {

    }

    @Override
    public void showIconAdv(JsonValue json) {

    }

    @Override
    public void showUrlAdv(JsonValue json) {

    }

    @Override
    public void showEmbeddedAdv(JsonValue json) {
        onNativeAdvShow(advType.typeEmbedded, json.asObject());
    }

    /**
     * Does nothing; closing goes through the /c/closeNativeAdv event instead.
     */
    @Override
    public void closeAdv(JsonValue json) {

    }

    @Override
    public void onInitModule() {
    }

    /**
     * The three show events are consumed with stopImmediatePropagation, so later listeners do not
     * see them; close and click events are passed on. Every event's data is cast to JsonValue
     * without a check.
     */
    private void addListener() {
        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoNativeInterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });

        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoNativeBannerAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showBannerAdv((JsonValue) event.data);
            }
        });

        ULEventDispatcher.getInstance().addEventListener("eventShowToutiaoNativeEmbeddedAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showEmbeddedAdv((JsonValue) event.data);
            }
        });

        ULEventDispatcher.getInstance().addEventListener("/c/closeNativeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                showNativeAdvClose((JsonValue) event.data);
            }
        });

        ULEventDispatcher.getInstance().addEventListener("/c/clickNativeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                showNativeAdvClick((JsonValue) event.data);
            }
        });
    }


    @Override
    public void onDisposeModule() {
    }

    /**
     * Returns null for JSON API calls, and likewise for the channel info and RPC calls below.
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

    /**
     * The activity lifecycle hooks from here to onNewIntent, and the show result hooks after them,
     * take no action.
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
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {

    }


    /***
     * 开屏
     */
    @Override
    public void onSplashCreate() {

    }

    @Override
    public void onSplashStart() {

    }

    /**
     * Coming back to the front removes the splash if a dismissal was already waiting, then opens
     * the gate so a later dismissal removes it at once.
     */
    @Override
    public void onSplashResume() {
        if (mCanJump) {
            calcCanJump();
        }
        mCanJump = true;
    }

    @Override
    public void onSplashPause() {

    }

    /**
     * Closing the gate while the splash is hidden means a dismissal in the meantime only reopens
     * it, leaving removal to onSplashResume.
     */
    @Override
    public void onSplashStop() {
        mCanJump = false;
    }

    @Override
    public void onSplashRestart() {

    }

    @Override
    public void onSplashDestroy() {
    }

    @Override
    public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSplashDispatchTouchEvent(MotionEvent ev) {

    }
}
