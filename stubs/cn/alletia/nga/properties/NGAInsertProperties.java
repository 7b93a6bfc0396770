/* Stand-in for the aligame ad network SDK (not available here): showing reports shown, then closed. */
package cn.alletia.nga.properties;

import android.app.Activity;

public class NGAInsertProperties extends NGAProperties {
    public NGAInsertProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId);
    }

    @Override
    protected void onReady() {
        mListener.onReadyAd(new NGAInsertController() {
            @Override
            public void showAd() {
                mListener.onShowAd();
                mHandler.post(() -> mListener.onCloseAd());
            }

            @Override
            public void cancelAd() {
            }
        });
    }
}
