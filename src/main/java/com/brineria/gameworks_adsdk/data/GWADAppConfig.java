/*
 * Lazily created singleton that parses an asset JSON file with Gson into a throwaway instance,
 * then copies its appid and config_url into the shared instance. The getters never return null.
 * The app id falls back to an empty string, and the config URL falls back to
 * GWADConsts.GWAD_CONFIG_URL when it is unset or empty. So callers get usable values even if
 * readConfig never ran or failed.
 */
package com.brineria.gameworks_adsdk.data;

import android.app.Activity;

import com.brineria.gameworks_adsdk.gwadsdkcore.GWADConsts;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.google.gson.Gson;

/**
 * The app's ad config, asset GWADAppConfig.json: its app id and the address of the ad config
 * server.
 */
public class GWADAppConfig {
    private static GWADAppConfig Instance;

    private String appid = "";
    private String config_url = "";

    public static GWADAppConfig GetInstance() {
        if (Instance == null) {
            Instance = new GWADAppConfig();
        }
        return Instance;
    }

    public void readConfig(Activity activity) {
        try {
            // A read or parse failure is only logged and leaves the previous values in place.
            GWADAppConfig config = new Gson().fromJson(
                    GWCoreUtils.readTextFileFromAssets(activity, GWADConsts.GWAD_DATA_APP_CONFIG), GWADAppConfig.class);
            if (config != null) {
                appid = config.appid;
                config_url = config.config_url;
            }
        } catch (Exception e) {
            GLog.LogError("GWADAppConfig::readConfig - " + e);
        }
    }

    public String getAppId() {
        return appid == null ? "" : appid;
    }

    public String getConfigUrl() {
        return config_url == null || config_url.isEmpty() ? GWADConsts.GWAD_CONFIG_URL : config_url;
    }
}
