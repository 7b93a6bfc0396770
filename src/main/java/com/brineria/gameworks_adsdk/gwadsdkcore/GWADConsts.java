/*
 * String constants shared by the ad SDK: result codes handed to show-failure callbacks, ad type
 * names (GWADManager passes "inst" and "video" to showAd), and file names, among them the app
 * config asset that GWADBox looks for before starting the ad system.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public class GWADConsts {
    public static final String RESULT_CODE_FAIL = "fail";
    public static final String RESULT_CODE_SUCCESS = "success";
    public static final String RESULT_CODE_NETWORK_ERR = "network_err";

    public static final String GWADTypeInst = "inst";
    public static final String GWADTypeVideo = "video";
    public static final String GWADTypeBanner = "banner";

    /**
     * The text "null", not a null reference; GWADSRV_NULLSDK reuses it.
     */
    public static final String GWADTypeNone = "null";

    public static final String GWADPlatformAndroid = "android";
    public static final String GWADSRV_NULLSDK = GWADTypeNone;
    public static final String GWADConfAppID = "appid";
    public static final String GWADConfPriority = "adpriority";

    public static final String GWAD_DATA_CACHE_CONFIG = "GWADCachedData.gfc";
    public static final String GWAD_DATA_ASSET_CONFIG = "GWADLocalData.gfc";
    public static final String GWAD_DATA_APP_CONFIG = "GWADAppConfig.json";

    public static final String GWAD_CONFIG_URL = "https://www.adconfig.example/api/adc/";
    public static final String GWAD_VERSION_NAME = "1.0.0a1";
}
