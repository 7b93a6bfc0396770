/*
 * Tests the core utility helpers under Robolectric, each with a fresh Activity from activity().
 * Dialogs are found through ShadowDialog and their views by layout id. Shares are read back from
 * the recorded chooser Intent. Device and app info, Base64, CRC-32, asset reading, cheat and
 * debugger detection, and quitting are checked by direct calls. Alert tests idle the main looper
 * before looking, because the dialog appears only after queued work runs.
 */
package com.brineria.gwjniutils.gwcoreutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brineria.gwjniutils.gwcoreutils.apk.GWApkUtils;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GWCoreUtilsTest {

    /**
     * Creates and resumes a new Activity on every call, so no two tests share one.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Button button(Dialog dialog, int id) {
        return (Button) dialog.findViewById(id);
    }

    @Test
    public void alertDialogShowsTitleTextAndOkThatCloses() {
        GWCoreUtils.showAlertDialog(activity(), "标题", "内容");
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.material_dialog_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.material_dialog_message)).getText().toString());
        // The alert's single OK sits on the negative button id.
        Button ok = button(dialog, R.id.material_dialog_btn_n);
        assertEquals("OK", ok.getText().toString());
        // the button that was not set stays hidden
        assertEquals(View.GONE, button(dialog, R.id.material_dialog_btn_p).getVisibility());

        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogForNullOrFinishingActivityOnlyLogs() {
        // A null Activity and one already finishing both produce no dialog, so getLatestDialog
        // stays null.
        GWCoreUtils.showAlertDialog(null, "t", "c");
        Activity finishing = activity();
        finishing.finish();
        GWCoreUtils.showAlertDialog(finishing, "t", "c");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialogButtonsRunTheirListenerThenCloseInNegativePositiveOrder() {
        final ArrayList<String> clicked = new ArrayList<String>();
        MaterialDialog dialog = new MaterialDialog(activity()).setTitle("t").setMessage("m")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked.add("p");
                    }
                })
                .setNegativeButton("取消", null);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        Button positive = button(shown, R.id.material_dialog_btn_p);
        Button negative = button(shown, R.id.material_dialog_btn_n);
        // Both buttons share one parent row, with the negative button placed before the positive
        // one.
        assertEquals(positive.getParent(), negative.getParent());
        android.view.ViewGroup row = (android.view.ViewGroup) positive.getParent();
        assertTrue(row.indexOfChild(negative) < row.indexOfChild(positive));

        // A click runs the listener once and then closes the dialog.
        positive.performClick();
        assertEquals("[p]", clicked.toString());
        assertFalse(shown.isShowing());
    }

    @Test
    public void shareOpensChooserWithTextOrPictures() {
        Activity activity = activity();
        // An empty path list gives a plain ACTION_SEND wrapped in ACTION_CHOOSER, with the real
        // Intent carried in EXTRA_INTENT.
        GWCoreUtils.openShareDialog(activity, "快来玩", "");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("快来玩", send.getStringExtra(Intent.EXTRA_TEXT));

        GWCoreUtils.openShareDialog(activity, "快来玩", "/sdcard/a.png,/sdcard/b.png");
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("[file:///sdcard/a.png, file:///sdcard/b.png]", streams.toString());
    }

    @Test
    public void deviceAndAppInfo() {
        Activity activity = activity();
        // Eight lowercase hex digits are 32 bits, and here the fake CRC equals the device CRC.
        assertTrue(GWCoreUtils.getFakeDeviceCRC().matches("[0-9a-f]{8}"));
        assertEquals(GWCoreUtils.getFakeDeviceCRC(), GWCoreUtils.getDeviceCRC());
        assertEquals("Escape Help The Cat Pyramid", GWCoreUtils.getAppName(activity));
        assertEquals("1.4.1", GWCoreUtils.getAppVersion(activity));
        assertTrue(GWCoreUtils.isDebugVersion(activity));
        assertEquals(java.util.Locale.getDefault(), GWCoreUtils.getSystemLanguage());
        // The lookup is expected to ignore case: the Activity's own package name, uppercased, is
        // still found.
        assertTrue(GWCoreUtils.isAppOnDevice(activity, activity.getPackageName().toUpperCase()));
        assertFalse(GWCoreUtils.isAppOnDevice(activity, "com.example.none"));
    }

    @Test
    public void encodingHelpers() {
        String encoded = GWCoreUtils.encodeBase64("逃出金字塔");
        // The encoder ends its output with a newline, and decoding that output returns the
        // original text.
        assertTrue(encoded.endsWith("\n"));
        assertEquals("逃出金字塔", GWCoreUtils.decodeBase64(encoded));
        // 0xCBF43926 is the standard CRC-32 check value for the ASCII digits 1 through 9, so this
        // pins the algorithm.
        assertEquals(0xCBF43926L, GWCoreUtils.getCRC32("123456789"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedBase64Throws() {
        // A lone character is not valid Base64, so decoding must throw rather than return.
        GWCoreUtils.decodeBase64("a");
    }

    @Test
    public void assetTextEndsEachLineAndMissingAssetIsEmpty() {
        Activity activity = activity();
        // Every line read from the asset ends in a newline, including the last one. A missing
        // asset yields an empty string rather than null or an exception.
        String text = GWCoreUtils.readTextFileFromAssets(activity, "gamepayConf.json");
        assertTrue(text.startsWith("{\n"));
        assertTrue(text.endsWith("}\n"));
        assertEquals("", GWCoreUtils.readTextFileFromAssets(activity, "missing.json"));
    }

    @Test
    public void detectionFindsNoDebuggerAndAnInstalledCheatApp() {
        Activity activity = activity();
        // Under the test runner no debugger is attached and no listed app is installed. Installing
        // one package from the list flips the check.
        assertFalse(GWCoreUtils.checkIsBeingTracedByDebugger());
        assertFalse(GWCoreUtils.checkIsCheatApp(activity));

        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.huluxia.gametools";
        shadowOf(activity.getPackageManager()).installPackage(cheat);
        assertTrue(GWCoreUtils.checkIsCheatApp(activity));
    }

    @Test
    public void quitFinishesTheActivityAndKillsTheProcess() {
        Activity activity = activity();
        // The Activity is registered first so the quit has something to finish, and the process is
        // then killed as well.
        GWApkUtils.execSetContext(activity);
        GWCoreUtils.execApplicationQuit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
