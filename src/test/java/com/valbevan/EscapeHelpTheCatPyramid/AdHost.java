package com.valbevan.EscapeHelpTheCatPyramid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdDataService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;

/**
 * The host's part for the ad library under Robolectric: the ad config replacement server, the
 * splash ad service binding, the network type, and the main looper's clock while background
 * threads post to it.
 */
public final class AdHost {
    public static final String APP_ID = "gw_escape_cat";
    public static final int PORT = 18880;

    /** Starts the replacement server answering the app id with these properties. */
    public static AdConfigServer startServer(String properties) throws Exception {
        File folder = Files.createTempDirectory("adconfig").toFile();
        Files.write(new File(folder, APP_ID + ".properties").toPath(), properties.getBytes(StandardCharsets.UTF_8));
        return startServer(folder);
    }

    public static AdConfigServer startServer(File folder) throws Exception {
        AdConfigServer server = new AdConfigServer(PORT, folder);
        server.start();
        return server;
    }

    /** What the system does on bindService for SplashAdDataService. */
    public static void bindSplashAdService() {
        Application app = RuntimeEnvironment.getApplication();
        SplashAdDataService service = Robolectric.setupService(SplashAdDataService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SplashAdDataService.class),
                service.onBind(null));
    }

    public static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Advances the main looper's clock in small steps, giving background threads time to post. */
    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
