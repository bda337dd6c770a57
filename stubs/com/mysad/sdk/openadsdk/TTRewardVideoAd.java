// Stand-in for the ad network SDK, which no registry here serves: a reward video; a video played to its end verifies the reward.
package com.mysad.sdk.openadsdk;

import android.app.Activity;

/**
 * Forwards StandInVideoAd's events to a listener that must be set before showing; the reward is
 * always one and onVideoError never comes.
 */
public class TTRewardVideoAd extends StandInVideoAd {
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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
        listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
    }

    @Override
    void onSkipped() {
        listener.onSkippedVideo();
    }

    @Override
    void onClose() {
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
