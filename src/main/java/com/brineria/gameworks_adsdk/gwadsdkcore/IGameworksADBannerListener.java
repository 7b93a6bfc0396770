/*
 * Banner event callbacks; the factory sends GWADTypeNone to onBannerError when no adapter can
 * show.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADBannerListener {
    void onBannerLoaded(String adName);

    void onBannerShow(String adName);

    void onBannerClose(String adName);

    void onBannerError(String adName);
}
