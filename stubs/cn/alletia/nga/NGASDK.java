/* Stand-in for the aligame ad network SDK (not available here): init and ad loads only, answered on the main looper. */
package cn.alletia.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.alletia.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mInitialized = false;

    /** Succeeds with a non-empty "appId", fails without. */
    public void init(Activity activity, Map<String, Object> args, InitCallback callback) {
        Object appId = args.get("appId");
        mHandler.post(() -> {
            mInitialized = appId != null && !appId.toString().isEmpty();
            if (mInitialized) {
                callback.success();
            } else {
                callback.fail(new IllegalArgumentException("no appId"));
            }
        });
    }

    public void loadAd(NGAProperties properties) {
        mHandler.post(() -> properties.load(mInitialized));
    }
}
