// Stand-in for the ad network SDK, which no registry here serves: the dislike dialog's answer.
package com.mysad.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
