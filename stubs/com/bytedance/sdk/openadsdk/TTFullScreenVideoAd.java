/* Stand-in for the toutiao ad network SDK (not available here): showing reports shown, completed, then closed. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener mListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Nothing plays: completion and close follow straight after shown, not after a real video.
     */
    public void showFullScreenVideoAd(Activity activity) {
        mListener.onAdShow();
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onVideoComplete();
            mListener.onAdClose();
        });
    }
}
