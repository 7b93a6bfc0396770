/*
 * Init task that loads the SDK delegate through SdkLoader using the activity's Application and
 * stores it on the sdk. It then forwards init with extra params or reports failure. On success,
 * the activity is stored only when the task came from an activity, and params go into a new
 * SDKParams before "ve" and "initStartTime" are added.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.even.EventPublisher;
import cn.uc.gamesdk.loader.SdkLoader;
import cn.uc.gamesdk.log.InitLog;
import cn.uc.gamesdk.param.SDKParams;

class UCGameSdk$2 implements Runnable {
    @Override
    public void run() {
        // activity must be non-null, since getApplication is called on it before any check.
        ISdk delegate = SdkLoader.instance().loadSdk(this.activity.getApplication());
        UCGameSdk.setSdk(this.sdk, delegate);
        if (UCGameSdk.getSdk(this.sdk) != null) {
            InitLog.statInitLoadPreSucc(UCGameSdk.getInitStartTime());
            if (this.fromActivity && this.activity instanceof Activity) {
                UCGameSdk.setActivity(this.sdk, this.activity);
            }
            SDKParams fullParam = new SDKParams(this.params);
            fullParam.put("ve", "7.0.0");
            fullParam.put("initStartTime",
                    UCGameSdk.getInitStartTime());
            UCGameSdk.getSdk(this.sdk).init(this.activity, fullParam);
        } else {
            // Load failure publishes event 2, the same event the init-failure receiver publishes,
            // so listeners see one failure signal.
            EventPublisher.instance().publish(2,
                    "初始化失败");
            InitLog.statInitFail(UCGameSdk.getInitStartTime());
        }
    }

    final UCGameSdk sdk;
    final Activity activity;
    final SDKParams params;
    final boolean fromActivity;

    UCGameSdk$2(UCGameSdk sdk, Activity activity,
                              boolean fromActivity, SDKParams params) {
        this.sdk = sdk;
        this.activity = activity;
        this.fromActivity = fromActivity;
        this.params = params;
    }
}
