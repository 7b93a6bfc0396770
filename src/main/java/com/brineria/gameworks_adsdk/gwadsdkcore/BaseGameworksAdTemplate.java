/*
 * Reads per-platform ad settings from the shared GWADLocalData property store. Each key is the
 * given prefix plus a fixed suffix such as ".banner" or ".video.adpriority". The id getters return
 * readProperty's result with a null default, so a missing key gives null. The priority getters
 * pass the default as text, so a missing key parses back to Default. A stored non-integer makes
 * parseInt throw, and that is caught, printed and answered with Default.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

public abstract class BaseGameworksAdTemplate {

    public static String getAppid(String key) {
        key = key + ".appid";
        String appid = GWADLocalData.GetInstance().readProperty(key, null);
        return appid;
    }

    public static String getBannerSceneID(String key) {
        key = key + ".banner";
        return GWADLocalData.GetInstance().readProperty(key, null);
    }

    public static String getInstSceneID(String key) {
        key = key + ".inst";
        return GWADLocalData.GetInstance().readProperty(key, null);
    }

    public static String getVideoSceneID(String key) {
        key = key + ".video";
        return GWADLocalData.GetInstance().readProperty(key, null);
    }

    /**
     * Example: platformName "abc" with Default 5 reads key "abc.banner.adpriority"; no entry
     * yields "5" and so 5, while a stored "7" yields 7.
     */
    public static int getBannerAdPriority(String platformName, int Default) {
        String key = platformName + ".banner.adpriority";
        try {
            return Integer.parseInt(GWADLocalData.GetInstance().readProperty(key, Integer.toString(Default)));
        } catch (Exception e) {
            e.printStackTrace();
            return Default;
        }
    }

    public static int getInstAdPriority(String platformName, int Default) {
        String key = platformName + ".inst.adpriority";
        try {
            return Integer.parseInt(GWADLocalData.GetInstance().readProperty(key, Integer.toString(Default)));
        } catch (Exception e) {
            e.printStackTrace();
            return Default;
        }
    }

    public static int getVideoAdPriority(String platformName, int Default) {
        String key = platformName + ".video.adpriority";
        try {
            return Integer.parseInt(GWADLocalData.GetInstance().readProperty(key, Integer.toString(Default)));
        } catch (Exception e) {
            e.printStackTrace();
            return Default;
        }
    }
}
