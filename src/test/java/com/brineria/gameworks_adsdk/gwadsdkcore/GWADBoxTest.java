/*
 * Drives the ad SDK facade end to end under Robolectric. Each test resets process-wide state,
 * builds a plain Activity with both storage permissions granted, binds the splash service and
 * starts on wifi. The listeners registered in initialize append every callback to heard as a short
 * tagged string, so most tests compare heard against an exact sequence. initialize waits until the
 * config cache file exists. initializeAndLoad also lets time pass for preloading, then clears
 * heard so only events caused by the test's own calls remain. A test that sets server leaves it
 * for tearDown to stop.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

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
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdContentActivity;
import com.brineria.gameworks_adsdk.gwadsdk_mintegral.GWADSDK_mintegral;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gameworks_adsdk.utils.UICoreUtils;
import com.brineria.gwjniutils.gwcoreutils.R;
import com.mintegral.msdk.out.RewardVideoListener;
import com.valbevan.EscapeHelpTheCatPyramid.AdHost;
import com.valbevan.EscapeHelpTheCatPyramid.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import adconfig.AdConfigServer;

/** The game's calls through GWADBox; the test does the system's and the host's part. */
@RunWith(RobolectricTestRunner.class)
public class GWADBoxTest {
    /**
     * Callbacks are kept in arrival order, for example "failed:fail:not wifi, user cancel" for
     * code fail and that message. Tests clear the list to isolate one step.
     */
    private Activity activity;
    /**
     * This is set only by tests that serve a config. It stays null otherwise, and tearDown then
     * skips stop.
     */
    private AdConfigServer server;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // This runs first in each test, before anything touches the SDK. Tests that simulate a
        // restart call it again midway.
        FreshProcess.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AdHost.bindSplashAdService();
        // Every test starts on wifi. Tests about mobile data or a missing network change this
        // themselves.
        AdHost.setWifi(true);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * This file is the config cache. initialize treats its existence as the end of startup, and
     * tests read it to check what was persisted.
     */
    private File cache() {
        return new File(activity.getFilesDir(), GWADConsts.GWAD_DATA_CACHE_CONFIG);
    }

    /** The game's start: listeners, then initialize; returns once the adapters are created. */
    private void initialize() throws Exception {
        GWADBox.setAdListener(new IGameworksADShowListener() {
            public void onShowSuccess(String result) { heard.add("shown:" + result); }
            public void onShowFailed(String code, String msg) { heard.add("failed:" + code + ":" + msg); }
            public void onADClick(String result) { heard.add("click:" + result); }
            public void onADClose(String result) { heard.add("close:" + result); }
            public void onADComplete(String result) { heard.add("complete:" + result); }
        });
        GWADBox.setRewardListener(new IGameworksADRewardListener() {
            public void onADRewardSuccess(String result) { heard.add("reward:" + result); }
            // Only the message is recorded for a reward failure; the code is dropped.
            public void onADRewardFailed(String code, String msg) { heard.add("rewardFailed:" + msg); }
        });
        GWADBox.setBannerListener(new IGameworksADBannerListener() {
            public void onBannerLoaded(String adName) { heard.add("bannerLoaded:" + adName); }
            public void onBannerShow(String adName) { heard.add("bannerShow:" + adName); }
            public void onBannerClose(String adName) { heard.add("bannerClose:" + adName); }
            public void onBannerError(String adName) { heard.add("bannerError:" + adName); }
        });
        GWADBox.initialize(activity);
        // initialize returns before the config step completes, so the test waits for the cache
        // file that step writes.
        AdHost.runUntil(() -> cache().exists());
    }

    /** Initialize, then let the preload and the ad loads run. */
    private void initializeAndLoad() throws Exception {
        initialize();
        // 8000 is well past the preload point that the first test brackets between 1500 and 2500,
        // which leaves room for the ad loads to finish.
        AdHost.runFor(8000);
        // This drops whatever preloading reported, so later assertions see only the effects of the
        // test's own calls.
        heard.clear();
    }

    @Test
    public void initMergesNetworkConfigCreatesAdaptersAndPreloadsTwoSecondsLater() throws Exception {
        // The served config overrides a single key. Its local value is 5, as the failed-request
        // test shows, so reading 6 proves the merge. A key absent from the response, such as the
        // app id, keeps its local value.
        server = AdHost.startServer("toutiao.banner.adpriority=6\n");
        initialize();
        GWADLocalData data = GWADLocalData.GetInstance();
        assertEquals("6", data.readProperty("toutiao.banner.adpriority", null));
        assertEquals("ali_escape_cat", data.readProperty("aligame.appid", null));
        // The merged properties are also written to the cache file.
        assertTrue(new String(Files.readAllBytes(cache().toPath())).contains("toutiao.banner.adpriority=6"));
        assertEquals("com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao",
                GWADSDKFactory.getCustomADSDK("toutiao").getClass().getName());

        IGameworksADTemplate toutiao = GWADSDKFactory.getCustomADSDK("toutiao");
        // This brackets the preload: nothing is available 1500 after initialize, and it is
        // available by 2500. The preload therefore fires between them, consistent with the
        // two-second delay.
        AdHost.runFor(1500);
        assertFalse(toutiao.isInstAdAvaliable());
        AdHost.runFor(1000);
        assertTrue(toutiao.isInstAdAvaliable());
        // debug output is off unless the game enables it
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GLog.TAG)) {
            assertFalse(item.msg.startsWith("local adsrv"));
        }
    }

    @Test
    public void failedConfigRequestKeepsLocalDataAndStillPreloads() throws Exception {
        // No server is started here, so the config request fails. The local value 5 survives, and
        // preloading still completes within 2500.
        initialize();
        assertEquals("5", GWADLocalData.GetInstance().readProperty("toutiao.banner.adpriority", null));
        AdHost.runFor(2500);
        assertTrue(GWADSDKFactory.getCustomADSDK("toutiao").isInstAdAvaliable());
    }

    /**
     * Performs a depth-first search for the first TextView whose text equals the string exactly.
     * It returns null when nothing matches, which tests use to assert that a banner is gone.
     */
    private View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerShowsAtTheGravityAndHides() throws Exception {
        initializeAndLoad();
        GWADBox.setBannerLayoutGravity(Gravity.TOP);
        GWADBox.showBannerAd(activity);
        AdHost.runFor(500);
        // The banner's view carries this text, so finding it locates the banner under the
        // Activity's root.
        View banner = findText(UICoreUtils.getRootViewGroup(activity), "toutiao banner");
        assertNotNull(banner);
        // The banner sits in a FrameLayout added directly to the root. The gravity set earlier is
        // combined with CENTER_HORIZONTAL, so TOP becomes TOP | CENTER_HORIZONTAL.
        FrameLayout container = (FrameLayout) banner.getParent();
        assertEquals(UICoreUtils.getRootViewGroup(activity), container.getParent());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        // bannerLoaded comes before bannerShow: the show request triggers a load, and the view
        // appears once the load completes.
        assertEquals("[bannerLoaded:toutiao, bannerShow:toutiao]", heard.toString());

        GWADBox.hideBannerAd(activity);
        // Removal is checked only after the main looper has been idled.
        ShadowLooper.idleMainLooper();
        assertNull(findText(UICoreUtils.getRootViewGroup(activity), "toutiao banner"));
    }

    @Test
    public void reloadedBannerIsHeardShownOnlyOnceShown() throws Exception {
        initializeAndLoad();
        GWADBox.showBannerAd(activity);
        AdHost.runFor(500);
        GWADBox.hideBannerAd(activity);
        heard.clear();

        // A reload on its own reports bannerLoaded but not bannerShow. bannerShow arrives only
        // with the later showBannerAd.
        GWADManager.GetInstance().reloadBannerAd(activity);
        AdHost.runFor(500);
        assertEquals("[bannerLoaded:toutiao]", heard.toString());
        GWADBox.showBannerAd(activity);
        AdHost.runFor(500);
        assertEquals("[bannerLoaded:toutiao, bannerShow:toutiao]", heard.toString());
    }

    @Test
    public void bannerAskedToShowShowsWhenARetryLoadsIt() throws Exception {
        initializeAndLoad();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the banner load fails, and it is reported as bannerError with
        // "network error" in place of the ad name.
        shadowOf(cm).setActiveNetworkInfo(null);
        GWADBox.showBannerAd(activity);
        // Running one task at a time stops at the first callback, so the error is observed before
        // the network returns instead of idling past the retry.
        while (heard.isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Once wifi is back, the retry loads the banner. Because showing was still requested, the
        // banner becomes visible without another showBannerAd.
        AdHost.setWifi(true);
        AdHost.runFor(500);
        View banner = findText(UICoreUtils.getRootViewGroup(activity), "toutiao banner");
        assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
        assertEquals("[bannerError:network error, bannerLoaded:toutiao, bannerShow:toutiao]", heard.toString());
    }

    @Test
    public void bannerHiddenBeforeItLoadsStaysHidden() throws Exception {
        initializeAndLoad();
        GWADBox.showBannerAd(activity);
        // Hiding right after the show request, before the load completes, still lets the load
        // report bannerLoaded, but it produces no bannerShow and no view.
        GWADBox.hideBannerAd(activity);
        AdHost.runFor(500);
        assertNull(findText(UICoreUtils.getRootViewGroup(activity), "toutiao banner"));
        assertEquals("[bannerLoaded:toutiao]", heard.toString());
    }

    @Test
    public void interstitialShowsThenWaitsAMinute() throws Exception {
        initializeAndLoad();
        GWADBox.showInterstitialAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("[shown:ok, close:ok]", heard.toString());

        heard.clear();
        // The second request fails at once without idling the looper, so the one-minute gap is
        // checked before any ad work starts.
        GWADBox.showInterstitialAd(activity);
        assertEquals("[failed:fail:两个插屏广告间隔事件太短，跳过这次展示，每次广告展示不要短于1分钟]", heard.toString());
    }

    @Test
    public void videoOnWifiRewardsThenWaitsAMinute() throws Exception {
        initializeAndLoad();
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("[reward:1, close:true]", heard.toString());

        heard.clear();
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        // Only the prefix is checked here, because this test does not pin the message for a
        // repeated video request.
        assertTrue(heard.get(0).startsWith("failed:fail:"));
    }

    @Test
    public void mintegralVideoClosedBeforeItsEndGivesNoReward() throws Exception {
        initializeAndLoad();
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        heard.clear();
        // the SDK's report when the user closes the next video before its end
        Field sdkListener = GWADSDK_mintegral.class.getDeclaredField("mAdVideoListener");
        sdkListener.setAccessible(true);
        ((RewardVideoListener) sdkListener.get(GWADSDKFactory.getCustomADSDK("mintegral"))).onAdClose(false, "1", 3f);
        assertEquals("[close:false]", heard.toString());
    }

    @Test
    public void videoGoesToTheHighestAvailablePriorityOrFails() throws Exception {
        // This lowers one adapter's video priority to 1, so the other adapter with a loaded video
        // outranks it.
        server = AdHost.startServer("mintegral.video.adpriority=1\n");
        initialize();
        // nothing loaded yet
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        // Straight after initialize no adapter has a video, so the request fails at once with a
        // fixed message.
        assertEquals("[failed:fail:no video ad available]", heard.toString());

        // The reset and second initialize simulate a fresh start. The server started above is not
        // stopped, so its config applies again.
        FreshProcess.reset();
        AdHost.bindSplashAdService();
        initializeAndLoad();
        // mintegral's video is loaded too, but toutiao's priority is higher now
        assertTrue(GWADSDKFactory.getCustomADSDK("mintegral").isVideoAdAvaliable());
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("[shown:toutiao, reward:奖励, close:ok]", heard.toString());

        // a shown toutiao video leaves toutiao's banner free to show
        GWADBox.showBannerAd(activity);
        AdHost.runFor(500);
        assertNotNull(findText(UICoreUtils.getRootViewGroup(activity), "toutiao banner"));
    }

    /**
     * Sets up the mobile-data prompt. After loading, wifi is turned off, and a video request shows
     * a dialog instead of an ad, with no callback yet. The dialog is returned so the test can
     * press a button or cancel it.
     */
    private Dialog prompt() throws Exception {
        initializeAndLoad();
        AdHost.setWifi(false);
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.material_dialog_title)).getText().toString());
        assertTrue(heard.isEmpty());
        return dialog;
    }

    @Test
    public void mobileDataPromptWatchLowersTheCountThatSurvivesARestart() throws Exception {
        Dialog dialog = prompt();
        TextView watch = (TextView) dialog.findViewById(R.id.material_dialog_btn_p);
        assertEquals("观看", watch.getText().toString());
        // Choosing to watch plays the video and persists 4G_AD_DISMISS=2 in the cache. After the
        // restart below, readProperty returns that stored 2 rather than its default of 3, which
        // applies only when the key is absent.
        watch.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[reward:1, close:true]", heard.toString());
        assertTrue(new String(Files.readAllBytes(cache().toPath())).contains("4G_AD_DISMISS=2"));

        FreshProcess.reset();
        AdHost.bindSplashAdService();
        initialize();
        assertEquals("2", GWADLocalData.GetInstance().readProperty("4G_AD_DISMISS", "3"));
    }

    @Test
    public void mobileDataPromptLeaveFailsOnce() throws Exception {
        Dialog dialog = prompt();
        // The negative button closes the dialog and reports exactly one failure, with the message
        // "not wifi, user cancel".
        dialog.findViewById(R.id.material_dialog_btn_n).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[failed:fail:not wifi, user cancel]", heard.toString());
    }

    @Test
    public void mobileDataPromptTouchOutsideFailsOnce() throws Exception {
        Dialog dialog = prompt();
        // cancel() is the path a touch outside takes. It ends in the same single failure as the
        // negative button.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("[failed:fail:not wifi, user cancel]", heard.toString());
    }

    @Test
    public void aligameVideoRewards() throws Exception {
        // Dropping the other two adapters' video priority to 1 leaves the remaining adapter
        // highest, so it plays the video.
        server = AdHost.startServer("mintegral.video.adpriority=1\ntoutiao.video.adpriority=1\n");
        initializeAndLoad();
        GWADBox.showVideoAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("[shown:ok, reward:ok, close:ok]", heard.toString());
    }

    @Test
    public void aligameSplashSlotShowsTheWelcomeAdAndReportsBack() throws Exception {
        // This flag makes an interstitial request to that adapter start a splash Activity instead
        // of showing an ad in place.
        server = AdHost.startServer("aligame.is_inst_ad_splash=true\n");
        initialize();
        AdHost.runFor(500);
        GWADBox.showInterstitialAd(activity);
        ShadowLooper.idleMainLooper();
        // Robolectric records the start rather than launching it, so the test builds the splash
        // Activity from that Intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdContentActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SplashAdContentActivity> splash = Robolectric.buildActivity(SplashAdContentActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(splash.get().getWindow().getDecorView(), "aligame splash"));
        // At 2000 the countdown label shows one remaining and no callback has arrived. After 1100
        // more, past 3000 in total, it reports shown:ok and the Activity is finishing.
        AdHost.runFor(2000);
        assertNotNull(findText(splash.get().getWindow().getDecorView(), "剩余:1"));
        assertTrue(heard.isEmpty());
        AdHost.runFor(1100);
        assertEquals("[shown:ok]", heard.toString());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void testPanelListsEachAdapter() throws Exception {
        initializeAndLoad();
        GWADBox.showTestPanel(activity);
        ShadowLooper.idleMainLooper();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_message)).getText().toString();
        // Each adapter contributes a name-and-version line followed by a line of interstitial,
        // video and banner availability. Only the middle adapter lacks a banner.
        assertEquals("aligame 2.4.30\n插屏:有 视频:有 横幅:有\n"
                + "mintegral 9.2.0\n插屏:有 视频:有 横幅:无\n"
                + "toutiao 1.9.6.2\n插屏:有 视频:有 横幅:有\n", message);
    }

    @Test
    public void debugOutputAndLifecycleReachTheAdapters() throws Exception {
        // Debug output is enabled before initialize here, so the startup line listing the local
        // adapters is logged, unlike in the first test.
        GWADBox.enableDebugOutput();
        initializeAndLoad();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GLog.TAG)) {
            logged |= item.msg.equals("local adsrv:aligame,mintegral,toutiao");
        }
        assertTrue(logged);

        GWADBox.onStart(activity);
        GWADBox.onResume(activity);
        GWADBox.onPause(activity);
        GWADBox.onStop(activity);
        GWADBox.onDestroy(activity);
        ShadowLooper.idleMainLooper();
        // aligame lets its service go; toutiao shows nothing after destroy
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        // After onDestroy, a show request places no banner even once 500 has passed.
        GWADBox.setBannerLayoutGravity(Gravity.BOTTOM);
        GWADBox.showBannerAd(activity);
        AdHost.runFor(500);
        assertNull(findText(UICoreUtils.getRootViewGroup(activity), "toutiao banner"));
    }
}
