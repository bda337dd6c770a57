// Stand-in for the ad network SDK, which no registry here serves: a full-screen video.
package com.mysad.sdk.openadsdk;

import android.app.Activity;

/**
 * Forwards StandInVideoAd's playback events to the listener, which must be set before showing: no
 * call checks for null.
 */
public class TTFullScreenVideoAd extends StandInVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        play(activity);
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onBarClick() {
        listener.onAdVideoBarClick();
    }

    @Override
    void onComplete() {
        listener.onVideoComplete();
    }

    @Override
    void onSkipped() {
        listener.onSkippedVideo();
    }

    @Override
    void onClose() {
        listener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
