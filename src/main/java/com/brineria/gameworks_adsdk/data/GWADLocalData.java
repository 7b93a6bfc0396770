/*
 * Keeps one shared Properties table of ad settings, where each later load overwrites equal keys.
 * The singleton's synchronized methods guard every read and write, and the background merge locks
 * the same instance. writeProperty changes only memory. writeAllProperty persists the whole table
 * as the cache file that the next readConfig layers over the asset. getAdSrv turns the comma list
 * in adsrv into the names that GWADSDKFactory resolves to adapters.
 */
package com.brineria.gameworks_adsdk.data;

import android.app.Activity;
import android.content.Context;

import com.brineria.gameworks_adsdk.gwadsdkcore.GWADConsts;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRequestCallback;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The ad properties: asset GWADLocalData.gfc, the cache GWADCachedData.gfc of the app's files
 * folder over it, then what the ad config server returns.
 */
public class GWADLocalData {
    private static GWADLocalData Instance;
    /**
     * Never replaced, only loaded into, so the lock on this object covers every access.
     */
    private final Properties properties = new Properties();

    public static GWADLocalData GetInstance() {
        if (Instance == null) {
            Instance = new GWADLocalData();
        }
        return Instance;
    }

    public synchronized void readConfig(Activity activity) {
        try {
            // A missing asset is logged and the cache file is still tried.
            InputStream in = activity.getAssets().open(GWADConsts.GWAD_DATA_ASSET_CONFIG);
            properties.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            GLog.LogError("GWADLocalData::readConfig - no " + GWADConsts.GWAD_DATA_ASSET_CONFIG);
        }
        File cache = new File(activity.getFilesDir(), GWADConsts.GWAD_DATA_CACHE_CONFIG);
        // Read second so that values saved by writeAllProperty win over the asset defaults.
        if (cache.exists()) {
            try {
                InputStream in = new FileInputStream(cache);
                properties.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            } catch (Exception e) {
                GLog.LogError("GWADLocalData::readConfig - cache " + e);
            }
        }
    }

    public synchronized String readProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public synchronized void writeProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * Writes all properties to the cache in the app's files folder.
     */
    public synchronized void writeAllProperty(Context context) {
        try {
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), GWADConsts.GWAD_DATA_CACHE_CONFIG));
            // Overwrites the whole cache file with the current table, including any keys merged
            // from the server.
            properties.store(out, null);
            out.close();
        } catch (Exception e) {
            GLog.LogError("GWADLocalData::writeAllProperty - " + e);
        }
    }

    /**
     * The ad network names of property adsrv.
     */
    public synchronized List<String> getAdSrv() {
        List<String> list = new ArrayList<String>();
        // Example: adsrv = "aligame, ,toutiao" gives [aligame, toutiao]; blank entries are dropped
        // and names trimmed, and a missing key gives an empty list.
        for (String name : properties.getProperty("adsrv", "").split(",")) {
            if (!name.trim().isEmpty()) {
                list.add(name.trim());
            }
        }
        return list;
    }

    /**
     * On a background thread: asks the ad config server for the app's properties and merges them.
     * The callback runs whether the request worked or not.
     */
    public void requestNetworkConfig(final IGameworksADRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GWADAppConfig appConfig = GWADAppConfig.GetInstance();
                try {
                    // The app id is URL-encoded; an empty id from GWADAppConfig still sends the
                    // query appid= with no value.
                    URL url = new URL(appConfig.getConfigUrl() + "?appid=" + URLEncoder.encode(appConfig.getAppId(), "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Five-second connect and read timeouts bound how long an unreachable server
                    // can delay the callback.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Properties remote = new Properties();
                        InputStream in = conn.getInputStream();
                        remote.load(new InputStreamReader(in, "UTF-8"));
                        in.close();
                        // Only the merge is locked, so readers are not blocked during the network
                        // read; remote keys overwrite cached and asset values but reach the cache
                        // file only through writeAllProperty.
                        synchronized (GWADLocalData.this) {
                            properties.putAll(remote);
                        }
                        GLog.Log("GWADLocalData::requestNetworkConfig - merged " + remote.size() + " properties");
                    } else {
                        GLog.LogError("GWADLocalData::requestNetworkConfig - HTTP " + conn.getResponseCode());
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    GLog.LogError("GWADLocalData::requestNetworkConfig - " + e);
                }
                // Runs on this background thread, not the caller's, after success, HTTP error or
                // exception alike.
                callback.Invoke();
            }
        }).start();
    }
}
