/* Stand-in for the toutiao ad network SDK (not available here): holds the app id that every load needs. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private String mAppId;

    public TTAdManager setAppId(String appId) {
        mAppId = appId;
        return this;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Every setting but the app id is ignored here, while the real manager applies them.
     */
    public TTAdManager setName(String name) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdManager openDebugMode() {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this, context);
    }
}
