/*
 * Connects the Mintegral SDK to the game's ad framework, providing interstitial and rewarded video
 * ads. Banner methods do nothing, and lifecycle methods do nothing. initComponents must succeed
 * first: it reads the app id and key, checks priorities and starts the SDK, setting
 * isSDKInitialized. After that, preloadAd builds the two SDK handlers on the UI thread, attaches
 * the shared listeners and schedules delayed loads on the main looper. SDK callbacks update the
 * availability flags and forward events to the preload, show and reward listeners. Failed loads
 * retry through one retry counter that both ad types share, and each close reloads the ad.
 */
package com.brineria.gameworks_adsdk.gwadsdk_mintegral;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.Map;

/**
 * One instance holds all ad state, so the listeners and handlers it creates are reused across
 * preload and reload calls.
 */
public class GWADSDK_mintegral extends BaseGameworksAdTemplate implements IGameworksADTemplate
{
    private boolean isTestMode = false;
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;
    private boolean bannerAdAvaliable = false;
    private boolean isSDKInitialized = false;

    private IGameworksADPreloadListener preloadListener; // preloadCallback
    private IGameworksADShowListener videoListener;
    private IGameworksADRewardListener rewardListener; // reward
    private IGameworksADBannerListener bannerListener; // banner


    private InterstitialVideoListener mAdInstListener;
    private MTGInterstitialVideoHandler mMtgInterstitialVideoHandler;
    private RewardVideoListener mAdVideoListener;
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Static handlers bound to the main looper, shared by every instance; delayed loads are posted
     * through them so each load runs on the main thread.
     */
    private static Handler instLoophandler = new Handler(Looper.getMainLooper());
    private static Handler videoLoophandler = new Handler(Looper.getMainLooper());

    /**
     * Set by initComponents; handlers are built with this activity, not with the activity passed
     * to preload or show, and reloadAd does nothing while it is null.
     */
    Activity currentActivity;

    public static final String ADSRV_MARK = "mintegral";
    public static final String ADSRV_VERSION = "9.2.0";

    private static final String APPKEY_TAG="mintegral.appkey";
    private static final String INSTIMAGESCREEN_TAG="mintegral.is_inst_ad_static_img";


    /**
     * A single counter shared by the interstitial and reward listeners, so failures of either ad
     * type use up the same retry budget.
     */
    int retryTimes = 6;

    /**
     * Builds the interstitial callbacks: load success sets instAdAvaliable and notifies
     * preloadListener, load failure clears it, reports the error and may retry, and closing the ad
     * starts a reload.
     */
    private  InterstitialVideoListener createInstListener()
    {
        return new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String unitId) {
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {

                instAdAvaliable = true;
                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onInterstitialVideoLoadSuccess %s","inst"));
                if(null != preloadListener)
                    preloadListener.onVideoADLoaded(ADSRV_MARK);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {

                instAdAvaliable = false;
                // 加载失败调用此方法。
                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onInterstitialVideoLoadFail %s","inst"));

                if(null != preloadListener)
                   preloadListener.onPreloadFailed(ADSRV_MARK,errorMsg);

                // Each consecutive failure uses one retry and loads again right away; starting
                // from 6 with no success between them, at most six further loads follow before
                // retries stop.
                if( retryTimes > 0)
                {
                    retryTimes -- ;
                    reloadInstAd();
                }
            }

            @Override
            public void onAdShow() {

                // 视频展示的时候调用此方法。
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // 视频关闭的时候调用此方法。
                instAdAvaliable = false;
                // Resetting to 6 before the check means a close always reloads, leaving 5 retries
                // for the load that follows.
                retryTimes = 6;
                if( retryTimes > 0)
                {
                    retryTimes -- ;
                    reloadInstAd();
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                // 视频展示出错的时候调用此方法。
            }

            @Override
            public void onVideoAdClicked(String unitId) {
            }
        };
    }


    /**
     * Builds the reward video callbacks, which mirror the interstitial ones and also forward
     * reward, close and click events to rewardListener and videoListener.
     */
    private RewardVideoListener createVideoListener()
    {
        return new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                videoAdAvaliable = true;

                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onRewardedVideoAdLoaded %s","video"));
                if(null != preloadListener)
                    preloadListener.onVideoADLoaded(ADSRV_MARK);
            }

            @Override
            public void onLoadSuccess(String unitId) {

            }

            @Override
            public void onVideoLoadFail(String errorMsg) {

                videoAdAvaliable = false;
                if(null != preloadListener)
                    preloadListener.onPreloadFailed(ADSRV_MARK,errorMsg);

                GLog.LogWarning(String.format("GWADSDK_mintegral::preloadAd: onVideoLoadFail %s",errorMsg));

                // Uses the same shared counter as the interstitial listener, so an interstitial
                // failure also lowers the retries left here.
                if( retryTimes > 0)
                {
                    retryTimes -- ;
                    reloadRewardAd();
                }
            }

            @Override
            public void onAdShow() {
                GLog.LogWarning(String.format("GWADSDK_mintegral::onAdShow "));
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // 奖励视频关闭的时候调用此方法。
                GLog.LogWarning(String.format("GWADSDK_mintegral::onAdClose %s",rewardName));

                // Restores the shared retry budget when an ad is closed, so the reload below
                // always runs.
                retryTimes = 6;
                // The reward callback fires only for a video watched to its end and receives the
                // reward name passed by the SDK; the show listener is told whether it completed.
                if(isCompleteView && null != rewardListener)
                    rewardListener.onADRewardSuccess(rewardName);
                // The close event carries "true" or "false" as text, taken from isCompleteView,
                // rather than the plugin mark used by other events.
                if(null != videoListener)
                    videoListener.onADClose(String.valueOf(isCompleteView));

                if( retryTimes > 0)
                {
                    retryTimes -- ;
                    reloadRewardAd();
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                // 视频展示出错的时候调用此方法。
                GLog.LogWarning(String.format("GWADSDK_mintegral::onShowFail %s",errorMsg));
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                // Only clicks are forwarded; show and show-failure events are logged but never
                // reach videoListener.
                if( null != videoListener )
                    videoListener.onADClick(ADSRV_MARK);
            }
        };
    }



    /**
     * Returns null when the property is missing; initComponents treats null or empty as
     * unconfigured and skips setup.
     */
    private String getAppKey()
    {
        return GWADLocalData.GetInstance().readProperty(APPKEY_TAG,null);
    }

    @Override
    public void initComponents(Activity activity)
    {
        currentActivity = activity;

        // The app id comes from the base class under this plugin's mark; both values must be
        // non-empty for the SDK to start.
        String appid = getAppid(getPluginName());
        String appkey = getAppKey();

        if( TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) ) {
            GLog.Log("Skip GWADSDK_mintegral : no config appkey");
            return;
        }

        // Setup is skipped unless some ad type has priority above 1; for example inst=1, video=1
        // and banner=0 skips it, isSDKInitialized stays false, and later preloads return early.
        if( getPriority("inst") <= 1 && getPriority("video") <= 1 && getPriority("banner") <= 1 )
        {
            GLog.Log("Skip GWADSDK_mintegral : low priority");
            return ;
        }

        GLog.Log("GWADSDK_mintegral Current APPID : "+appid);
        GLog.Log("GWADSDK_mintegral Current DebugMode : "+isTestMode);

        // A static SDK flag, so enableTestMode must be called before this method for debug output
        // to take effect.
        if( isTestMode ) MIntegralConstans.DEBUG = true;

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();

        Map<String, String> map = sdk.getMTGConfigurationMap(appid, appkey);
        // The SDK is started with the application context taken from the activity, not with the
        // activity itself.
        sdk.init(map, currentActivity.getApplication());

        // This flag gates preload_Internal and reloadAd; nothing in this class sets it back to
        // false.
        isSDKInitialized = true;
    }

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    @Override
    public boolean isInstAdAvaliable()
    {

        return instAdAvaliable;
    }

    /**
     * Prefers the SDK handler's own readiness check once a handler exists, and falls back to the
     * flag set by the load callbacks only before that.
     */
    @Override
    public boolean isVideoAdAvaliable()
    {
        if(null != mMTGRewardVideoHandler)
            return mMTGRewardVideoHandler.isReady();
        return videoAdAvaliable;
    }

    @Override
    public boolean isBannerAdAvaliable()
    {
        // Banner ads are not offered here; the banner methods below do nothing.
        return false;
    }

    /**
     * Maps "inst", "video" and "banner" to the base-class priority lookups, with 1 as the second
     * argument; any other type gives 0.
     */
    @Override
    public int getPriority(String adtype)
    {
        if(adtype.equals("inst")){
            return getInstAdPriority(getPluginName(),1);
        }
        else if(adtype.equals("video")){
            return getVideoAdPriority(getPluginName(),1);
        }
        else if(adtype.equals("banner")){
            return getBannerAdPriority(getPluginName(),1);
        }

        return 0;
    }

    @Override
    public void enableTestMode() {

        isTestMode = true;
    }
    //-----------------------------------------------------------------
    // interface
    // preload/show
    //-----------------------------------------------------------------
    @Override
    public void preloadAd(final Activity activity,final IGameworksADPreloadListener pListener)
    {
        // The listener is stored before the runnable is posted, so it is already set if a callback
        // arrives before preload_Internal runs.
        preloadListener = pListener;

        // Handler construction and loading are done on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                preload_Internal(activity,pListener);
            }
        });
    }

    private void preload_Internal(Activity activity, IGameworksADPreloadListener pListener)
    {
        preloadListener = pListener;

        // Only when both inst and video priorities are below 1 is preloading skipped; banner
        // priority plays no part here.
        if( getPriority("inst") < 1 && getPriority("video") < 1 )
        {
            // skip all ad
            return ;
        }

        if( !isSDKInitialized ) {
            return;
        }


        // Listeners are created once and kept, so handlers rebuilt by later preloads or reloads
        // report to the same callback objects.
        if( null == mAdInstListener )  mAdInstListener = createInstListener();
        if( null == mAdVideoListener ) mAdVideoListener = createVideoListener();


        //################new inst ##########################//
        if( getPriority("inst") >= 1 && isSDKInitialized && !TextUtils.isEmpty(getInstSceneID(getPluginName())))
        {
            // Each preload replaces any existing interstitial handler with a new one for the
            // configured scene id.
            mMtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(currentActivity,getInstSceneID(getPluginName()));

            mMtgInterstitialVideoHandler.setRewardVideoListener(mAdInstListener);
        }



        //##############new video#################//
        if( getPriority("video") >= 1 && isSDKInitialized && !TextUtils.isEmpty(getVideoSceneID(getPluginName())))
        {
             mMTGRewardVideoHandler = new MTGRewardVideoHandler(currentActivity, getVideoSceneID(getPluginName()));
             mMTGRewardVideoHandler.setRewardVideoListener(mAdVideoListener);

        }

        // Loading happens through the delayed reload path rather than by calling load directly
        // here.
        reloadAd(activity);

    }
    //-----------------------------------------------------------------
    // sdk
    //-----------------------------------------------------------------

    @Override
    public void reloadAd(final Activity activity)
    {

        // Guards both load paths, since reloadInstAd and reloadRewardAd build handlers from
        // currentActivity.
        if(null == currentActivity || !isSDKInitialized) return;

        // inst/video
        if( getPriority("inst")>0 && !TextUtils.isEmpty(getInstSceneID(getPluginName()))  && isSDKInitialized  )
        {
            // The worker thread only posts to the main-looper handler, so the interstitial load
            // itself runs on the main thread 500 ms later.
            Thread instReloadThread = new Thread(new Runnable()
            {
                @Override
                public void run() {

                    instLoophandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadInstAd();
                        }
                    }, 500);

                }
            });
            instReloadThread.start();
        }

        if( getPriority("video")>0  && !TextUtils.isEmpty(getVideoSceneID(getPluginName())) && isSDKInitialized )
        {

            // load the video 1500ms later, after the interstitial
            Thread videoReloadThread = new Thread(new Runnable()
            {
                @Override
                public void run() {

                    // Posting to the main looper puts the rewarded load on the main thread, 1000
                    // ms after the interstitial one.
                    videoLoophandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadRewardAd();
                        }
                    }, 1500);

                }
            });

            videoReloadThread.start();

        }
    }

    /**
     * Builds the interstitial handler if none exists, then starts a load; the outcome arrives
     * through mAdInstListener, which may call this method again to retry.
     */
    void reloadInstAd()
    {
        // Construction of ad;
        if( null == mMtgInterstitialVideoHandler ) {
            mMtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(currentActivity, getInstSceneID(getPluginName()));
            mMtgInterstitialVideoHandler.setRewardVideoListener(mAdInstListener);
        }

        // 开始加载视频资源,start loading ad resource before show ad;
        mMtgInterstitialVideoHandler.load();
    }

    /**
     * Same as reloadInstAd for the rewarded handler; results arrive through mAdVideoListener,
     * whose failure and close paths call back here.
     */
    void reloadRewardAd()
    {
        // 实例化激励视频广告对象,Construction of ad;
        if( null == mMTGRewardVideoHandler ) {
            mMTGRewardVideoHandler = new MTGRewardVideoHandler(currentActivity, getVideoSceneID(getPluginName()));
            mMTGRewardVideoHandler.setRewardVideoListener(mAdVideoListener);
        }

        // 开始加载视频资源,start loading ad resource before show ad;
        mMTGRewardVideoHandler.load();
    }

    /**
     * Only "inst" and "video" are handled; any other type, banner included, is ignored without
     * notice.
     */
    @Override
    public void showAd(final Activity activity,String adType)
    {
        if(adType.equals("inst"))
        {
            showInstAd(activity);
        }
        else if(adType.equals("video"))
        {
            showVideoAd(activity);
        }
    }
    //-----------------------------------------------------------------
    // sdk
    //-----------------------------------------------------------------



    @Override
    public void setBannerLayoutGravity(int gravity)
    {

    }

    @Override
    public void showBanner(final Activity activity)
    {

    }


    @Override
    public void hideBanner(Activity activity)
    {

    }

    @Override
    public void reloadBanner(Activity activity)
    {

    }

    /**
     * Shows on the UI thread without checking instAdAvaliable; nothing happens if no handler has
     * been built yet.
     */
    @Override
    public void showInstAd(final Activity activity)
    {

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (mMtgInterstitialVideoHandler != null) {
                    mMtgInterstitialVideoHandler.show();
                }
            }
        });
    }

    @Override
    public void showVideoAd(final Activity activity)
    {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mMTGRewardVideoHandler != null) {
                    mMTGRewardVideoHandler.show("1");
                }
            }
        });

    }

    @Override
    public void setBannerListener(IGameworksADBannerListener plistener)
    {
    }

    // listener
    @Override
    public void setAdListener(IGameworksADShowListener plistener)
    {
        // Receives close and click events from the rewarded video listener only; the interstitial
        // listener never calls it.
        videoListener = plistener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener plistener)
    {
        // Called only when a rewarded video closes after being watched to the end, with the reward
        // name that the SDK reports.
        rewardListener = plistener;

    }

    //-----------------------------------------------------------------
    // interface
    // lifecycle
    //-----------------------------------------------------------------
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

    @Override
    public void onActivityDestroy(Activity pActivity) {

    }

}
