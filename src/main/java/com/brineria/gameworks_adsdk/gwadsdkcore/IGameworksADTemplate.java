/*
 * Contract each ad network adapter implements so that GWADSDKFactory can treat them alike.
 * Per-type availability checks and priority decide which adapter shows an ad. Listener setters
 * attach the game's callbacks before a show. The lifecycle hooks forward the host activity's
 * events.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * One ad network's adapter, created by GWADSDKFactory for each name of the adsrv property.
 */
public interface IGameworksADTemplate {
    void initComponents(Activity activity);

    String getPluginName();

    String getVersionCode();

    boolean isInstAdAvaliable();

    boolean isVideoAdAvaliable();

    boolean isBannerAdAvaliable();

    /**
     * Compared only among available adapters; the higher value wins and ties go to the earlier
     * adsrv entry.
     */
    int getPriority(String adtype);

    void enableTestMode();

    void preloadAd(Activity activity, IGameworksADPreloadListener pListener);

    void reloadAd(Activity activity);

    void showAd(Activity activity, String adType);

    void setBannerLayoutGravity(int gravity);

    void showBanner(Activity activity);

    void hideBanner(Activity activity);

    void reloadBanner(Activity activity);

    void showInstAd(Activity activity);

    void showVideoAd(Activity activity);

    void setBannerListener(IGameworksADBannerListener plistener);

    void setAdListener(IGameworksADShowListener plistener);

    void setAdRewardListener(IGameworksADRewardListener plistener);

    void onActivityStart(Activity pActivity);

    void onActivityStop(Activity pActivity);

    void onActivityPause(Activity pActivity);

    void onActivityResume(Activity pActivity);

    void onActivityDestroy(Activity pActivity);
}
