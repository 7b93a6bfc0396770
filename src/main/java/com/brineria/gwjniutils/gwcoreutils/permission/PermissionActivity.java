/*
 * Starts a transparent Activity to bridge a caller to one of two system screens.
 * requestPermissions and openSetting each store a callback in a static field and start this
 * Activity in a new task. onCreate picks the path by whether a permission list extra is present:
 * with a list it asks the system for those permissions and sorts the answer into granted and
 * denied, and without one it opens the app's details page in Settings and waits for any result.
 * Each result handler reads the stored callback, clears the field, finishes, then calls back. A
 * second call made before the first returns replaces the stored callback, so the first caller is
 * never answered.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明的中转界面：向系统请求权限，或打开应用的设置页面并等待用户返回。
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final int REQUEST_CODE_PERMISSION = 1;
    private static final int REQUEST_CODE_SETTING = 2;

    private static PermissionListener sPermissionListener;
    private static Setting.Action sComeback;

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra takes that type.
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    static void requestPermissions(Context context, List<String> permissions, PermissionListener listener) {
        sPermissionListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putStringArrayListExtra(KEY_PERMISSIONS, new ArrayList<>(permissions));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void openSetting(Context context, Setting.Action comeback) {
        sComeback = comeback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(KEY_PERMISSIONS);
        // openSetting puts no list in its Intent, so null here selects the Settings path. An empty
        // list still takes the permission path.
        if (permissions != null) {
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, REQUEST_CODE_SETTING);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean alwaysDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // 拒绝后系统不再显示理由：用户选择了不再询问
                alwaysDenied |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        // The field is cleared before the callback runs, so a new request made from inside the
        // callback keeps its own listener instead of having it wiped afterwards.
        PermissionListener listener = sPermissionListener;
        sPermissionListener = null;
        finish();
        if (listener != null) {
            // Any denial outranks the grants, and only the denied list is passed on. For example,
            // with two permissions denied and one of them marked never-ask-again, onAlwaysDenied
            // receives both.
            if (denied.isEmpty()) {
                listener.onSucceed(granted);
            } else if (alwaysDenied) {
                listener.onAlwaysDenied(denied);
            } else {
                listener.onFailed(denied);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Setting.Action comeback = sComeback;
        sComeback = null;
        finish();
        if (comeback != null) {
            comeback.onAction();
        }
    }
}
