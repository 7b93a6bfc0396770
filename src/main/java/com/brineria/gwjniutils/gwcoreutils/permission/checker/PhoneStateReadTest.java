/*
 * Tests phone-state access by reading telephony identifiers: devices without telephony or with no
 * phone type pass at once, otherwise the test passes when the device ID or subscriber ID is
 * non-empty.
 */
package com.brineria.gwjniutils.gwcoreutils.permission.checker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Permission tester.
 */
class PhoneStateReadTest implements PermissionTest {

    private Context mContext;

    PhoneStateReadTest(Context mContext) {
        this.mContext = mContext;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public boolean test() throws Throwable {
        // 授权判断
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
            return true;

        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager counts as PHONE_TYPE_NONE and returns true, so the identifier
        // calls below only run on a non-null manager.
        int phoneType = manager != null ? manager.getPhoneType() : TelephonyManager.PHONE_TYPE_NONE;
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE)
            return true;
        return !TextUtils.isEmpty(manager.getDeviceId()) || !TextUtils.isEmpty(manager.getSubscriberId());
    }
}
