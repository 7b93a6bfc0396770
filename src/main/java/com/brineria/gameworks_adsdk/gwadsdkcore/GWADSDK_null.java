/*
 * Placeholder adapter that GWADSDKFactory creates for any name it does not recognize. It reports
 * the given name and the ad framework version, and returns priority 0. It says no ad type is ever
 * available, so pickSDK skips it for every show. All other calls, listener setters and activity
 * lifecycle hooks included, return without effect. This lets broadcast calls run over every adsrv
 * name without null checks.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * The adapter for an unknown ad network name (GWADSRV_NULLSDK among them): it does nothing and
 * never has an ad.
 */
public class GWADSDK_null extends BaseGameworksAdTemplate implements IGameworksADTemplate {
    /**
     * The adsrv name this adapter stands for, shown as its plugin name in logs and the test panel.
     */
    private final String mName;

    public GWADSDK_null(String name) {
        mName = name;
    }

    @Override
    public void initComponents(Activity activity) {
    }

    @Override
    public String getPluginName() {
        return mName;
    }

    @Override
    public String getVersionCode() {
        // Has no SDK of its own, so it reports the ad framework's version.
        return GWADConsts.GWAD_VERSION_NAME;
    }

    @Override
    public boolean isInstAdAvaliable() {
        // Returning false for all three ad types keeps the factory from ever choosing this
        // adapter.
        return false;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        return false;
    }

    @Override
    public boolean isBannerAdAvaliable() {
        return false;
    }

    @Override
    public int getPriority(String adtype) {
        // Never consulted in practice, since pickSDK checks availability before priority.
        return 0;
    }

    @Override
    public void enableTestMode() {
    }

    @Override
    public void preloadAd(Activity activity, IGameworksADPreloadListener pListener) {
    }

    @Override
    public void reloadAd(Activity activity) {
    }

    @Override
    public void showAd(Activity activity, String adType) {
    }

    @Override
    public void setBannerLayoutGravity(int gravity) {
    }

    @Override
    public void showBanner(Activity activity) {
    }

    @Override
    public void hideBanner(Activity activity) {
    }

    @Override
    public void reloadBanner(Activity activity) {
    }

    @Override
    public void showInstAd(Activity activity) {
    }

    @Override
    public void showVideoAd(Activity activity) {
    }

    @Override
    public void setBannerListener(IGameworksADBannerListener plistener) {
    }

    @Override
    public void setAdListener(IGameworksADShowListener plistener) {
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener plistener) {
    }

    @Override
    public void onActivityStart(Activity pActivity) {
    }

    @Override
    public void onActivityStop(Activity pActivity) {
    }

    @Override
    public void onActivityPause(Activity pActivity) {
    }

    @Override
    public void onActivityResume(Activity pActivity) {
    }

    @Override
    public void onActivityDestroy(Activity pActivity) {
    }
}
