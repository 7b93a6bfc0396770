/*
 * Resets static fields in app and library classes between tests, because Robolectric reuses one
 * class loader. Each row of STATICS names a class and then its fields. reset loads the class,
 * opens each field by reflection, and clears it by its declared type. It is meant to run first in
 * each test's setup, before any activity is built.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import java.lang.reflect.Field;

/**
 * Robolectric keeps one class loader for all tests: this clears the process-wide singletons so that
 * each test starts as a new process of the app would.
 */
public final class FreshProcess {
    /**
     * A row with only a class name resets nothing. For the GWADSDKFactory row, "Instance" and
     * "sdkMap" are each handled by their declared type.
     */
    private static final String[][] STATICS = {
            {"com.brineria.gameworks_payment_java.Elysium", "mStoreManager", "mGameCenter"},
            {"com.brineria.channel_pujia8.PaymentController", "isInit"},
            {"com.brineria.gameworks_adsdk.gwadsdkcore.GWADBox", "isInitialized"},
            {"com.brineria.gameworks_adsdk.gwadsdkcore.GWADManager", "Instance"},
            {"com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager", "Instance"},
            {"com.brineria.gameworks_adsdk.gwadsdkcore.GWADSDKFactory", "Instance", "sdkMap"},
            {"com.brineria.gameworks_adsdk.data.GWADLocalData", "Instance"},
            {"com.brineria.gameworks_adsdk.data.GWADAppConfig", "Instance"},
            {"com.brineria.gameworks_adsdk.utils.GLog", "isDebugOutput"},
            {"cn.alletia.nga.NGASDKFactory", "sdk"},
            {"com.mintegral.msdk.out.MIntegralSDKFactory", "sdk"},
            {"com.bytedance.sdk.openadsdk.TTAdManagerFactory", "manager"},
    };

    public static void reset() throws Exception {
        for (String[] entry : STATICS) {
            // Class.forName also runs the class's static initializer if it has not run yet.
            Class<?> c = Class.forName(entry[0]);
            for (int i = 1; i < entry.length; i++) {
                // getDeclaredField finds only fields declared on that exact class, not inherited
                // ones.
                Field f = c.getDeclaredField(entry[i]);
                f.setAccessible(true);
                // A Map field is emptied in place, so the object stays the same and code already
                // holding it sees it empty.
                if (java.util.Map.class.isAssignableFrom(f.getType())) {
                    ((java.util.Map<?, ?>) f.get(null)).clear();
                } else {
                    // A boolean field is set back to false, and any other field is set to null.
                    f.set(null, f.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
    }
}
