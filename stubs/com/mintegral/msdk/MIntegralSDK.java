/* Stand-in for the mintegral ad network SDK (not available here): init succeeds with an app id and key. */
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private boolean mInitialized = false;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        mInitialized = !TextUtils.isEmpty(configuration.get("appId")) && !TextUtils.isEmpty(configuration.get("appKey"));
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
