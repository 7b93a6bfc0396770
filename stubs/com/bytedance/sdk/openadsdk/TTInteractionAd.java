/* Stand-in for the toutiao ad network SDK (not available here): showing reports shown, then dismissed. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener mListener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void showInteractionAd(Activity activity) {
        mListener.onAdShow();
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdDismiss());
    }
}
