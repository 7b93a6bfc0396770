/*
 * Receives the outcome of a permission request as lists of permission names, split into granted,
 * denied and permanently denied cases.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import java.util.List;

public interface PermissionListener {
    /**
     * 同意权限。
     */
    void onSucceed(List<String> grantedPermissions);

    /**
     * 拒绝权限。
     */
    void onFailed(List<String> deniedPermissions);

    /**
     * 总是拒绝权限。
     */
    void onAlwaysDenied(List<String> deniedPermissions);
}
