/* Stand-in for the mintegral ad network SDK (not available here): a load answers on the main looper; a show reports shown, then closed. */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.MIntegralSDKFactory;

public class MTGInterstitialVideoHandler {
    private final String mUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InterstitialVideoListener mListener;
    private boolean mReady = false;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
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

    /**
     * No video is shown: close follows at once and always claims a complete view, which the real
     * SDK reports only after watching.
     */
    public void show() {
        if (!mReady) {
            mListener.onShowFail("not ready");
            return;
        }
        mReady = false;
        mListener.onAdShow();
        mHandler.post(() -> mListener.onAdClose(true));
    }
}
