/*
 * Tests the permission helper under Robolectric, with the test playing the system's part by hand.
 * Each test asks through AndPermission and expects the two storage permissions. When the helper
 * starts the PermissionActivity bridge, answerRequest builds that bridge from the started intent,
 * grants the chosen permissions in the application shadow and feeds the answer back. The listener
 * adds one entry per callback to outcomes, so each assertion checks both which callback ran and
 * with which permissions. The rationale flag on the package manager shadow picks the path: a plain
 * failure, a denial for good, or a rationale dialog shown before any request.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.brineria.gwjniutils.gwcoreutils.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndPermissionTest {
    /**
     * Order matters: the expected strings list READ before WRITE, and answerRequest pairs
     * results[i] with requestedPermissions[i].
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    /**
     * Short names for the two result codes, so a call reads as answerRequest(G, D).
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    private Activity activity;
    /**
     * JUnit builds a new test instance per method, so this list starts empty in every test. A
     * callback with [a, b] adds "succeed[a, b]", and the list prints as "[succeed[a, b]]".
     */
    private final List<String> outcomes = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(List<String> grantedPermissions) {
            outcomes.add("succeed" + grantedPermissions);
        }

        @Override
        public void onFailed(List<String> deniedPermissions) {
            outcomes.add("failed" + deniedPermissions);
        }

        @Override
        public void onAlwaysDenied(List<String> deniedPermissions) {
            outcomes.add("alwaysDenied" + deniedPermissions);
        }
    };

    @Before
    public void setUp() {
        // The asking activity; started with setup so it is resumed before the helper is called.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The system's part: builds the started bridge activity and answers its request. */
    private void answerRequest(int... results) {
        // getNextStartedActivity takes the intent off the queue, so a later null check sees only
        // activities started after this point.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        // Building the bridge with the started intent gives it the request's extras; setup runs
        // its creation, and the request it makes is recorded by the shadow.
        PermissionActivity bridge = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        // Each G answer is also granted in the application shadow, so the permission state matches
        // the results array. A shorter array leaves the remaining permissions ungranted.
        for (int i = 0; i < results.length; i++) {
            if (results[i] == G) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
        // The bridge is expected to hand the answer on and finish itself, which the next line
        // checks.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void alreadyGrantedSucceedsWithoutRequest() {
        // With both permissions granted beforehand, the helper reports success at once and starts
        // no bridge.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        AndPermission.autoRequestPermission(activity, listener);
        assertEquals("[succeed[" + READ_EXTERNAL_STORAGE + ", " + WRITE_EXTERNAL_STORAGE + "]]", outcomes.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedOnRequestSucceeds() {
        AndPermission.autoRequestPermission(activity, listener);
        answerRequest(G, G);
        assertEquals("[succeed[" + READ_EXTERNAL_STORAGE + ", " + WRITE_EXTERNAL_STORAGE + "]]", outcomes.toString());
    }

    @Test
    public void deniedButAskableAgainFails() {
        AndPermission.autoRequestPermission(activity, listener);
        // The flag is set after the request but before the answer. READ is granted and WRITE is
        // denied but askable again, so onFailed gets only [WRITE].
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answerRequest(G, D);
        assertEquals("[failed[" + WRITE_EXTERNAL_STORAGE + "]]", outcomes.toString());
    }

    @Test
    public void deniedForGoodIsAlwaysDenied() {
        AndPermission.autoRequestPermission(activity, listener);
        // No rationale flag is set, so both denials count as final and onAlwaysDenied gets both
        // permissions.
        answerRequest(D, D);
        assertEquals("[alwaysDenied[" + READ_EXTERNAL_STORAGE + ", " + WRITE_EXTERNAL_STORAGE + "]]", outcomes.toString());
    }

    /**
     * With the flag set for both permissions before asking, the helper shows its own dialog and
     * starts no bridge yet. The returned dialog is still showing.
     */
    private Dialog rationale() {
        for (String p : STORAGE) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        AndPermission.autoRequestPermission(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.material_dialog_title)).getText().toString());
        // both storage permissions share one readable name
        assertEquals(activity.getString(R.string.permission_msg, "存储空间"),
                ((TextView) dialog.findViewById(R.id.material_dialog_message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return dialog;
    }

    @Test
    public void rationaleOkAsksTheSystem() {
        // The positive button leads on to the real request, which the bridge then makes.
        rationale().findViewById(R.id.material_dialog_btn_p).performClick();
        answerRequest(G, G);
        assertEquals("[succeed[" + READ_EXTERNAL_STORAGE + ", " + WRITE_EXTERNAL_STORAGE + "]]", outcomes.toString());
    }

    @Test
    public void rationaleCancelFails() {
        Dialog dialog = rationale();
        // The negative button reports both permissions as failed, closes the dialog and asks the
        // system nothing.
        dialog.findViewById(R.id.material_dialog_btn_n).performClick();
        assertEquals("[failed[" + READ_EXTERNAL_STORAGE + ", " + WRITE_EXTERNAL_STORAGE + "]]", outcomes.toString());
        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsPageOpensAppDetailsAndRunsActionOnReturn() {
        final List<String> back = new ArrayList<>();
        // The settings path needs no permission answer. onComeback holds an action that must not
        // run until the settings page returns.
        AndPermission.with(activity).runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {
                back.add("back");
            }
        }).start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        PermissionActivity bridge = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        // The bridge opens the settings with startActivityForResult, so the return can be seen as
        // a result.
        Intent settings = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertTrue(back.isEmpty());

        // Even a cancelled result runs the comeback action and then finishes the bridge.
        shadowOf(bridge).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("[back]", back.toString());
        assertTrue(bridge.isFinishing());
    }
}
