package cn.norrovia.module.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: does the SDK host's part once with the two modules, as the game would see it: a
 * splash request that runs out, then a banner request. It prints each answer the game gets and
 * each statistics row. Run it with
 * mvn -q test -Dtest=ULToutiaoAdvExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ULToutiaoAdvExample {
    /**
     * Ids and their weights are "|"-separated and paired by position, so each splash request picks
     * 887001 or 887002 by the 50|50 weights. The native parameters are keyed by groupId, not by
     * advId.
     */
    private static final String CONFIG = "{"
            + "\"screen_orientation\": \"portrait\","
            + "\"s_sdk_common_base_adv_info\": {"
            + "  \"splash_1\": {\"groupId\": \"group_splash\", \"type\": \"splash\"},"
            + "  \"banner_1\": {\"groupId\": \"group_banner\", \"type\": \"banner\", \"gravity\": \"bottom\"},"
            + "  \"video_1\": {\"groupId\": \"group_video\", \"type\": \"video\"}},"
            + "\"s_sdk_adv_toutiao_splashid\": \"887001|887002\", \"s_sdk_adv_toutiao_splashid_probability\": \"50|50\","
            + "\"s_sdk_adv_toutiao_bannerid\": \"945001\", \"s_sdk_adv_toutiao_bannerid_probability\": \"100\","
            + "\"s_sdk_adv_toutiao_videoid\": \"945101\", \"s_sdk_adv_toutiao_videoid_probability\": \"100\","
            + "\"s_sdk_adv_toutiao_interid\": \"945201\", \"s_sdk_adv_toutiao_interid_probability\": \"100\","
            + "\"s_sdk_adv_toutiao_fullscreen_videoid\": \"945301\", \"s_sdk_adv_toutiao_fullscreen_videoid_probability\": \"100\","
            + "\"o_sdk_adv_toutiao_native_parameter_list\": {\"group_splash\": \"native_splash_1\", \"group_banner\": \"native_banner_1\"},"
            + "\"o_sdk_adv_toutiao_native_parameter_probability_list\": {\"group_splash\": \"100\", \"group_banner\": \"100\"}"
            + "}";

    @Test
    public void run() {
        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The express module is listed ahead of the native one, so it gets each request first and
        // the native one serves what it fails.
        NorroViaManager.start(gameActivity, Json.parse(CONFIG).asObject(), new ULToutiaoAdv(), new ULToutiaoNativeAdv());
        ULEventDispatcher.getInstance().addEventListener("/c/openAdvResult", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                System.out.println("game got /c/openAdvResult " + event.data);
            }
        });
        // The splash ad is drawn on this activity, so it has to exist before splash_1 is
        // requested.
        Robolectric.buildActivity(ULSplashActivity.class).setup();

        ULEventDispatcher.getInstance().dispatchEventWith("/c/openAdv", new JsonObject().add("advId", "splash_1"));
        // This is looper time, not wall time. Six seconds passes the splash's timeout, which the
        // tests see end it within about five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // splashActivity is static and is cleared when the splash screen leaves, so true means it
        // has gone.
        System.out.println("splash screen gone: " + (ULSplashActivity.splashActivity == null));

        ULEventDispatcher.getInstance().dispatchEventWith("/c/openAdv", new JsonObject().add("advId", "banner_1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (String[] row : ULAccountTask.postedRows) {
            System.out.println("statistics row " + Arrays.toString(row));
        }
    }
}
