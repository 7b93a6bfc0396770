/*
 * Deferred task that applies the sdk's ActivityHook to one activity and does nothing when no hook
 * is set.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.hook.ActivityHook;

class UCGameSdk$3 implements Runnable {
    @Override
    public void run() {
        ActivityHook hook = UCGameSdk.getActivityHook(this.sdk);
        if (hook != null) {
            hook.hook(this.activity);
        }
    }

    final UCGameSdk sdk;
    final Activity activity;

    UCGameSdk$3(UCGameSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }
}
