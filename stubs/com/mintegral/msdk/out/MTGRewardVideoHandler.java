/* Stand-in for the mintegral ad network SDK (not available here): a load answers on the main looper; a show reports shown, then closed with the reward. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {
    private final String mUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardVideoListener mListener;
    private boolean mReady = false;

    public MTGRewardVideoHandler(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            if (!MIntegralSDKFactory.getMIntegralSDK().isInitialized() || TextUtils.isEmpty(mUnitId)) {
                mListener.onVideoLoadFail("no ad for unit [" + mUnitId + "]");
                return;
            }
            mReady = true;
            mListener.onLoadSuccess(mUnitId);
            mListener.onVideoLoadSuccess(mUnitId);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(String rewardId) {
        if (!mReady) {
            mListener.onShowFail("not ready");
            return;
        }
        mReady = false;
        mListener.onAdShow();
        // The reward id is echoed as the reward name with a fixed amount of 1, not the configured
        // reward the real SDK reports.
        mHandler.post(() -> mListener.onAdClose(true, rewardId, 1f));
    }
}
