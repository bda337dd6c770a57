// Stand-in for the ad network SDK, which no registry here serves: its entry point.
package com.mysad.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
