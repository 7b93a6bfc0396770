/*
 * SDKParams preset with fixed loader entries. Each constructor calls init after super, so these
 * five keys are set last, after the copied or passed values. Only the copy constructor is public.
 */
package cn.alletia.nga.shell.param;

import cn.alletia.nga.shell.AdpGameSdk;
import cn.alletia.nga.shell.loader.AdpLoader;
import cn.uc.gamesdk.param.SDKParams;

/**
 * Loader所用的参数
 */

public class AdpLoaderParams extends SDKParams {
    private AdpLoaderParams() {
        super();
        init();
    }

    private AdpLoaderParams(String key, Object value) {
        super(key, value);
        init();
    }

    public AdpLoaderParams(SDKParams params) {
        super(params);
        init();
    }

    private void init() {
        put("sdk_product_name", "adpsdk");
        put("sdk_asset_sdk_info_path", AdpLoader.ASSET_SDK_INFO);
        put("sdk_module_name", "cn.alletia.adpsdk.loader");
        put("sdk_log_collect",false);
        put("sdk_prefix_event", AdpGameSdk.ADP_SDK_EVENT);
    }
}
