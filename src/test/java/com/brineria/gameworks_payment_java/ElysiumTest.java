/*
 * Checks the game-facing Elysium facade together with the channel and payment controller it
 * creates. setUp resets process state, builds an Activity and initializes Elysium with it. It then
 * casts the game center and its payment controller to their concrete types, and registers a
 * callback that records each event as a tagged string in heard. Tests call the game's entry points
 * and compare heard, the started Intents or the latest dialog against exact values. ShadowProcess
 * reports whether a path killed the process.
 */
package com.brineria.gameworks_payment_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.brineria.channel_pujia8.ChannelSDK_pujia8;
import com.brineria.channel_pujia8.PaymentController;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.brineria.gwjniutils.gwcoreutils.R;
import com.valbevan.EscapeHelpTheCatPyramid.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** The game's calls, after Elysium.Initalize(activity), as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class ElysiumTest {
    private Activity activity;
    private ChannelSDK_pujia8 channel;
    private PaymentController payment;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Elysium.Initalize(activity);
        channel = (ChannelSDK_pujia8) Elysium.getGameCenter();
        payment = (PaymentController) channel.getPaymentController();
        payment.Initalize(new IPaymentCallback() {
            public void OnProcessPurchaseCallback(String result) { heard.add("purchase:" + result); }
            public void OnPurchaseFailedCallback(String result) { heard.add("failed:" + result); }
            public void OnRestoreCallback(String result) { heard.add("restore:" + result); }
            public void OnRequestPurchaseCallback(String result) { heard.add("request:" + result); }
            public void OnPriceGetCallback(String result) { heard.add("price:" + result); }
        });
    }

    @Test
    public void safetyCheckQuitsOnlyOnUnsafeDevice() {
        // A clean device passes. After a package from the detection list is installed, the same
        // call kills the process.
        Elysium.FastSafeCheck();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "org.sbtools.gamehack";
        shadowOf(activity.getPackageManager()).installPackage(cheat);
        Elysium.FastSafeCheck();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void purchase() {
        payment.PurchaseItem("coin_pack", "金币", "一袋金币", true);
        // The purchase is reported synchronously through OnProcessPurchaseCallback, as a
        // comma-joined string whose last two fields are empty here.
        assertEquals("[purchase:coin_pack,9000,,]", heard.toString());
    }

    @Test
    public void restore() {
        payment.RestorePurchase();
        assertEquals("[restore:{}]", heard.toString());
    }

    @Test
    public void priceTableEachTimeAsked() {
        payment.GetPriceTable();
        // Each call answers again, so two calls give two identical empty tables and nothing
        // suppresses the second one.
        payment.GetPriceTable();
        assertEquals("[price:{}, price:{}]", heard.toString());
    }

    /**
     * Pops the next recorded start. It returns null when nothing was started, which tests use to
     * assert that a link was ignored.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void openLinkByKind() {
        // http(s) and market links open straight away with ACTION_VIEW and the link unchanged as
        // data.
        channel.openHPLink("https://example.com/page");
        assertView("https://example.com/page", nextStarted());
        channel.openHPLink("market://details?id=x");
        assertView("market://details?id=x", nextStarted());

        // an .apk link asks first: 关闭 only closes, 下载 opens it
        channel.openHPLink("http://example.com/game.APK");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("应用提示", ((TextView) dialog.findViewById(R.id.material_dialog_title)).getText().toString());
        Button close = (Button) dialog.findViewById(R.id.material_dialog_btn_n);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        channel.openHPLink("http://example.com/game.APK");
        ShadowLooper.idleMainLooper();
        Button download = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_btn_p);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        assertView("http://example.com/game.APK", nextStarted());

        // without WeChat on the device, the default page
        channel.openHPLink("weixin://gh_123456/pages/index");
        assertView("https://www.pujia8.com/", nextStarted());

        // A scheme outside the handled ones starts nothing.
        channel.openHPLink("ftp://example.com/");
        assertNull(nextStarted());
    }

    @Test
    public void channelInfo() {
        assertEquals("pujia8", channel.getChannelName());
        assertEquals("0.1", channel.getChannelVersion());
        // After SetEnvironment, IAP is available and sandbox mode is on. The controller's device
        // CRC is the same value GWCoreUtils gives.
        channel.SetEnvironment();
        assertTrue(payment.isIAPAvailable());
        assertEquals(GWCoreUtils.getFakeDeviceCRC(), payment.GetFakeDeviceCRC());
        assertTrue(channel.isSandboxEnabled());
    }

    @Test
    public void lifecycleReachesTheChannelAndBackQuits() {
        Elysium.onActivityStart();
        Elysium.onActivityResume();
        Elysium.onActivityPause();
        Elysium.onActivityStop();
        Elysium.onActivityDestroy();
        List<String> calls = new ArrayList<>();
        // The channel logs each call under its debug tag. The two init lines from setUp come
        // first, then the lifecycle calls in the order they were made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChannelSDK_pujia8.DEBUG_TAG)) {
            calls.add(item.msg);
        }
        assertEquals("[Initalize ChannelSDK_pujia8, init PaymentController, onStart(), onResume(), onPause(), onStop(), onDestroy()]",
                calls.toString());

        // Back is reported as handled by returning true, and it quits by killing the process.
        assertTrue(Elysium.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
