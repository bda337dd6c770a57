// Stand-in for the ad network SDK, which no registry here serves: a native ad that the app draws itself. Its title is the code id; it has no description and no button text.
package com.mysad.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd extends StandInAd {
    private final TTImage icon;
    private final TTImage image;

    TTNativeAd(AdSlot slot) {
        super(slot);
        icon = new TTImage(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), "file:///" + slot.getCodeId() + "_icon.png");
        image = new TTImage(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), "file:///" + slot.getCodeId() + "_image.png");
    }

    public String getTitle() {
        return slot.getCodeId();
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    /** A click on clickView is the ad's click. */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
    }
}
