/* Stand-in for the toutiao ad network SDK (not available here): showing reports shown, completed, the reward, then closed. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Nothing plays, and the reward is always verified with the slot's name and amount before the
     * close.
     */
    public void showRewardVideoAd(Activity activity) {
        mListener.onAdShow();
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, mSlot.getRewardAmount(), mSlot.getRewardName());
            mListener.onAdClose();
        });
    }
}
