// Stand-in for the ad network SDK, which no registry here serves: a native ad that the app draws itself. Its title is the code id; it has no description and no button text.
package com.mysad.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TTNativeAd extends StandInAd {
    /** Only a test sets this: false makes ads that carry their icon and no large image. */
    public static boolean withLargeImage = true;
    private final TTImage icon;
    private final TTImage image;

    TTNativeAd(Context context, AdSlot slot) {
        super(slot);
        icon = image(context, "_icon.png", 0xFFEF6C00);
        image = withLargeImage ? image(context, "_image.png", 0xFF00897B) : null;
    }

    /** The ad's image: a solid PNG of the slot's image size, in the app's cache, named after the code id. */
    private TTImage image(Context context, String suffix, int color) {
        int width = slot.getImgAcceptedWidth();
        int height = slot.getImgAcceptedHeight();
        File file = new File(context.getCacheDir(), slot.getCodeId() + suffix);
        if (width > 0 && height > 0 && !file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new TTImage(width, height, "file://" + file.getAbsolutePath());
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
        return image == null ? Collections.<TTImage>emptyList() : Collections.singletonList(image);
    }

    /** A click on clickView is the ad's click. */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
    }
}
