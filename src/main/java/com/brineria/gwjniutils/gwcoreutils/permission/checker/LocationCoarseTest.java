/*
 * Checks coarse network location through LocationManager and returns true when the network
 * provider is enabled, when the device lacks the network-location feature, or when the network
 * provider reports disabled.
 */
package com.brineria.gwjniutils.gwcoreutils.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

/**
 * 功能说明 获取粗略位置（基站，WIFI）
 */
class LocationCoarseTest implements PermissionTest {
    private Context mContext;

    LocationCoarseTest(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean test() throws Throwable {
        // 授权判断
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, so a disabled network provider moves on
        // to the feature and isProviderEnabled checks.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER))
            return true;
        else if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK))
            return true;
        else return !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
