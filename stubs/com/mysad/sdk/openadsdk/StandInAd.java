// Stand-in for the ad network SDK, which no registry here serves: what every filled ad shares. Its ads are landing-page ads, never downloads.
package com.mysad.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class StandInAd {
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final AdSlot slot;
    TTAppDownloadListener downloadListener;

    StandInAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** A plain view that shows the code id on a solid colour. */
    TextView adView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText(slot.getCodeId());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Runs onShow once, on the main thread, after the view is first attached to a window. */
    void onFirstAttach(View view, final Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                mainHandler.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
