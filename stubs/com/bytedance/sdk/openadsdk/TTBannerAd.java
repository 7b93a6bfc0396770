/* Stand-in for the toutiao ad network SDK (not available here): the banner is a plain placeholder view; it reports shown once on screen. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TTBannerAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private static final int TYPE_BANNER = 1;
    private final TextView mView;
    private AdInteractionListener mListener;

    TTBannerAd(Context context) {
        mView = new TextView(context);
        mView.setText("toutiao banner");
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(0xFF2E7D32);
        mView.setGravity(Gravity.CENTER);
        // Reports shown once, at the first layout that finds the view shown on screen.
        final ViewTreeObserver.OnGlobalLayoutListener shownCheck = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mView.isShown()) {
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mListener != null) {
                        mListener.onAdShow(mView, TYPE_BANNER);
                    }
                }
            }
        };
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(shownCheck);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(shownCheck);
            }
        });
    }

    public View getBannerView() {
        return mView;
    }

    /**
     * Slide interval is ignored here, so the banner never rotates as the real one does.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Ignored here, so this callback never fires, while the real SDK calls it from its dislike
     * icon.
     */
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }
}
