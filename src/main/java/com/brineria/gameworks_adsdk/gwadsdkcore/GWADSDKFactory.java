/*
 * Routes the game's ad calls to per-network adapters. getCustomADSDK caches one adapter per name
 * in a static map. It builds the aligame, mintegral or toutiao adapter for their marks, and a
 * do-nothing GWADSDK_null for any other name. The adsrv list is re-read from GWADLocalData on each
 * call, so a server merge changes which adapters later calls reach. Broadcast calls go to every
 * listed adapter, while a show goes to one adapter chosen by availability and priority.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_aligame.GWADSDK_aligame;
import com.brineria.gameworks_adsdk.gwadsdk_mintegral.GWADSDK_mintegral;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates one adapter per ad network name for the process, and reaches the adapters of the adsrv
 * property: a show goes to the available adapter with the highest priority for that ad type.
 */
public class GWADSDKFactory {
    private static GWADSDKFactory Instance;
    /**
     * Static and guarded by the synchronized getCustomADSDK, so each adapter and its state are
     * reused for the same name for the life of the process.
     */
    private static final Map<String, IGameworksADTemplate> sdkMap = new HashMap<String, IGameworksADTemplate>();

    public static synchronized IGameworksADTemplate getCustomADSDK(String name) {
        IGameworksADTemplate sdk = sdkMap.get(name);
        if (sdk == null) {
            if (GWADSDK_aligame.ADSRV_MARK.equals(name)) {
                sdk = new GWADSDK_aligame();
            } else if (GWADSDK_mintegral.ADSRV_MARK.equals(name)) {
                sdk = new GWADSDK_mintegral();
            } else if (GWADSDK_toutiao.ADSRV_MARK.equals(name)) {
                sdk = new GWADSDK_toutiao();
            } else {
                sdk = new GWADSDK_null(name);
            }
            sdkMap.put(name, sdk);
        }
        return sdk;
    }

    public static GWADSDKFactory getInstance() {
        if (Instance == null) {
            Instance = new GWADSDKFactory();
        }
        return Instance;
    }

    private List<IGameworksADTemplate> getSDKs() {
        List<IGameworksADTemplate> sdks = new ArrayList<IGameworksADTemplate>();
        // Duplicate names in adsrv map to the same cached adapter, so it appears twice in the list
        // and broadcast calls reach it twice.
        for (String name : GWADLocalData.GetInstance().getAdSrv()) {
            sdks.add(getCustomADSDK(name));
        }
        return sdks;
    }

    /**
     * An unknown ad type, GWADTypeNone included, counts as unavailable, so pickSDK returns null
     * for it.
     */
    private static boolean isAvaliable(IGameworksADTemplate sdk, String adType) {
        if (GWADConsts.GWADTypeInst.equals(adType)) {
            return sdk.isInstAdAvaliable();
        } else if (GWADConsts.GWADTypeVideo.equals(adType)) {
            return sdk.isVideoAdAvaliable();
        } else if (GWADConsts.GWADTypeBanner.equals(adType)) {
            return sdk.isBannerAdAvaliable();
        }
        return false;
    }

    /**
     * The available adapter with the highest priority for the ad type, or null.
     */
    private IGameworksADTemplate pickSDK(String adType) {
        IGameworksADTemplate best = null;
        for (IGameworksADTemplate sdk : getSDKs()) {
            // Strict greater-than keeps the earlier adapter on a tie, so adsrv order breaks ties.
            // Example: a(5), b(8), c(8), all available, picks b; if none is available the result
            // is null.
            if (isAvaliable(sdk, adType) && (best == null || sdk.getPriority(adType) > best.getPriority(adType))) {
                best = sdk;
            }
        }
        return best;
    }

    public void preloadAd(Activity activity, IGameworksADPreloadListener listener) {
        for (IGameworksADTemplate sdk : getSDKs()) {
            sdk.preloadAd(activity, listener);
        }
    }

    public void setBannerLayoutGravity(int gravity) {
        for (IGameworksADTemplate sdk : getSDKs()) {
            sdk.setBannerLayoutGravity(gravity);
        }
    }

    public void closeBannerAd(Activity activity) {
        for (IGameworksADTemplate sdk : getSDKs()) {
            sdk.hideBanner(activity);
        }
    }

    public void reloadBanner(Activity activity) {
        for (IGameworksADTemplate sdk : getSDKs()) {
            sdk.reloadBanner(activity);
        }
    }

    public void showBannerAd(Activity activity, IGameworksADBannerListener listener) {
        // With no available banner adapter, onBannerError receives GWADTypeNone instead of an
        // adapter name.
        IGameworksADTemplate sdk = pickSDK(GWADConsts.GWADTypeBanner);
        if (sdk == null) {
            GLog.LogError("GWADSDKFactory::showBannerAd - no banner ad available");
            if (listener != null) {
                listener.onBannerError(GWADConsts.GWADTypeNone);
            }
            return;
        }
        GLog.Log("GWADSDKFactory::showBannerAd - " + sdk.getPluginName());
        // Listeners go to the chosen adapter right before the show, so only that adapter receives
        // them for this call.
        sdk.setBannerListener(listener);
        sdk.showBanner(activity);
    }

    public void showAd(Activity activity, String adType, IGameworksADShowListener showListener,
                       IGameworksADRewardListener rewardListener) {
        IGameworksADTemplate sdk = pickSDK(adType);
        if (sdk == null) {
            GLog.LogError("GWADSDKFactory::showAd - no " + adType + " ad available");
            // A null listener is tolerated; the failure then only reaches the error log.
            if (showListener != null) {
                showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL, "no " + adType + " ad available");
            }
            return;
        }
        GLog.Log("GWADSDKFactory::showAd - " + adType + " by " + sdk.getPluginName());
        sdk.setAdListener(showListener);
        sdk.setAdRewardListener(rewardListener);
        sdk.showAd(activity, adType);
    }

    public void showTestPanel(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (IGameworksADTemplate sdk : getSDKs()) {
            // One two-line entry per listed adapter: name and version, then have/have-not for
            // interstitial, video and banner.
            sb.append(String.format("%s %s\n插屏:%s 视频:%s 横幅:%s\n", sdk.getPluginName(), sdk.getVersionCode(),
                    yesNo(sdk.isInstAdAvaliable()), yesNo(sdk.isVideoAdAvaliable()), yesNo(sdk.isBannerAdAvaliable())));
        }
        new MaterialDialog(activity).setTitle("广告测试面板 " + GWADConsts.GWAD_VERSION_NAME)
                .setMessage(sb.toString())
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * Chinese labels for have and have-not, used by the test panel.
     */
    private static String yesNo(boolean value) {
        return value ? "有" : "无";
    }
}
