/*
 * Starts GameMainActivity directly, as if the splash had already run, and checks what it does.
 * That covers the Unity view, setup of the payment and channel classes, lifecycle forwarding, the
 * back-key exit and the check made at start. setUp resets process-wide statics, grants storage and
 * binds the splash ad service before each test. startGame then blocks until the ad library has
 * written its config cache. Results are read from Robolectric's shadows of the log, toast, process
 * and service connections.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.brineria.channel_pujia8.ChannelSDK_pujia8;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADConsts;
import com.brineria.gameworks_payment_java.Elysium;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The game screen, started as Android starts it after the splash. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * A single key-down with a repeat count of zero, so every press counts as a new press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The reset must come first; otherwise state from an earlier test's game start would still
        // be there.
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
        // Granting storage up front keeps the permission request out of these tests.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AdHost.bindSplashAdService();
    }

    private ActivityController<GameMainActivity> startGame() throws Exception {
        ActivityController<GameMainActivity> game = Robolectric.buildActivity(GameMainActivity.class).setup();
        File cache = new File(app.getFilesDir(), GWADConsts.GWAD_DATA_CACHE_CONFIG);
        // Returning only after the cache exists means the ad library has finished its start work
        // before any test checks run.
        AdHost.runUntil(cache::exists);
        return game;
    }

    @Test
    public void gameScreenShowsUnityInitsBothLibrariesAndForwardsLifecycle() throws Exception {
        ActivityController<GameMainActivity> game = startGame();
        ViewGroup content = (ViewGroup) game.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(Elysium.getGameCenter() instanceof ChannelSDK_pujia8);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The log is read only after destroy, so the list covers the full lifecycle from start to
        // end.
        game.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChannelSDK_pujia8.DEBUG_TAG)) {
            calls.add(item.msg);
        }
        // Two setup messages come first, then one message per forwarded lifecycle call, in the
        // order the activity received them. The strings are compared exactly as logged.
        assertEquals("[Initalize ChannelSDK_pujia8, init PaymentController, onStart(), onResume(), onPause(), onStop(), onDestroy()]",
                calls.toString());
        // the ad adapters heard the destroy: aligame lets its splash service go
        AdHost.runFor(100);
        // runFor gives the background threads time to post before the unbind is counted.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        GameMainActivity game = startGame().get();
        // The first press is consumed and shows the hint toast, but the process keeps running.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再按一次退出键离开游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A second press right away finishes the activity and kills the process, which
        // ShadowProcess records.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backPressesFarApartOrHeldOnlyHint() throws Exception {
        GameMainActivity game = startGame().get();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // Thread.sleep lets real time pass, since the looper's clock is not advanced here. 2.5 s
        // is past the two-second window, so the next press counts as a first press again.
        Thread.sleep(2500);
        // Clearing the toast record ensures that the toast read next comes from the following
        // press.
        ShadowToast.reset();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出键离开游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());

        // a held key's repeat goes to the default handling: no hint, no quit
        ShadowToast.reset();
        // changeTimeRepeat sets a repeat count of 1, which the activity does not treat as a fresh
        // press.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(BACK, BACK.getEventTime(), 1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void safetyCheckAtStartQuitsWithACheatApp() throws Exception {
        // The package is installed before the game starts, so the check made at start finds it.
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.cih.game_cih";
        shadowOf(app.getPackageManager()).installPackage(cheat);
        GameMainActivity game = startGame().get();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
