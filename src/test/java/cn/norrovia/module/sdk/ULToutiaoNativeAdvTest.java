package cn.norrovia.module.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.mysad.sdk.openadsdk.TTNativeAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class ULToutiaoNativeAdvTest extends AdvTestBase {
    /**
     * The desc the tests expect on every native ad.
     */
    private static final String DEFAULT_DESC = "哇!这个真的很不错!";

    /** The express splash has no id, so the native splash serves the request. */
    private static JsonObject nativeSplashConfig() {
        JsonObject config = config();
        config.remove("s_sdk_adv_toutiao_splashid");
        return config;
    }

    private static TextView text(ULSplashActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void nativeSplashShowsTheAdCountsDownAndLeaves() throws InterruptedException {
        start(nativeSplashConfig());
        final ActivityController<ULSplashActivity> splash = splash();
        send("/c/openAdv", "splash_1");
        idle(100);

        ULSplashActivity activity = splash.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ul_native_content_layout).getVisibility());
        assertEquals("native_splash", text(activity, R.id.ul_native_title).getText().toString());
        assertEquals(DEFAULT_DESC, text(activity, R.id.ul_native_desc).getText().toString());
        // The countdown starts at five seconds.
        assertEquals("5s", text(activity, R.id.ul_native_time_text).getText().toString());
        String[] success = lastRow();
        // Column 8 marks a native row, and column 9 holds the group's native parameter.
        assertEquals("ULToutiaoNativeAdv splash success native native_splash", success[1] + " " + success[2] + " " + success[3] + " " + success[8] + " " + success[9]);

        // The countdown runs on real-time timers, so only waitFor sees it reach zero.
        waitFor(() -> "0s".contentEquals(text(activity, R.id.ul_native_time_text).getText()));
        // Reaching 0s does not leave yet; leaving comes after it.
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);
        assertNull(ULSplashActivity.splashActivity);
        assertFalse(rows().contains("ULToutiaoNativeAdv splash failed"));
    }

    @Test
    public void nativeSplashSkipLeavesEarlyAndATapIsReported() throws InterruptedException {
        start(nativeSplashConfig().set("screen_orientation", "landscape"));
        ActivityController<ULSplashActivity> splash = splash();
        send("/c/openAdv", "splash_1");
        idle(100);
        ULSplashActivity activity = splash.get();
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) text(activity, R.id.ul_native_title).getLayoutParams();
        // In landscape the title is placed by a RIGHT_OF rule.
        assertTrue(titleParams.getRules()[RelativeLayout.RIGHT_OF] != 0);

        ((View) text(activity, R.id.ul_native_time_text).getParent()).performClick();
        // The tap on the countdown's parent counted as an ad click, giving one clicked row and one
        // onAdClicked log.
        String[] clicked = lastRow();
        assertEquals("splash clicked native native_splash", clicked[2] + " " + clicked[3] + " " + clicked[8] + " " + clicked[9]);
        assertEquals(1, ShadowLog.getLogsForTag("ULToutiaoNativeAdvItem").stream().filter(log -> log.msg.startsWith("onAdClicked")).count());

        long skipped = System.currentTimeMillis();
        text(activity, R.id.ul_native_skip_text).performClick();
        waitFor(activity::isFinishing);
        // Skip leaves well inside the five-second countdown.
        assertTrue(System.currentTimeMillis() - skipped < 3000);
    }

    @Test
    public void nativeSplashMovesOnWhenNoAdComesWithinThreeSecondsAndDropsTheLateOne() throws InterruptedException {
        start(nativeSplashConfig());
        ActivityController<ULSplashActivity> splash = splash();
        send("/c/openAdv", "splash_1");
        // Runs the posts up to the native request, leaving the ad network's answer queued.
        for (int i = 0; i < 10 && !rows().contains("ULToutiaoNativeAdv splash branchAdvRequest"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The looper is not run while waiting, so this answer can only come from the host's timer,
        // after three seconds without an ad.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("request time is too lang", lastRow()[4]);
        assertEquals(asList("/c/openAdvResult 0 show adv failed"), answers);
        // Now the late ad's queued answer runs, and it must not put up the splash views.
        idle(100);
        assertNull(splash.get().findViewById(R.id.ul_native_time_text));
    }

    @Test
    public void nativeSplashLoadFailureMovesOn() {
        JsonObject config = nativeSplashConfig();
        // Without the parameter list, the native load fails.
        config.remove("o_sdk_adv_toutiao_native_parameter_list");
        start(config);
        splash();
        send("/c/openAdv", "splash_1");
        idle(100);
        assertEquals("ULToutiaoNativeAdv splash failed", rows().get(rows().size() - 1));
        assertEquals(asList("/c/openAdvResult 0 show adv failed"), answers);
    }

    @Test
    public void nativeBannerAfterExpressFailsAnswersDataClicksOnceAndCloses() {
        JsonObject config = config();
        config.remove("s_sdk_adv_toutiao_bannerid");
        start(config);
        send("/c/openAdv", "banner_1");
        idle(100);
        // The native data answer comes first, then the plain success.
        assertEquals(asList("/c/openAdvResult 1 show native adv success", "/c/openAdvResult 1 show adv success"), answers);
        JsonObject nativeData = answerJson.get(0).get("nativeData").asObject();
        assertEquals("native_banner", nativeData.getString("title", null));
        assertEquals(DEFAULT_DESC, nativeData.getString("desc", null));
        assertTrue(nativeData.getString("url", "").matches("file://.*/native_banner_icon\\.png"));
        assertEquals(asList("ULToutiaoAdv banner branchAdvRequest", "ULToutiaoAdv banner failed",
                "ULToutiaoNativeAdv banner branchAdvRequest", "ULToutiaoNativeAdv banner success"), rows());
        assertEquals("native native_banner", lastRow()[8] + " " + lastRow()[9]);

        answers.clear();
        send("/c/clickNativeAdv", "banner_1");
        // A second click on the same ad fails.
        send("/c/clickNativeAdv", "banner_1");
        // Closing answers twice: the native close, then the ad's closed.
        send("/c/closeNativeAdv", "banner_1");
        idle(100);
        assertEquals(asList("/c/clickNativeAdvResult 1 click native adv success", "/c/openAdvResult 1 show adv clicked",
                "/c/clickNativeAdvResult 0 click native adv failed",
                "/c/closeNativeAdvResult 1 close native adv success", "/c/openAdvResult 1 show adv closed"), answers);
        // Rows 0 to 3 are the two requests and their results.
        assertEquals(asList("ULToutiaoNativeAdv banner clicked", "ULToutiaoNativeAdv banner clickfailed"),
                rows().subList(4, 6));
    }

    @Test
    public void nativeInterstitialAndEmbeddedServeTheirEventsAndAFailureAnswersEmptyData() {
        JsonObject config = config();
        start(config);
        // The native interstitial is asked for by its own event, not by /c/openAdv.
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToutiaoNativeInterAdv", new JsonObject().add("advId", "inter_1"));
        send("/c/openAdv", "embedded_1");
        idle(100);
        assertEquals("native_inter", answerJson.get(0).get("nativeData").asObject().getString("title", null));
        // Each success answers twice, so the embedded ad's data is at index 2.
        assertEquals("native_embedded", answerJson.get(2).get("nativeData").asObject().getString("title", null));

        // Edited after start, as the module reads the parameter list at request time.
        config.get("o_sdk_adv_toutiao_native_parameter_list").asObject().remove("g_embedded");
        answers.clear();
        answerJson.clear();
        send("/c/openAdv", "embedded_1");
        idle(100);
        assertEquals(asList("/c/openAdvResult 0 show native adv failed", "/c/openAdvResult 0 show adv failed"), answers);
        // A failure still carries nativeData, with an empty title.
        assertEquals("", answerJson.get(0).get("nativeData").asObject().getString("title", null));
        assertEquals("ULToutiaoNativeAdv embedded failed", rows().get(rows().size() - 1));
    }

    @Test
    public void nativeAdsWithOnlyAnIconStillShowTheIcon() {
        JsonObject config = nativeSplashConfig();
        // With no banner id, the native module serves the banner too.
        config.remove("s_sdk_adv_toutiao_bannerid");
        start(config);
        // Set after start, which resets it to true.
        TTNativeAd.withLargeImage = false;
        ActivityController<ULSplashActivity> splash = splash();
        send("/c/openAdv", "splash_1");
        idle(100);
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.ul_native_content_layout).getVisibility());
        assertEquals("ULToutiaoNativeAdv splash success", String.join(" ", asList(lastRow()).subList(1, 4)));

        answerJson.clear();
        send("/c/openAdv", "banner_1");
        idle(100);
        assertTrue(answerJson.get(0).get("nativeData").asObject().getString("url", "").matches("file://.*/native_banner_icon\\.png"));
    }

    @Test
    public void nativeSplashGateNeedsDismissalAndResumeInEitherOrderAndAStopRearmsIt() {
        start(config());
        ActivityController<ULSplashActivity> splash = splash();
        // setup() has already resumed the splash, so the dismissal alone finishes it.
        nativeAdv.onNativeSplashAdDismissed();
        assertTrue(splash.get().isFinishing());

        splash = splash();
        // A stop rearms the gate, so the dismissal then waits for the next resume.
        nativeAdv.onSplashStop();
        nativeAdv.onNativeSplashAdDismissed();
        assertFalse(splash.get().isFinishing());
        nativeAdv.onSplashResume();
        assertTrue(splash.get().isFinishing());
    }
}
