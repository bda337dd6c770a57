// Stand-in for the ad network SDK, which no registry here serves: makes the loaders.
package com.mysad.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
