/*
 * Preload results per ad network name, with separate notices when an interstitial, video or banner
 * finishes loading.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADPreloadListener {
    void onPreloadSuccess(String adName);

    void onPreloadFailed(String adName, String failReason);

    void onInstADLoaded(String adName);

    void onVideoADLoaded(String adName);

    void onBannerLoaded(String adName);
}
