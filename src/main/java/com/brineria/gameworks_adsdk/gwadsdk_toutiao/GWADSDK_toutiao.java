/*
 * Wraps the ad SDK under the plugin mark "toutiao" behind the shared ad-template interface,
 * serving banner, interstitial (either an interaction ad or a full-screen video) and rewarded
 * video ads. initComponents must run first: it stores the activity, configures the SDK manager and
 * sets isInitialized, which the preload, load and show paths check before doing work. preloadAd
 * posts to the UI thread, which requests the interstitial and reward slots. Load callbacks store
 * the returned ad objects and availability flags that the show methods later read. Banner display
 * builds a fresh container in the activity root on each load. A single shared retryTimes counter
 * limits error-driven reloads for all ad types.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

/**
 * Configuration such as app id, scene ids and priorities comes from inherited lookups keyed by
 * getPluginName(). Every ad type counts as enabled only when its priority is above 1.
 */
public class GWADSDK_toutiao extends BaseGameworksAdTemplate implements IGameworksADTemplate {
    /**
     * Returned by getPluginName, so it is the key for every config lookup, the prefix of the
     * full-screen property, and the name handed to most listener callbacks.
     */
    public static final String ADSRV_MARK = "toutiao";
    public static final String ADSRV_VERSION = "1.9.6.2";

    /**
     * Set only by initComponents and null before it. Used for UI-thread posting, creating ad
     * request objects and reading display metrics.
     */
    Activity currentActivity;
    /**
     * The banner FrameLayout currently attached to the activity root. Each loadBannerAdSlot
     * replaces it, and hideBanner detaches it and sets it back to null.
     */
    private FrameLayout mBannerContainer;

    /**
     * Configured in initComponents, or created early by enableTestMode. Every TTAdNative request
     * object is made from it, so the load paths need it to be non-null.
     */
    TTAdManager ttAdManager;

    /**
     * The interstitial, reward and full-screen requesters are created once and reused. The banner
     * requester is recreated on every banner load.
     */
    private TTAdNative mTTAdInterstitialAdReq;          //插屏广告请求
    private TTAdNative mTTAdBannerAdReq;                //BANNER广告请求
    private TTAdNative mTTAdRewardAdReq;                //激励视频请求
    private TTAdNative mTTAdInterstitialVideoReq;       //插屏视频请求

    /**
     * Filled in by the load callbacks. showInstAd and showVideoAd test these for null to decide
     * between showing the ad and reporting onShowFailed.
     */
    private TTRewardVideoAd mTTRewardVideoAd;           //激励视频广告
    private TTInteractionAd mTTInteractionAd;           //插屏广告
    private TTBannerAd mTTBannerAd;                     //Banner广告
    private TTFullScreenVideoAd mTTFullVideoAd;         //全屏视频广告

    private IGameworksADBannerListener bannerlistener;  //当Banner相关事件发生时通知上层模块
    private IGameworksADShowListener videoListener;     //针对视频的播放通知上层模块
    private IGameworksADRewardListener rewardListener;      //视频的打赏行为通知上层模块

    /**
     * Set true on a successful load or cache and false on a load error. The two is...Avaliable
     * methods report them as is.
     */
    private boolean instAdAvaliable=false;
    private boolean videoAdAvaliable=false;
    private boolean isInitialized=false;
    /**
     * One budget shared by all ad types. Each load error decrements it and retries only while it
     * stays above 0, and each success resets it to 6. Starting from 6, five consecutive failures
     * lead to five retries and the sixth failure stops.
     */
    private int retryTimes=6;

    /**
     * setBannerLayoutGravity limits this to Gravity.TOP or Gravity.BOTTOM.
     */
    private int view_gravity = Gravity.BOTTOM;//BANNER广告显示的位置
    /**
     * showBanner returns early while this is true. The dislike callback and banner load errors
     * reset it to false.
     */
    private boolean isBannerShowing = false;
    private boolean isInterstitialShowing = false;
    /**
     * Set true when a reward video starts showing.
     */
    private boolean isRewardAdShowing = false;
    /**
     * Set by enableTestMode so that a later initComponents can turn on SDK debug mode once the
     * manager exists.
     */
    private boolean isDebugMode = false;

    @Override
    public synchronized void initComponents(Activity activity) {
        currentActivity = activity;
        String tAppID = getAppid(getPluginName());

        GLog.Log(String.format("GWADSDK_toutiao::initComponents: Init toutiao using appid:%s", tAppID));
        // If no ad type has priority above 1, this returns before isInitialized is set, so every
        // later preload, load and show call does nothing.
        if(getPriority("inst") <= 1 && getPriority("banner") <=1 && getPriority("video")<=1)
        {
            return;
        }

        // An empty app id also leaves the plugin uninitialized.
        if( TextUtils.isEmpty(tAppID) ) return;

        String tAppName = getAppName(activity);

        // Set before the manager is configured. Nothing below returns early, so the flag and a
        // usable ttAdManager come into effect together.
        isInitialized = true;

        ttAdManager = TTAdManagerFactory.getInstance(currentActivity);

        ttAdManager.setAppId(tAppID)
                .setName(tAppName) //应用的名字
                .setAllowShowNotifiFromSDK(true) //是否允许sdk展示通知栏提示
                .setTitleBarTheme(-1) //广告弹窗的落地页标题栏的主题
                .setAllowLandingPageShowWhenScreenLock(false) //落地页是否允许在锁屏中显示
                .setDirectDownloadNetworkType(4); //允许直接下载的网络类型

        // Applies a test mode requested before initialization, when enableTestMode returned early
        // because the activity was still null.
        if(isDebugMode) enableTestMode();
    }

    /**
     * Resolves the app label through its string resource id. Any exception, such as a label given
     * as a literal string with labelRes 0, is caught, and an empty name is returned instead.
     */
    private static synchronized String getAppName(Context pContext)
    {
        try
        {
            PackageManager packageManager = pContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    pContext.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return pContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getPluginName() { return ADSRV_MARK; }
    @Override
    public String getVersionCode() { return ADSRV_VERSION; }

    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        return videoAdAvaliable;
    }

    @Override
    public boolean isBannerAdAvaliable() {
        // Depends only on configuration (priority above 1 and a non-empty banner scene id), not on
        // whether a banner has actually loaded.
        return getPriority("banner") > 1
                && !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }

    private boolean isInstFullscreenVideo() {
        // Reads the property "toutiao.inst.is_inst_ad_video" with a default of "false". Only the
        // exact text "true" switches interstitials to full-screen video, both when loading and
        // when showing.
        return GWADLocalData.GetInstance().readProperty(
                ADSRV_MARK + ".inst.is_inst_ad_video", "false").equals("true");
    }

    @Override
    public int getPriority(String adtype) {
        // Each lookup uses a default of 1, which counts as disabled. Any other adtype string gives
        // 0.
        if( adtype.equals("inst")) return getInstAdPriority(getPluginName(), 1);
        else if( adtype.equals("video")) return getVideoAdPriority(getPluginName(), 1);
        else if( adtype.equals("banner")) return getBannerAdPriority(getPluginName(), 1);
        return 0;
    }

    @Override
    public void enableTestMode() {
        // The flag is set before the null checks, so a call made before initComponents still takes
        // effect once init runs.
        isDebugMode = true;
        if( currentActivity == null) return;
        // Creates the manager if this is called after the activity is set but before
        // initComponents has built it.
        if( ttAdManager ==null) {
            ttAdManager = TTAdManagerFactory.getInstance(currentActivity);
        }
        ttAdManager.openDebugMode();
    }

    @Override
    public void setBannerListener(IGameworksADBannerListener plistener)
    {
        bannerlistener = plistener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener plistener)
    {
        videoListener = plistener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener plistener)
    {
        rewardListener = plistener;
    }

    @Override
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener pListener)
    {
        // Same all-disabled check as initComponents, repeated here so nothing is posted to the UI
        // thread when no ad type is enabled.
        if(getPriority("inst") <= 1 && getPriority("video")<=1 && getPriority("banner") <= 1) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload_internal(activity, pListener);
            }
        });
    }

    private void preload_internal(Activity activity, IGameworksADPreloadListener preloadListener)
    {
        // Also the guard for loadFullScreenAdSlot and loadRewardVideoAdSlot, which do no init
        // check of their own.
        if( !isInitialized) return;
        GLog.LogWarning("GWADSDK_toutiao::preloadAd");
        // The interstitial needs both a scene id and a priority above 1. The property then chooses
        // which of the two interstitial kinds is requested.
        String tad = getInstSceneID(getPluginName());
        if (!TextUtils.isEmpty(tad) && getPriority("inst") > 1) {
            if( isInstFullscreenVideo()) {
                loadFullScreenAdSlot(preloadListener);
            }
            else {
                loadInstAdSlot(preloadListener);
            }
        }

        // The reward video is requested on its own, regardless of what happened with the
        // interstitial. Banners are not preloaded here.
        String vad = getVideoSceneID(getPluginName());
        if (!TextUtils.isEmpty(vad) && getPriority("video") > 1) {
            loadRewardVideoAdSlot(preloadListener);
        }
    }

    /**
     * showDefault decides whether the banner becomes visible as soon as it loads (from showBanner)
     * or stays hidden (from reloadBanner).
     */
    private void loadBannerAdSlot(final boolean showDefault)
    {
        if( !isInitialized) return;
        final String tad = getBannerSceneID(getPluginName());
        if( TextUtils.isEmpty(tad))
        {
            return;
        }

        if( getPriority("banner") <= 1) return;

        // All view changes and the SDK request run on the UI thread.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the old container's children and takes it out of the root before a new
                // container takes its place.
                if(mBannerContainer!=null) {
                    mBannerContainer.removeAllViews();
                    GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
                }

                // Any stored gravity other than TOP falls back to BOTTOM.
                int kGravity = Gravity.BOTTOM;
                if( view_gravity == Gravity.TOP) kGravity = Gravity.TOP;

                DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
                int systemWidth = dm.widthPixels;
                int systemHeight = dm.heightPixels;

                int virtualWidth = 640;
                int virtualHeight = 100;
                int width = systemWidth;

                int marginLeft = (systemWidth - width) / 2;
                int height;

                // Portrait keeps a 640:100 aspect at 90% of the screen width. For example,
                // 1080x1920 gives width 972 and height (int)(972*100/640) = 151.
                if( systemWidth <= systemHeight )
                {
                    width = (int)(systemWidth * 0.9f);
                    height = (int)(width * (float)virtualHeight / virtualWidth);
                    marginLeft = (systemWidth - width) / 2;
                }
                else
                {
                    // Landscape scales the height as 100/1136 of the screen width, then derives
                    // the width from the 640:100 ratio. For example, 1920x1080 gives height 169
                    // and width (int)(169*640/100) = 1081.
                    height = (int)(virtualHeight / 1136.0f * systemWidth);
                    width = (int)((float)height * virtualWidth / virtualHeight);
                    marginLeft = (systemWidth - width) / 2;
                }

                // The final local is what the callbacks below act on. A late callback therefore
                // updates the container it was created for, even after a newer load or hideBanner
                // has changed mBannerContainer.
                final FrameLayout bannerContainer = mBannerContainer = new FrameLayout(currentActivity); //设置banner广告的容器
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.width = width;
                layoutParams.height = height;
                // Pins the container to the chosen top or bottom edge and centres it horizontally.
                layoutParams.gravity = kGravity | Gravity.CENTER_HORIZONTAL;

                // The container is attached to the root before the ad loads, so it sits empty
                // until onBannerAdLoad fills it.
                GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, layoutParams);

                // A new request object is made on every banner load, unlike the other ad types,
                // which reuse theirs.
                mTTAdBannerAdReq = ttAdManager.createAdNative(currentActivity); //创建广告请求类
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(tad) //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600, 90) //广告的视图尺寸
                        .build();

                mTTAdBannerAdReq.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                    @Override
                    public void onBannerAdLoad(TTBannerAd ttBannerAd) { //广告的回调函数
                        // A successful banner load restores the shared retry budget for all ad
                        // types.
                        retryTimes = 6;
                        if(bannerlistener != null)
                            bannerlistener.onBannerLoaded(getPluginName());
                        mTTBannerAd = ttBannerAd;
                        View currentBannerView = mTTBannerAd.getBannerView();
                        // If the SDK returns no view, the container stays empty and no interaction
                        // or dislike handlers are attached.
                        if(currentBannerView == null) return;

                        // Sets the SDK's rotation interval for the banner.
                        mTTBannerAd.setSlideIntervalTime(30000);
                        bannerContainer.removeAllViews();
                        // Reuses the container's computed size for the banner view.
                        bannerContainer.addView(currentBannerView, layoutParams);


                        // When loaded hidden, a later showBanner finds the container and ad in
                        // place and only makes them visible.
                        if(!showDefault)
                            bannerContainer.setVisibility(View.GONE);
                        else {
                            bannerContainer.setVisibility(View.VISIBLE);
                            bannerContainer.bringToFront();
                        }

                        mTTBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                if(bannerlistener != null )
                                    bannerlistener.onBannerShow(getPluginName());
                            }
                        });

                        // Attaches the SDK's dislike icon. Choosing a reason empties the
                        // container, but the container stays in the root.
                        mTTBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) { //用户选择不喜欢原因后，移除广告展示
                                isBannerShowing = false;
                                bannerContainer.removeAllViews();
                                if( bannerlistener != null)
                                {
                                    bannerlistener.onBannerClose(getPluginName());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Clears the partial container and retries through loadBannerAdSlot. Each
                        // retry builds a new container and removes the old one first.
                        isBannerShowing = false;
                        if( bannerlistener != null ) {
                            bannerlistener.onBannerError(message);
                        }
                        bannerContainer.removeAllViews();
                        retryTimes--;
                        if( retryTimes > 0) loadBannerAdSlot(showDefault);
                    }
                });
            }
        });
    }

    /**
     * Requests a non-video interstitial. The request object is reused across calls, and this
     * method calls itself again on errors and after each dismissal.
     */
    private void loadInstAdSlot(final IGameworksADPreloadListener preloadListener)
    {
        if( !isInitialized) return;
        final String tad = getInstSceneID(getPluginName());
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(tad) //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600, 900) //广告的视图尺寸
                        .build();

                if(mTTAdInterstitialAdReq == null) {
                    mTTAdInterstitialAdReq = ttAdManager.createAdNative(currentActivity);
                }
                mTTAdInterstitialAdReq.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                    @Override
                    public void onError(int code, String message) { //广告的回调函数
                        GLog.LogError("GWADSDk_toutiao::loadInteractionAd->onError " + tad + ", [Error]");
                        // Unlike the other load paths, this path reports errors without a null
                        // check on the preload listener.
                        preloadListener.onPreloadFailed(getPluginName(), message);
                        instAdAvaliable = false;
                        retryTimes--;
                        // The retry repeats only the interstitial request, while the budget
                        // remains.
                        if( retryTimes > 0) loadInstAdSlot(preloadListener);
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) { //广告的回调函数
                        retryTimes = 6;
                        // Reports success through onInstADLoaded, whereas the full-screen and
                        // reward paths use onPreloadSuccess.
                        preloadListener.onInstADLoaded(getPluginName());
                        instAdAvaliable = true;
                        mTTInteractionAd = ttInteractionAd;

                        mTTInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if(videoListener != null )
                                    videoListener.onADClick("onclick");
                            }

                            @Override
                            public void onAdShow() { //广告的回调函数
                                if(videoListener != null) videoListener.onShowSuccess("ok");
                                if(rewardListener!= null) rewardListener.onADRewardSuccess("ok");
                            }

                            @Override
                            public void onAdDismiss() {
                                if(videoListener != null) videoListener.onADClose("ok");

                                //调用下次广告的获取
                                loadInstAdSlot(preloadListener);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns 1 when the activity requests portrait or sensor portrait and 2 for anything else,
     * including unspecified. The value goes to the slot's setOrientation.
     */
    private int getCurrentOrientation() {
        int sysOrientationInfo = currentActivity.getRequestedOrientation();
        int retValue;
        if( sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        || sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            retValue=1;
        }
        else {
            retValue=2;
        }
        return retValue;
    }

    /**
     * The full-screen video variant of the interstitial. It uses the same inst scene id, and its
     * callbacks are where instAdAvaliable is set.
     */
    private void loadFullScreenAdSlot(final IGameworksADPreloadListener preloadListener)
    {
        final String tad = getInstSceneID(getPluginName());

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int orientation = getCurrentOrientation();
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(tad) //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920) //广告的视图尺寸
                        .setOrientation(orientation)
                        .build();

                if(mTTAdInterstitialVideoReq == null) {
                    mTTAdInterstitialVideoReq = ttAdManager.createAdNative(currentActivity);
                }
                mTTAdInterstitialVideoReq.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) { //广告的回调函数
                        GLog.LogError("GWADSDk_toutiao::loadFullScreenVideoAd-> onError, " + tad + " " + message);
                        instAdAvaliable = false;
                        if(preloadListener != null )
                            preloadListener.onPreloadFailed(getPluginName(), message);
                        retryTimes--;
                        // The retry goes through preload_internal, which requests the reward video
                        // again as well as the interstitial.
                        if( retryTimes > 0) preload_internal(currentActivity, preloadListener);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // Success is reported here when the ad loads and again in
                        // onFullScreenVideoCached, so the preload listener can hear success twice
                        // for a single ad.
                        if(preloadListener != null )
                            preloadListener.onPreloadSuccess(getPluginName());

                        instAdAvaliable = true;
                        mTTFullVideoAd = ttFullScreenVideoAd;
                        mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if(videoListener != null) videoListener.onShowSuccess(getPluginName());
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if(videoListener != null) videoListener.onADClick(getPluginName());
                            }

                            @Override
                            public void onAdClose() {
                                if(videoListener != null) videoListener.onADClose(getPluginName());
                                // Requests the next full-screen ad as soon as one is closed, so an
                                // ad is ready for the next showInstAd.
                                loadFullScreenAdSlot(preloadListener);
                            }

                            @Override
                            public void onVideoComplete() {
                                if(videoListener !=null) videoListener.onADComplete(getPluginName());
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // Only the cache callback restores the retry budget on this path.
                        // onFullScreenVideoAdLoad leaves it as it was.
                        instAdAvaliable = true;
                        retryTimes = 6;
                        if( preloadListener != null ) {
                            preloadListener.onPreloadSuccess(getPluginName());
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests a rewarded video with a reward amount of 1, oriented to match the activity's
     * requested orientation.
     */
    private void loadRewardVideoAdSlot(final IGameworksADPreloadListener preloadListener)
    {
        final String tad = getVideoSceneID(getPluginName());
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int orientation = getCurrentOrientation();
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(tad)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920) //广告的视图尺寸
                        .setRewardName("奖励") //视频广告激励奖励名称
                        .setRewardAmount(1)  //视频广告激励奖励数量
                        .setOrientation(orientation) //按当前屏幕方向请求视频
                        .build();

                if(mTTAdRewardAdReq == null) {
                    mTTAdRewardAdReq = ttAdManager.createAdNative(currentActivity); //创建广告的请求类
                }

                mTTAdRewardAdReq.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        GLog.LogError("GWADSDk_toutiao::loadRewardVideoAd-> onError, " + tad + " " + message);
                        if( preloadListener != null)
                            preloadListener.onPreloadFailed(getPluginName(), message);
                        retryTimes--;
                        // Also retries through preload_internal, which requests the interstitial
                        // again too. The flag is cleared after the retry has been queued.
                        if( retryTimes>0) preload_internal(currentActivity, preloadListener);
                        videoAdAvaliable = false;
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) { //广告的回调函数
                        // Marked available as soon as it loads, before the video is cached.
                        // Caching later reports success a second time.
                        videoAdAvaliable = true;
                        if( preloadListener != null)
                            preloadListener.onPreloadSuccess(getPluginName());
                        mTTRewardVideoAd = ttRewardVideoAd;
                        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                isRewardAdShowing = true;
                                GLog.Log("GWADSDK_toutiao::onAdShow - onShowAd");
                                if(videoListener != null) videoListener.onShowSuccess(getPluginName());
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if(videoListener != null) videoListener.onADClick("ok");
                            }

                            @Override
                            public void onAdClose() {
                                if(videoListener != null) videoListener.onADClose("ok");
                                // Loads the next reward video after each close.
                                loadRewardVideoAdSlot(preloadListener);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                // The reward listener gets the reward name only when the SDK
                                // verifies the reward. Unverified completions are ignored.
                                if(rewardVerify && rewardListener != null) rewardListener.onADRewardSuccess(rewardName);
                            }
                        });
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // As with the full-screen path, only caching restores the shared retry
                        // budget.
                        videoAdAvaliable = true;
                        retryTimes=6;
                        if( preloadListener != null) {
                            preloadListener.onPreloadSuccess(getPluginName());
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing. Reloading happens through the error retries and the close and dismiss
     * callbacks.
     */
    @Override
    public void reloadAd(Activity activity)
    {

    }

    /**
     * Handles only "inst" and "video". Banners go through showBanner, and any other type is
     * ignored.
     */
    @Override
    public void showAd(Activity activity, String adType)
    {
        if( currentActivity == null) return;
        if(!isInitialized) return;
        if( adType.equals("inst")) {
            showInstAd(activity);
        }
        else if( adType.equals("video")) {
            showVideoAd(activity);
        }
    }

    @Override
    public void setBannerLayoutGravity(int gravity) {
        // Any gravity other than TOP or BOTTOM is ignored and the previous value is kept. It takes
        // effect on the next banner load or showBanner.
        if( gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
            view_gravity = gravity;
        }
    }

    /**
     * Shows the banner that is already loaded, or starts a visible load when nothing usable is in
     * place.
     */
    @Override
    public void showBanner(final Activity activity)
    {
        if( currentActivity == null) return;
        if(!isInitialized) return;
        if(isBannerShowing == true) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuse needs all three: a container still attached, a loaded ad, and a non-null
                // banner view.
                if(mBannerContainer!= null && mTTBannerAd !=null && mTTBannerAd.getBannerView() != null) {
                    GLog.Log("GWADSDK_toutiao::BannerView SetVisible");
                    mBannerContainer.setForegroundGravity(view_gravity);
                    mBannerContainer.setVisibility(View.VISIBLE);
                    mBannerContainer.bringToFront();
                }
                else {
                    GLog.Log("GWADSDK_toutiao::BannerView Reload and show");
                    // Reached after hideBanner, before any load, or when the ad has no view. A
                    // full load follows, with the banner shown on arrival.
                    loadBannerAdSlot(true);
                }
            }
        });
    }

    /**
     * Detaches and forgets the container rather than just hiding it, so the next showBanner always
     * performs a fresh load.
     */
    @Override
    public void hideBanner(final Activity activity)
    {
        if( currentActivity == null) return;
        if(!isInitialized) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( mBannerContainer != null )
                    mBannerContainer.removeAllViews();

                if( mBannerContainer != null ) {
                    GWADBannerManager.GetInstance().removeViewFromRoot(activity, mBannerContainer);
                    mBannerContainer = null;
                }
            }
        });
    }

    /**
     * Loads a banner that stays hidden until showBanner. The isInitialized check happens inside
     * loadBannerAdSlot.
     */
    @Override
    public void reloadBanner(final Activity activity)
    {
        loadBannerAdSlot(false);
    }

    /**
     * Picks the interstitial kind with the same property used at load time, so changing it between
     * load and show can find no ad.
     */
    @Override
    public void showInstAd(final Activity activity)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInstFullscreenVideo()) {
                    if (mTTFullVideoAd != null)
                        mTTFullVideoAd.showFullScreenVideoAd(activity);
                    else
                        videoListener.onShowFailed(getPluginName(), "toutiao inst ad not ready");
                }
                else {
                    if (mTTInteractionAd != null) {
                        mTTInteractionAd.showInteractionAd(activity);
                    } else videoListener.onShowFailed(getPluginName(), "toutiao inst ad not ready");
                }
            }
        });
    }

    /**
     * Shows the stored reward ad if there is one. The new ad is requested from onAdClose, not
     * here.
     */
    @Override
    public void showVideoAd(final Activity activity)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 if( mTTRewardVideoAd != null) mTTRewardVideoAd.showRewardVideoAd(activity);
                else videoListener.onShowFailed(getPluginName(), "toutiao reward video ad not ready");
            }
        });
    }

    /**
     * The start, stop, pause and resume hooks do no work for this SDK.
     */
    @Override
    public void onActivityStart(Activity pActivity) {

    }

    @Override
    public void onActivityStop(Activity pActivity) {

    }

    @Override
    public void onActivityPause(Activity pActivity) {

    }

    @Override
    public void onActivityResume(Activity pActivity) {

    }

    /**
     * Clearing the flag makes showAd, showBanner, hideBanner and the load paths do nothing until
     * initComponents runs again. The stored ad objects and the banner container are left as they
     * are.
     */
    @Override
    public void onActivityDestroy(Activity pActivity) {
        isInitialized = false;
    }

}
