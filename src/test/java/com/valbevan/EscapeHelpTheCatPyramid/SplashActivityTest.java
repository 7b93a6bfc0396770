/*
 * Launches SplashActivity from the manifest's launch intent and walks through each way the
 * permission request can end. The splash asks one second after start, through the
 * PermissionActivity bridge. answerRequest moves the looper past that delay, and answerBridge then
 * builds the bridge, sets the rationale flags and delivers the results. gameStarted drains the
 * splash's started intents to see whether the game was started. Each test checks that the game
 * starts once the answer allows it: after a grant, after a denial with a toast, or after coming
 * back from the settings page.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.brineria.gwjniutils.gwcoreutils.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The launch, from the manifest's launcher activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Short names for the two result codes, used to build the results arrays.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;
    private Activity splash;

    @Before
    public void setUp() throws Exception {
        // Statics are reset before the splash is built, so a new launch sees no state left by an
        // earlier test.
        FreshProcess.reset();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** The system's part: one second later the splash asks; this answers the bridge's request. */
    private void answerRequest(boolean askableAgain, int... results) {
        // peek leaves the queue untouched; nothing may be started before the one-second delay has
        // passed.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        answerBridge(askableAgain, results);
    }

    /**
     * askableAgain is applied to every requested permission after the request is recorded. True
     * makes a denial an ordinary failure, and false makes it a denial for good.
     */
    private void answerBridge(boolean askableAgain, int... results) {
        Intent bridgeIntent = shadowOf(splash).getNextStartedActivity();
        PermissionActivity bridge = Robolectric.buildActivity(PermissionActivity.class, bridgeIntent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askableAgain);
        }
        // results[i] answers requestedPermissions[i]; each G is also granted in the shadow so the
        // permission state matches the answer.
        for (int i = 0; i < results.length; i++) {
            if (results[i] == G) {
                shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Whether the splash started the game since the last look. */
    private boolean gameStarted() {
        // The whole queue is drained and any intent for the game counts. An intent without a
        // component is skipped, and a second call sees only activities started after the first
        // one.
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
            started |= intent.getComponent() != null
                    && GameMainActivity.class.getName().equals(intent.getComponent().getClassName());
        }
        return started;
    }

    private void assertGameStarted() {
        assertTrue(gameStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsSplashThenAsksAndStartsTheGame() {
        assertEquals(SplashActivity.class, splash.getClass());
        ImageView image = (ImageView) splash.findViewById(R.id.splashView);
        // A decoded bitmap shows that the splash image was actually loaded.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        answerRequest(false, G, G);
        assertGameStarted();
        // No toast is shown after a full grant.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedShowsToastAndStartsTheGameAllTheSame() {
        // The first permission is denied but can be asked again, so the toast path is taken
        // instead of the settings path.
        answerRequest(true, D, G);
        // Work posted to the looper runs first, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("应用权限被拒绝，游戏可能无法正常启动", ShadowToast.getTextOfLatestToast());
        assertGameStarted();
    }

    @Test
    public void deniedForGoodOpensSettingsAndStartsTheGameOnReturn() {
        // Both permissions are denied for good, so the splash starts a second bridge, and that
        // bridge opens the settings page.
        answerRequest(false, D, D);
        Intent bridgeIntent = shadowOf(splash).getNextStartedActivity();
        PermissionActivity bridge = Robolectric.buildActivity(PermissionActivity.class, bridgeIntent).setup().get();
        Intent settings = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        // the game waits for the user to come back
        assertFalse(gameStarted());

        // Returning from settings with any result ends the wait and starts the game.
        shadowOf(bridge).receiveResult(settings, Activity.RESULT_OK, null);
        assertGameStarted();
    }

    @Test
    public void backOnTheRationaleKeepsItUntilTheUserAnswers() {
        // With the flags set before the delay, the splash shows the rationale dialog instead of
        // starting the bridge.
        for (String permission : new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Dialog rationale = ShadowDialog.getLatestDialog();
        rationale.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rationale.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back down and up do not close the dialog, so the user still has to choose a button.
        assertTrue(rationale.isShowing());

        rationale.findViewById(com.brineria.gwjniutils.gwcoreutils.R.id.material_dialog_btn_p).performClick();
        // answerBridge is called directly, because the delay is over and the bridge has already
        // been started; answerRequest's check that nothing was started would fail here.
        answerBridge(false, G, G);
        assertGameStarted();
    }

    @Test
    public void backKeyDoesNothingOnTheSplash() {
        // The splash consumes the back key and does not finish.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }
}
