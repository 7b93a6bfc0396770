/*
 * Static entry point a game calls, in which every public method forwards to the GWADManager
 * singleton. initialize first hands the activity to GWApkUtils, then starts the manager only when
 * the app config asset sits at the root of the APK's assets. Every forwarding method except
 * showTestPanel and the five lifecycle hooks wraps its call in a catch that prints the exception,
 * so ad failures do not reach the caller. The lifecycle hooks pass each Activity event to the
 * manager, which hands it to every configured ad platform. onStart and onResume also make that
 * activity the manager's current one.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.content.res.AssetManager;

import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.apk.GWApkUtils;

import java.io.IOException;

public class GWADBox {
    /**
     * Process-wide guard for initialize; only the catch block below resets it.
     */
    private static boolean isInitialized = false;

    /**
     * Runs once per process. The flag is set before any work, so a first call that finds no config
     * is never retried; one that throws prints the error and clears the flag for a later call.
     */
    public static void initialize(Activity act) {
        if (isInitialized) {
            return;
        }
        try {
            isInitialized = true;
            // Runs before the config check, so the context is set even when the ad system is not
            // started.
            GWApkUtils.execSetContext(act);
            if (isAppConfigExists(act)) {
                GWADManager.GetInstance().initialize(act);
            } else {
                GLog.LogError(String.format("App config file [%s] not exists. Can't init ad system", GWADConsts.GWAD_DATA_APP_CONFIG));
            }
        } catch (Exception e) {
            isInitialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Turns on test mode in the manager; platform SDKs read that flag only when they are created
     * after the network config arrives, so this must come before that point to affect them.
     */
    public static void enableDebugOutput() {
        try {
            GWADManager.GetInstance().enableDebugOutput();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdListener(IGameworksADShowListener listener) {
        try {
            GWADManager.GetInstance().setAdListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRewardListener(IGameworksADRewardListener listener) {
        try {
            GWADManager.GetInstance().setRewardListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBannerLayoutGravity(int gravity) {
        try {
            GWADManager.GetInstance().setBannerLayoutGravity(gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBannerListener(IGameworksADBannerListener listener) {
        try {
            GWADManager.GetInstance().setBannerListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBannerAd(Activity act) {
        try {
            GWADManager.GetInstance().showBannerAd(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideBannerAd(Activity act) {
        try {
            GWADManager.GetInstance().hideBannerAd(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitialAd(Activity act) {
        try {
            GWADManager.GetInstance().showInterstitialAd(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showVideoAd(Activity act) {
        try {
            GWADManager.GetInstance().showVideoAd(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Not wrapped in a catch, so an exception from the manager reaches the caller.
     */
    public static void showTestPanel(Activity act) {
        GWADManager.GetInstance().showTestPanel(act);
    }

    /**
     * Lists only the top level of the assets folder and matches names exactly against the trimmed
     * constant; an asset in a subfolder is not found, and an IOException counts as absent.
     */
    private static boolean isAppConfigExists(Activity act) {
        AssetManager assetManager = act.getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(GWADConsts.GWAD_DATA_APP_CONFIG.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
        }
        System.out.println("AppConfig不存在！");
        return false;
    }

    public static void onStart(Activity activity) {
        GWADManager.GetInstance().onActivityStart(activity);
    }

    public static void onStop(Activity activity) {
        GWADManager.GetInstance().onActivityStop(activity);
    }

    public static void onPause(Activity activity) {
        GWADManager.GetInstance().onActivityPause(activity);
    }

    public static void onResume(Activity activity) {
        GWADManager.GetInstance().onActivityResume(activity);
    }

    public static void onDestroy(Activity activity) {
        GWADManager.GetInstance().onActivityDestroy(activity);
    }
}
