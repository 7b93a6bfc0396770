/* Stand-in for the aligame ad network SDK (not available here): a banner is a placeholder view in the container. */
package cn.alletia.nga.properties;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties {
    private final ViewGroup mContainer;

    public NGABannerProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
        mContainer = container;
    }

    @Override
    protected void onReady() {
        // A coloured text view stands in for the banner creative, and no click is ever reported.
        final View banner = placeholder("aligame banner", 0xFF1565C0);
        mListener.onReadyAd(new NGABannerController() {
            @Override
            public void showAd() {
                if (banner.getParent() == null) {
                    mContainer.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                mListener.onShowAd();
            }

            @Override
            public void closeAd() {
                mContainer.removeView(banner);
            }
        });
    }
}
