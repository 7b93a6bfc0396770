/*
 * Runs the app's start flow end to end under Robolectric and saves screens. It serves the ad
 * config from src/test/resources/adconfig and binds the splash ad service. It then launches the
 * manifest's launcher activity and moves the main looper past the one-second delay. It answers the
 * permission bridge with every permission granted, starts the game activity that the splash asked
 * for, and waits until the ad library has written its config cache. Each step feeds the next
 * through the intents that the previous activity started. The screenshots are drawn with native
 * graphics at a 640x360 dp landscape size.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brineria.gameworks_adsdk.gwadsdkcore.GWADConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import adconfig.AdConfigServer;

/**
 * The start (README): Android's part under Robolectric. Launches the manifest's launcher activity,
 * runs the main looper through the splash, allows the permission request as a user would, starts
 * the game screen, writes a PNG of each screen to target/screens/ and prints the log. Not part of
 * the default test run; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends the app's log lines to standard output, so the run can be read from the console.
        ShadowLog.stream = System.out;
        // The finally block stops the server even when a step throws, which frees AdHost.PORT for
        // the next run.
        AdConfigServer server = AdHost.startServer(new File("src/test/resources/adconfig"));
        try {
            // The binding is registered before launch, so a bindService call made during start is
            // answered.
            AdHost.bindSplashAdService();
            Application app = RuntimeEnvironment.getApplication();

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<Activity> splash = start(launch);
            screenshot(splash.get(), "1-splash.png");

            // one second later the splash asks for the permissions: the user allows them
            AdHost.runFor(1000);
            // The splash's started intent names the bridge; building it with setup makes the
            // bridge issue its request.
            ActivityController<Activity> bridge = start(shadowOf(splash.get()).getNextStartedActivity());
            ShadowActivity.PermissionsRequest request = shadowOf(bridge.get()).getLastRequestedPermission();
            // The permissions are granted in the shadow before the answer is delivered, so any
            // check made on receipt already sees them as granted.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            bridge.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            // The bridge is taken through its ending lifecycle, as the system would do after it
            // finishes.
            bridge.pause().stop().destroy();

            // the splash finished and started the game screen
            Intent gameIntent = shadowOf(splash.get()).getNextStartedActivity();
            // The splash is destroyed before the game starts, matching the order in a real launch.
            splash.pause().stop().destroy();
            ActivityController<Activity> game = start(gameIntent);
            // The cache file appears once the ad library has stored its config. runUntil gives up
            // with an AssertionError after about 10 s of real time.
            File cache = new File(app.getFilesDir(), GWADConsts.GWAD_DATA_CACHE_CONFIG);
            AdHost.runUntil(cache::exists);
            // Eight more seconds of looper time let delayed work on the game screen run before the
            // capture.
            AdHost.runFor(8000);
            screenshot(game.get(), "2-game.png");
            System.out.println("AppStart: screens written to target/screens/");
        } finally {
            server.stop();
        }
    }

    /**
     * The activity class is looked up from the intent's component by name, so the intent must be
     * explicit. Class.forName throws if the class is not on the test classpath.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        System.out.println("AppStart: starting " + intent.getComponent().getClassName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: " + name + " " + root.getWidth() + "x" + root.getHeight());
    }
}
