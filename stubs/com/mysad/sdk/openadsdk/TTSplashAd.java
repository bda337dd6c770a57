// Stand-in for the ad network SDK, which no registry here serves: a splash ad, shown for SHOW_TIME_MS once its view is on screen.
package com.mysad.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd extends StandInAd {
    static final long SHOW_TIME_MS = 5000;
    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = adView(context, 0xFF1565C0);
        splashView.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        onFirstAttach(splashView, () -> {
            listener.onAdShow(splashView, getInteractionType());
            mainHandler.postDelayed(() -> listener.onAdTimeOver(), SHOW_TIME_MS);
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
