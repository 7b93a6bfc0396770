/*
 * Checks fine location the same way: true when GPS or passive is an enabled provider, when the
 * device lacks the GPS feature, or when the GPS provider reports disabled.
 */
package com.brineria.gwjniutils.gwcoreutils.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

/**
 * 功能说明 获取精准定位（GPS定位，基站定位，WIFI定位）
 */
class LocationFineTest implements PermissionTest {
    private Context mContext;

    LocationFineTest(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean test() throws Throwable {
        // 授权判断
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // Either GPS or passive being enabled is enough; a device with only network location
        // enabled goes on to the GPS feature check.
        if (providers.contains(LocationManager.GPS_PROVIDER) || providers.contains(LocationManager.PASSIVE_PROVIDER))
            return true;
        else if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS))
            return true;
        else return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
