/*
 * Reward outcome of a shown ad: a result string, or a failure code and message.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADRewardListener {
    void onADRewardSuccess(String result);

    void onADRewardFailed(String code, String msg);
}
