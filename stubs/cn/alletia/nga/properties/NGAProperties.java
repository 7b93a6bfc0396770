/* Stand-in for the aligame ad network SDK (not available here): one ad request and its listener. */
package cn.alletia.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public abstract class NGAProperties {
    protected final Activity mActivity;
    protected final String mAppId;
    protected final String mPositionId;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected NGAdListener mListener;

    protected NGAProperties(Activity activity, String appId, String positionId) {
        mActivity = activity;
        mAppId = appId;
        mPositionId = positionId;
    }

    public void setListener(NGAdListener listener) {
        mListener = listener;
    }

    /** The SDK's answer to a load: an error without init or position id, else the ad is ready. */
    public void load(boolean initialized) {
        mListener.onRequestAd();
        if (!initialized || TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPositionId)) {
            mListener.onErrorAd(1001, "no ad for position [" + mPositionId + "]");
            return;
        }
        onReady();
    }

    protected abstract void onReady();

    /** A plain placeholder where the ad's creative would be. */
    protected TextView placeholder(String text, int color) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
