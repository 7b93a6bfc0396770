package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * Implemented by the game: the outcome of a shown interstitial or video ad.
 */
public interface IGameworksADShowListener {
    void onShowSuccess(String result);

    void onShowFailed(String code, String msg);

    void onADClick(String result);

    void onADClose(String result);

    void onADComplete(String result);
}
