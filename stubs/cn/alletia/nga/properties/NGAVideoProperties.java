/* Stand-in for the aligame ad network SDK (not available here): showing reports shown, completed, then closed. */
package cn.alletia.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties {
    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId);
    }

    @Override
    protected void onReady() {
        mListener.onReadyAd(new NGAVideoController() {
            @Override
            public void showAd() {
                mListener.onShowAd();
                mHandler.post(() -> {
                    ((NGAVideoListener) mListener).onCompletedAd();
                    mListener.onCloseAd();
                });
            }

            @Override
            public void destroyAd() {
            }
        });
    }
}
