/*
 * Completion hook run on a background thread after the network config request ends.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADRequestCallback {
    void Invoke();
}
