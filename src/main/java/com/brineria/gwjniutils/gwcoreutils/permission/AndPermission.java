/*
 * Fluent entry point over a context: with(context).runtime() returns the same object, and
 * setting() builds a Setting that opens the app's system settings through PermissionActivity.
 * autoRequestPermission collects the dangerous permissions the manifest requests. It reports
 * success at once when all are granted. Otherwise it requests the denied ones directly, or first
 * shows RuntimeRationale when the system says a rationale is due.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：请求清单中声明的危险权限，以及打开应用的系统设置页面。
 */
public class AndPermission {

    private final Context mContext;

    private AndPermission(Context context) {
        this.mContext = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission runtime() {
        return this;
    }

    /**
     * 应用的系统设置页面，用户返回时执行onComeback。
     */
    public Setting setting() {
        return new Setting() {
            // Null until onComeback is called; start passes whatever is stored.
            private Action mComeback;

            @Override
            public Setting onComeback(Action action) {
                mComeback = action;
                return this;
            }

            @Override
            public void start() {
                PermissionActivity.openSetting(mContext, mComeback);
            }

            @Override
            public void execute() {
                start();
            }

            // The request code is ignored; all three start variants behave the same, and cancel
            // does nothing.
            @Override
            public void execute(int requestCode) {
                start();
            }

            @Override
            public void cancel() {
            }
        };
    }

    public static void showPermissionSettings(Activity activity) {
        with(activity).runtime().setting().start();
    }

    /**
     * 请求清单中尚未授予的危险权限。
     */
    public static void autoRequestPermission(final Activity activity, final PermissionListener listener) {
        final List<String> permissions = getDangerousPermissions(activity);
        final List<String> deniedPermissions = new ArrayList<>();
        // One denied permission needing a rationale is enough to show the rationale for the whole
        // denied set.
        boolean showRationale = false;
        for (String permission : permissions) {
            // Checks the permission against this process's own pid and uid.
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
                showRationale |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        // Also reached when the manifest requests no dangerous permission; onSucceed then gets an
        // empty list.
        if (deniedPermissions.isEmpty()) {
            listener.onSucceed(permissions);
            return;
        }
        if (!showRationale) {
            PermissionActivity.requestPermissions(activity, deniedPermissions, listener);
            return;
        }
        // Confirming the rationale requests the denied permissions; cancelling reports exactly
        // those as failed without asking the system.
        new RuntimeRationale().showRationale(activity, deniedPermissions, new RequestExecutor() {
            @Override
            public void execute() {
                PermissionActivity.requestPermissions(activity, deniedPermissions, listener);
            }

            @Override
            public void cancel() {
                listener.onFailed(deniedPermissions);
            }
        });
    }

    private static List<String> getDangerousPermissions(Context context) {
        List<String> permissions = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : Arrays.asList(info.requestedPermissions)) {
                    // Keeps only permissions listed in a Permission group; others, such as
                    // INTERNET, have group name 0 and are dropped.
                    if (Permission.groupName(permission) != 0) {
                        permissions.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty list, which autoRequestPermission treats as
            // everything granted.
            e.printStackTrace();
        }
        return permissions;
    }
}
