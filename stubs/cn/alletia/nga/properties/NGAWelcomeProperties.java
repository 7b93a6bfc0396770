/* Stand-in for the aligame ad network SDK (not available here): the welcome ad shows a placeholder, ticks a 3 s countdown, then closes. */
package cn.alletia.nga.properties;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAProperties {
    private static final long DURATION_MS = 3000;
    private final ViewGroup mContainer;

    public NGAWelcomeProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
        mContainer = container;
    }

    @Override
    protected void onReady() {
        mListener.onReadyAd(new NGAdController() {
        });
        // A coloured text view stands in for the splash creative the real SDK downloads, and no
        // click is ever reported.
        View ad = placeholder("aligame splash", 0xFFE65100);
        mContainer.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onShowAd();
        for (long left = DURATION_MS; left > 0; left -= 1000) {
            final long remains = left;
            mHandler.postDelayed(() -> ((NGAWelcomeListener) mListener).onTimeTickAd(remains), DURATION_MS - left);
        }
        mHandler.postDelayed(() -> {
            mContainer.removeView(ad);
            mListener.onCloseAd();
        }, DURATION_MS);
    }
}
