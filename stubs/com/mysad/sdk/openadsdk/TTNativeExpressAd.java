// Stand-in for the ad network SDK, which no registry here serves: a banner or interstitial template ad. A long click on it stands for the choice in the dislike dialog.
package com.mysad.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd extends StandInAd {
    static final String DISLIKE_REASON = "不感兴趣";
    private final TextView expressView;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;
    private int slideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        width = slot.getExpressViewAcceptedWidth();
        // A height of 0 leaves it to the ad: the stand-in's template is square then.
        height = slot.getExpressViewAcceptedHeight() > 0 ? slot.getExpressViewAcceptedHeight() : width;
        float density = context.getResources().getDisplayMetrics().density;
        expressView = adView(context, 0xFF2E7D32);
        expressView.setMinWidth(Math.round(width * density));
        expressView.setMinHeight(Math.round(height * density));
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        expressView.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, DISLIKE_REASON);
            }
            return true;
        });
        onFirstAttach(expressView, () -> {
            if (listener != null) {
                listener.onAdShow(expressView, getInteractionType());
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setSlideIntervalTime(int intervalTime) {
        slideIntervalTime = intervalTime;
    }

    public void render() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, width, height);
            }
        });
    }

    /** Shows the ad in a dialog on the activity; its dismissal is onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(expressView);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }

    /** Ends the ad: no more events, and its view is taken off the screen. */
    public void destroy() {
        listener = null;
        dislikeCallback = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
