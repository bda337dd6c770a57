package cn.norrovia.module.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.mysad.sdk.openadsdk.TTNativeAd;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the host with both modules, as the start does, and records what the game gets. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdvTestBase {
    /**
     * One id per slot and no probability keys, so every request uses that id. Statistics rows
     * carry it in column 9.
     */
    static final String BASE_CONFIG = "{"
            + "\"screen_orientation\": \"portrait\","
            + "\"s_sdk_common_base_adv_info\": {"
            + "  \"splash_1\": {\"groupId\": \"g_splash\", \"type\": \"splash\"},"
            + "  \"video_1\": {\"groupId\": \"g_video\", \"type\": \"video\"},"
            + "  \"banner_1\": {\"groupId\": \"g_banner\", \"type\": \"banner\", \"gravity\": \"bottom\"},"
            + "  \"inter_1\": {\"groupId\": \"g_inter\", \"type\": \"interstitial\"},"
            + "  \"embedded_1\": {\"groupId\": \"g_embedded\", \"type\": \"embedded\"}},"
            + "\"s_sdk_adv_toutiao_splashid\": \"s1\","
            + "\"s_sdk_adv_toutiao_videoid\": \"v1\","
            + "\"s_sdk_adv_toutiao_bannerid\": \"b1\","
            + "\"s_sdk_adv_toutiao_interid\": \"i1\","
            + "\"s_sdk_adv_toutiao_fullscreen_videoid\": \"f1\","
            + "\"o_sdk_adv_toutiao_native_parameter_list\": {\"g_splash\": \"native_splash\", \"g_banner\": \"native_banner\","
            + "  \"g_inter\": \"native_inter\", \"g_embedded\": \"native_embedded\"}"
            + "}";

    Activity game;
    ULToutiaoAdv adv;
    ULToutiaoNativeAdv nativeAdv;
    /** Each answer the game got, as "cmd code msg". */
    final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Both lists are synchronized because an answer can arrive on a host timer thread while the
     * test thread reads them.
     */
    final List<JsonObject> answerJson = Collections.synchronizedList(new ArrayList<JsonObject>());

    /**
     * Parses anew on each call, so a test may edit its copy freely.
     */
    static JsonObject config() {
        return Json.parse(BASE_CONFIG).asObject();
    }

    void start(JsonObject config) {
        // postedRows and withLargeImage are static, so each start resets what an earlier test
        // left.
        ULAccountTask.postedRows.clear();
        TTNativeAd.withLargeImage = true;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        adv = new ULToutiaoAdv();
        nativeAdv = new ULToutiaoNativeAdv();
        NorroViaManager.start(game, config, adv, nativeAdv);
        for (final String result : new String[]{"/c/openAdvResult", "/c/closeAdvResult", "/c/clickNativeAdvResult", "/c/closeNativeAdvResult"}) {
            ULEventDispatcher.getInstance().addEventListener(result, 0, event -> {
                JsonObject json = (JsonObject) event.data;
                answerJson.add(json);
                // An answer without a string msg throws here, inside the dispatch.
                answers.add(result + " " + json.get("code") + " " + json.get("msg").asString());
            });
        }
    }

    /** The native splash gate is static: its own onSplashStop resets it first. */
    ActivityController<ULSplashActivity> splash() {
        nativeAdv.onSplashStop();
        return Robolectric.buildActivity(ULSplashActivity.class).setup();
    }

    static void send(String cmd, String advId) {
        ULEventDispatcher.getInstance().dispatchEventWith(cmd, new JsonObject().add("advId", advId));
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs what falls due; idle(0) runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** For the host's timers, which run on real time: runs the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s, before it gives up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Each statistics row as "module type status". */
    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Iterated under the list's lock, since rows can be added from timer threads meanwhile.
        synchronized (ULAccountTask.postedRows) {
            for (String[] row : ULAccountTask.postedRows) {
                // Columns 1 to 3 are module, type and status. The tests read the message at 4,
                // "native" at 8 and the code id at 9.
                rows.add(row[1] + " " + row[2] + " " + row[3]);
            }
        }
        return rows;
    }

    static String[] lastRow() {
        // Throws if no row has been posted yet.
        return ULAccountTask.postedRows.get(ULAccountTask.postedRows.size() - 1);
    }
}
