// Stand-in for the ad network SDK, which no registry here serves: a video ad played in a plain dialog for VIDEO_LENGTH_MS; a click on it is the video bar's.
package com.mysad.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

abstract class StandInVideoAd extends StandInAd {
    static final long VIDEO_LENGTH_MS = 3000;
    private boolean completed;

    StandInVideoAd(AdSlot slot) {
        super(slot);
    }

    void play(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        View videoView = adView(activity, 0xFF6A1B9A);
        videoView.setOnClickListener(v -> onBarClick());
        dialog.setContentView(videoView);
        Runnable complete = () -> {
            completed = true;
            onComplete();
        };
        dialog.setOnDismissListener(d -> {
            mainHandler.removeCallbacks(complete);
            if (!completed) {
                onSkipped();
            }
            onClose();
        });
        dialog.show();
        onShow();
        mainHandler.postDelayed(complete, VIDEO_LENGTH_MS);
    }

    abstract void onShow();

    abstract void onBarClick();

    abstract void onComplete();

    abstract void onSkipped();

    abstract void onClose();
}
