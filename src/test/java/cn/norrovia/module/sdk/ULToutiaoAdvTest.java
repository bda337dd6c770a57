package cn.norrovia.module.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ULToutiaoAdvTest extends AdvTestBase {

    /**
     * The ad view is the first child of the latest dialog's content, and that dialog has to be
     * showing.
     */
    private static View dialogAdView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void expressSplashShowsFullScreenCountsOneClickAndLeavesWhenItTimesOut() {
        start(config());
        ActivityController<ULSplashActivity> splash = splash();
        send("/c/openAdv", "splash_1");
        idle(100);

        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The ad's container is added last, on top of the splash screen, and fills its height.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        View adView = container.getChildAt(0);
        // Two clicks give one "clicked" row, because the splash counts only its first click.
        adView.performClick();
        adView.performClick();
        assertEquals(asList("ULToutiaoAdv splash branchAdvRequest", "ULToutiaoAdv splash success",
                "ULToutiaoAdv splash clicked"), rows());
        assertEquals("s1", lastRow()[9]);

        // The splash times out within 5.1 s of looper time, finishing the activity and clearing
        // the static splashActivity.
        idle(5000);
        assertTrue(splash.get().isFinishing());
        assertNull(ULSplashActivity.splashActivity);
    }

    @Test
    public void expressSplashWithoutIdRemovesItsContainerAndTheNativeSplashFollows() {
        JsonObject config = config();
        config.remove("s_sdk_adv_toutiao_splashid");
        start(config);
        ActivityController<ULSplashActivity> splash = splash();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        int childrenBefore = content.getChildCount();
        send("/c/openAdv", "splash_1");
        idle(100);

        // Only the native splash's layout is added, so the express container was taken off again
        // after it failed.
        assertEquals(childrenBefore + 1, content.getChildCount());
        assertTrue(content.getChildAt(childrenBefore) instanceof RelativeLayout);
        assertEquals(asList("ULToutiaoAdv splash branchAdvRequest", "ULToutiaoAdv splash failed",
                "ULToutiaoNativeAdv splash branchAdvRequest", "ULToutiaoNativeAdv splash success"), rows());
    }

    @Test
    public void rewardVideoAnswersShownClickedClosedAndAnEarlyCloseFails() {
        start(config());
        send("/c/openAdv", "video_1");
        idle(100);
        assertSame(game, ShadowDialog.getLatestDialog().getOwnerActivity());
        dialogAdView().performClick();
        // Three seconds lets the video play to the end. The second round closes after 100 ms and
        // fails.
        idle(3000);
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        assertEquals(asList("/c/openAdvResult 1 show adv success", "/c/openAdvResult 1 show adv clicked",
                "/c/openAdvResult 1 show adv closed"), answers);
        // The success row follows the clicked row, as it comes on close after the completed play.
        assertEquals(asList("ULToutiaoAdv video branchAdvRequest", "ULToutiaoAdv video clicked",
                "ULToutiaoAdv video success"), rows());

        answers.clear();
        ULAccountTask.postedRows.clear();
        send("/c/openAdv", "video_1");
        idle(100);
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        // An early close answers failed first and still answers closed.
        assertEquals(asList("/c/openAdvResult 1 show adv success", "/c/openAdvResult 0 show adv failed",
                "/c/openAdvResult 1 show adv closed"), answers);
        assertEquals("adv not play complete", ULAccountTask.postedRows.get(1)[4]);
    }

    @Test
    public void bannerShowsHidesReshowsAndIsRemovedByDislike() {
        start(config());
        // Closing before any banner has been shown fails.
        send("/c/closeAdv", "banner_1");
        idle(100);
        assertEquals(asList("/c/closeAdvResult 0 close adv failed"), answers);

        send("/c/openAdv", "banner_1");
        idle(100);
        ViewGroup content = game.findViewById(android.R.id.content);
        RelativeLayout container = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        TextView banner = (TextView) container.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // "bottom" gravity in the config aligns the banner to the parent's bottom, at full screen
        // width.
        assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        assertEquals(ULTool.getScreenWidth(game), banner.getMinWidth());
        // Index 1, as index 0 holds the earlier close failure.
        assertEquals("/c/openAdvResult 1 show adv success", answers.get(1));

        send("/c/openAdv", "banner_1");
        idle(100);
        // A second open while the banner is showing fails, with this message in column 4.
        assertEquals("/c/openAdvResult 0 show adv failed", answers.get(2));
        assertEquals("banner is currently on display", lastRow()[4]);

        send("/c/closeAdv", "banner_1");
        idle(100);
        // Closing only hides the container, and the next open shows the same banner view again.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("/c/closeAdvResult 1 close adv success", answers.get(3));

        send("/c/openAdv", "banner_1");
        idle(100);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(banner, container.getChildAt(0));

        // A long click stands for the dislike here. It removes the container and answers closed.
        banner.performLongClick();
        idle(100);
        assertNull(container.getParent());
        assertEquals("/c/openAdvResult 1 show adv closed", answers.get(answers.size() - 1));

        answers.clear();
        send("/c/openAdv", "banner_1");
        send("/c/closeAdv", "banner_1");
        // Without idling, the open fails at once and the close gives no answer.
        assertEquals(asList("/c/openAdvResult 0 show adv failed"), answers);
    }

    @Test
    public void interstitialIsRenderedThenShownAndItsDismissalCloses() {
        start(config());
        send("/c/openAdv", "inter_1");
        idle(100);
        assertEquals("i1", ((TextView) dialogAdView()).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        assertEquals(asList("/c/openAdvResult 1 show adv success", "/c/openAdvResult 1 show adv closed"), answers);
    }

    @Test
    public void fullScreenVideoStandsInForTheInterstitialAndFallsBackToIt() {
        JsonObject config = config().add("s_sdk_adv_toutiao_open_fullvideo", "1");
        start(config);
        send("/c/openAdv", "inter_1");
        idle(100);
        // With open_fullvideo set to "1", the interstitial slot uses the full-screen id f1 and is
        // still counted as interstitial.
        assertEquals("f1", ((TextView) dialogAdView()).getText().toString());
        assertEquals(asList("ULToutiaoAdv interstitial branchAdvRequest", "ULToutiaoAdv interstitial success"), rows());

        config.remove("s_sdk_adv_toutiao_fullscreen_videoid");
        // Restarted with the same config object, now lacking the full-screen id, so it falls back
        // to i1.
        start(config);
        send("/c/openAdv", "inter_1");
        idle(100);
        assertEquals("i1", ((TextView) dialogAdView()).getText().toString());
        assertEquals("i1", lastRow()[9]);
    }

    @Test
    public void splashGateLeavesOnResumeAfterStopAndDisposeEndsTheLastAds() {
        start(config());
        ActivityController<ULSplashActivity> splash = splash();
        splash.pause().stop();
        assertFalse(splash.get().isFinishing());
        // Only a resume after a stop makes the splash leave.
        splash.restart().start().resume();
        assertTrue(splash.get().isFinishing());

        send("/c/openAdv", "inter_1");
        send("/c/openAdv", "banner_1");
        idle(100);
        Dialog inter = ShadowDialog.getLatestDialog();
        ViewGroup content = game.findViewById(android.R.id.content);
        View banner = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        // Disposing the module dismisses the showing interstitial and detaches the banner.
        adv.onDisposeModule();
        assertFalse(inter.isShowing());
        assertNull(banner.getParent());
    }

    @Test
    public void idsArePickedByProbabilityInterstitialOnceAtInitOthersPerRequest() {
        // Weights 0|1|0 make b2 certain, as 0|1 does for i2.
        JsonObject config = config()
                .set("s_sdk_adv_toutiao_bannerid", "b1|b2|b3").set("s_sdk_adv_toutiao_bannerid_probability", "0|1|0")
                .set("s_sdk_adv_toutiao_interid", "i1|i2").set("s_sdk_adv_toutiao_interid_probability", "0|1");
        start(config);
        send("/c/openAdv", "banner_1");
        idle(100);
        assertEquals("b2", lastRow()[9]);

        // Changed after start. The interstitial keeps i2, picked once at init, while the other ids
        // are picked on each request.
        config.set("s_sdk_adv_toutiao_bannerid_probability", "0|0|1").set("s_sdk_adv_toutiao_interid_probability", "1|0");
        send("/c/closeAdv", "banner_1");
        send("/c/openAdv", "inter_1");
        idle(100);
        assertEquals("i2", lastRow()[9]);
        send("/c/openAdv", "video_1");
        config.set("s_sdk_adv_toutiao_videoid", "v1|v2").set("s_sdk_adv_toutiao_videoid_probability", "0|5");
        send("/c/openAdv", "splash_1");
        // v1 shows the video id was picked when video_1 was sent, before the config change.
        assertEquals("v1", ULAccountTask.postedRows.get(ULAccountTask.postedRows.size() - 2)[9]);
    }
}
