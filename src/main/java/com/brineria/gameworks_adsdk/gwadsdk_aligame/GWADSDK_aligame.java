/*
 * Connects the NGA SDK's insert, video and banner ads to the shared Gameworks ad template
 * interface. initComponents stores the activity, creates the SDK listeners, initializes the SDK on
 * the UI thread and binds SplashAdDataService. A successful init sets isInitialized and calls
 * reloadAd, which posts a delayed load for each enabled ad type. SDK callbacks update the
 * availability flags and controllers, forward events to the caller's listeners, and reload after a
 * close or error while retries remain. When a splash flag is set in local data, insert or video
 * ads are shown through SplashAdContentActivity instead, and their outcome returns through
 * handleSplashAdMsg.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;
import cn.alletia.nga.properties.NGABannerController;
import cn.alletia.nga.properties.NGABannerListener;
import cn.alletia.nga.properties.NGABannerProperties;
import cn.alletia.nga.properties.NGAInsertController;
import cn.alletia.nga.properties.NGAInsertListener;
import cn.alletia.nga.properties.NGAInsertProperties;
import cn.alletia.nga.properties.NGAVideoController;
import cn.alletia.nga.properties.NGAVideoListener;
import cn.alletia.nga.properties.NGAVideoProperties;
import cn.alletia.nga.properties.NGAdController;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SplashAdCallback so the bound SplashAdDataService, which receives this object via
 * bindMasterActivity, can report splash ad results to handleSplashAdMsg.
 */
public class GWADSDK_aligame extends BaseGameworksAdTemplate implements IGameworksADTemplate,
		SplashAdDataService.SplashAdCallback {

	/**
	 * Reported by getVersionCode.
	 */
	public static final String ADSRV_VERSION = "2.4.30";
	/**
	 * Returned by getPluginName, used as the key for app id, scene id and priority lookups, as the
	 * prefix of the splash property keys, and as the argument to every banner listener callback.
	 */
	public static final String ADSRV_MARK = "aligame";

	// fullscreen ad
	private NGAInsertController mInstController;
	/**
	 * Both controllers are set only in the SDK's onReadyAd and cleared on close, so a non-null
	 * controller means a loaded ad is ready to show.
	 */
	private NGAVideoController mVideoController;

	private NGAInsertListener mAdInstListener;
	private NGAVideoListener mAdVideoListener;
	private NGABannerListener mAdBannerListener;

	/**
	 * A non-null banner controller lets showBanner show the loaded banner directly; when it is
	 * null, showBanner triggers a fresh load.
	 */
	private NGABannerController mController;

	/**
	 * The SDK draws the banner into this view, which sits inside mBannerContainer; both are
	 * rebuilt on every banner reload.
	 */
	private RelativeLayout mBannerView;
	private FrameLayout mBannerContainer;
	private NGABannerProperties mProperties;

	private IGameworksADBannerListener bannerListener;
	private IGameworksADPreloadListener preloadListener;
	private IGameworksADRewardListener rewardListener;
	/**
	 * Receives show, click, close and failure events for insert, video and splash ads alike, not
	 * only for video.
	 */
	private IGameworksADShowListener videoListener;

	Activity currentActivity;
	private boolean isTestMode = false;
	/**
	 * Availability flags: onRequestAd sets them false, onReadyAd sets them true, and splash mode
	 * sets them true at init.
	 */
	private boolean instAdAvaliable = false;
	private boolean videoAdAvaliable = false;
	private boolean bannerAdAvaliable = false;
	/**
	 * One counter shared by insert and video error retries; each retry decrements it, and only a
	 * shown insert ad resets it to 6.
	 */
	int retryTimes = 6;
	/**
	 * Set by each banner reload from its showDefault argument; when true, onReadyAd shows the
	 * banner as soon as it loads.
	 */
	private boolean bannershowDefault = false;
	private boolean isInitialized = false;
	/**
	 * setBannerLayoutGravity stores only TOP or BOTTOM here.
	 */
	private int view_gravity = Gravity.BOTTOM;
	private boolean isBannerShowing = false;
	/**
	 * Let onErrorAd tell a show-time error from a preload error; show calls set them and
	 * handleSplashAdMsg clears them.
	 */
	boolean inInstAdShowing = false;
	boolean inVideoAdShowing = false;

	/**
	 * Main-looper handlers created in initComponents; until they exist, the delayed loads in
	 * reloadAd do nothing. Banner loads are also posted on videohandler.
	 */
	private static Handler insthandler;
	private static Handler videohandler;

	private SplashAdServiceConnection mSplashAdServiceConnection;
	private SplashAdDataService mSplashAdDataService;

	/**
	 * Local-data keys; a stored value of exactly "true" routes that ad type through the splash
	 * activity.
	 */
	private static final String INSTSPLASHSCREEN_TAG = ADSRV_MARK
			+ ".is_inst_ad_splash";
	private static final String VIDEOSPLASHSCREEN_TAG = ADSRV_MARK
			+ ".is_video_ad_splash";

	private boolean isVideoAdSplash() {

		// A missing key reads as "false", so splash mode is off unless it is set explicitly.
		if (GWADLocalData.GetInstance().readProperty(VIDEOSPLASHSCREEN_TAG,
				"false").equals("true"))
			return true;
		return false;
	}

	private boolean isInstAdSplash() {

		if (GWADLocalData.GetInstance().readProperty(INSTSPLASHSCREEN_TAG,
				"false").equals("true"))
			return true;
		return false;
	}

	/**
	 * Binding is local: the IBinder is cast to SplashAdDataService.LocalBinder, which needs the
	 * service to run in the same process.
	 */
	public class SplashAdServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			GLog.Log("GWADSDK_aligame::SplashAdServiceConnection->onServiceConnected");
			SplashAdDataService.LocalBinder binder = (SplashAdDataService.LocalBinder) service;
			mSplashAdDataService = binder.getService();
			mSplashAdDataService.bindMasterActivity(GWADSDK_aligame.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After a disconnect, CallSplashAdActivity skips setting splash properties but still
			// starts the splash activity.
			mSplashAdDataService = null;
		}

	}

	private NGAInsertListener createInstListener() {
		return new NGAInsertListener() {
			@Override
			public void onShowAd() {
				GLog.Log("GWADSDK_aligame::NGAInsertListener - onShowAd");

				// For insert ads, being shown counts as a reward, so the reward listener fires
				// here as well as the show listener.
				if (videoListener != null)
					videoListener.onShowSuccess("ok");
				if (rewardListener != null)
					rewardListener.onADRewardSuccess("ok");
				retryTimes = 6;

			}

			@Override
			public void onClickAd() {

				GLog.Log("GWADSDK_aligame::NGAInsertListener - onClickAd");

				if (videoListener != null)
					videoListener.onADClick("onclick");

			}

			@Override
			public void onCloseAd() {
				GLog.Log("GWADSDK_aligame::NGAInsertListener - onCloseAd");
				if (videoListener != null)
					videoListener.onADClose("ok");
				// Clearing the controller makes showInstAd report "not ready" until the next
				// onReadyAd; a new load starts right away when an activity is known.
				mInstController = null;
				if (currentActivity != null)
					reloadInstAd(currentActivity);

			}

			@Override
			public void onErrorAd(int errcode, String errstr) {
				GLog.Log("GWADSDK_aligame::NGAInsertListener - onErrorAd:"
						+ errstr);

				// Three cases: a ready ad that fails while showing reports a show failure and
				// retries; an unready ad reports a preload failure and retries only when a preload
				// listener is set; a ready ad that is not showing is ignored. With retryTimes at
				// 6, at most six back-to-back reloads happen before loading stops.
				if (instAdAvaliable && inInstAdShowing) {
					if (videoListener != null)
						videoListener.onShowFailed("fail", errstr);
					if (retryTimes > 0) {
						retryTimes--;
						reloadInstAd(currentActivity);
					}
				} else if (!instAdAvaliable) {
					if (preloadListener != null) {
						preloadListener.onPreloadFailed("fail", errstr);

						if (retryTimes > 0) {
							retryTimes--;
							reloadInstAd(currentActivity);
						}
					}
				}

			}

			@Override
			public void onRequestAd() {
				GLog.Log("GWADSDK_aligame::NGAInsertListener - onRequestAd");
				// Marks the slot unavailable while a new request is in flight.
				instAdAvaliable = false;
			}

			@Override
			public <T extends NGAdController> void onReadyAd(T controller) {
				GLog.Log("GWADSDK_aligame::NGAInsertListener - onReadyAd");
				// The SDK passes a generic controller type; this listener is only attached to
				// insert properties, so the cast matches.
				mInstController = (NGAInsertController) controller;
				instAdAvaliable = true;
				if (preloadListener != null)
					preloadListener.onInstADLoaded("ready");

			}
		};
	}

	private NGAVideoListener createVideoListener() {
		return new NGAVideoListener() {
			@Override
			public void onCompletedAd() {
				GLog.Log("GWADSDK_aligame::NGAVideoListener - onCompletedAd");
				if (rewardListener != null)
					rewardListener.onADRewardSuccess("ok");
			}

			@Override
			public void onShowAd() {
				GLog.Log("GWADSDK_aligame::NGAVideoListener - onShowAd");

				if (videoListener != null)
					videoListener.onShowSuccess("ok");
			}

			@Override
			public void onClickAd() {

				GLog.Log("GWADSDK_aligame::NGAVideoListener - onClickAd");

				if (videoListener != null)
					videoListener.onADClick("ok");
			}

			@Override
			public void onCloseAd() {
				GLog.Log("GWADSDK_aligame::NGAVideoListener - onCloseAd");
				if (videoListener != null)
					videoListener.onADClose("ok");
				// Same reset and reload cycle as the insert close handler.
				mVideoController = null;
				if (currentActivity != null)
					reloadVideoAd(currentActivity);

			}

			@Override
			public void onErrorAd(int errcode, String errstr) {
				GLog.Log("GWADSDK_aligame::NGAVideoListener - onErrorAd :"
						+ errstr);

				// A show-time failure reports once without retrying. Any other error reports a
				// preload failure and retries only when a preload listener is set.
				if (videoAdAvaliable && inVideoAdShowing) {
					if (videoAdAvaliable && videoListener != null)
						videoListener.onShowFailed("fail", errstr);

				}

				else {
					if (preloadListener != null) {
						preloadListener.onPreloadFailed("fail", errstr);
						videoAdAvaliable = false;
						if (retryTimes > 0) {
							retryTimes--;
							reloadVideoAd(currentActivity);
						}
					}

				}

			}

			@Override
			public void onRequestAd() {
				GLog.Log("GWADSDK_aligame::NGAVideoListener - onRequestAd");
				videoAdAvaliable = false;
			}

			@Override
			public <T extends NGAdController> void onReadyAd(T controller) {
				GLog.Log("GWADSDK_aligame::NGAVideoListener - onReadyAd");
				// Unlike the insert path, video readiness is not forwarded to the preload
				// listener.
				mVideoController = (NGAVideoController) controller;
				videoAdAvaliable = true;

			}
		};
	}

	private NGABannerListener createBannerListener() {
		return new NGABannerListener() {

			@Override
			public void onRequestAd() {
				GLog.Log("GWADSDK_aligame::[NGABannerListener]onRequestAd");

			}

			@Override
			public <T extends NGAdController> void onReadyAd(T controller) {
				bannerAdAvaliable = true;
				mController = (NGABannerController) controller;
				// Shows immediately only when the load came from showBanner, which passes
				// showDefault true.
				if (bannershowDefault && mController != null) {
					GLog.Log("GWADSDK_aligame::[NGABannerListener]onReadyAd showAd()");
					mController.showAd();
					mBannerView.setVisibility(View.VISIBLE);
				}

				GLog.Log("GWADSDK_aligame::[NGABannerListener]onReadyAd");
				if (bannerListener != null)
					bannerListener
							.onBannerLoaded(ADSRV_MARK);

			}

			@Override
			public void onShowAd() {
				GLog.Log("GWADSDK_aligame::[NGABannerListener]onShowAd");
				if (bannerListener != null) {
					bannerListener.onBannerShow(ADSRV_MARK);
				}

				// Guards showBanner against showing a second time.
				isBannerShowing = true;
			}

			@Override
			public void onCloseAd() {
				isBannerShowing = false;
				mController = null;

				GLog.Log("GWADSDK_aligame::[NGABannerListener]onCloseAd");

				if (mBannerView != null) {

					mBannerView.setVisibility(View.GONE);

				}

				// Queues a hidden replacement banner so the next showBanner can use a loaded ad.
				reloadBannerAdContent_Internal(currentActivity, false);

				if (bannerListener != null)
					bannerListener
							.onBannerClose(ADSRV_MARK);

			}

			@Override
			public void onErrorAd(int errcode, String errstr) {
				isBannerShowing = false;
				// Clears availability but does not reload; the next showBanner or reloadAd starts
				// a new load.
				bannerAdAvaliable = false;
				GLog.Log("GWADSDK_aligame::[NGABannerListener]onErrorAd errorCode:"
						+ errcode + ", message:" + errstr);
				if (bannerListener != null)
					bannerListener
							.onBannerError(ADSRV_MARK);
			}

			@Override
			public void onClickAd() {
				GLog.Log("GWADSDK_aligame::[NGABannerListener]onClickAd");

			}
		};
	}

	/**
	 * Runs on the UI thread. It skips loading in splash mode and when initComponents stopped
	 * before creating the listener (low priority or empty app id).
	 */
	public void reloadInstAd(final Activity activity) {

		activity.runOnUiThread(new Runnable() {
			public void run() {

				if (isInstAdSplash()) {

					GLog.Log("GWADSDK_aligame::Inst Ad is SplashAd content ,skip");
					return;
				}

				if (mAdInstListener == null) {

					return;
				}

				// Each load builds fresh properties from the plugin's app id and insert scene id.
				NGAInsertProperties properties = new NGAInsertProperties(
						activity, getAppid(getPluginName()),
						getInstSceneID(getPluginName()));
				properties.setListener(mAdInstListener);
				NGASDK ngasdk = NGASDKFactory.getNGASDK();
				ngasdk.loadAd(properties);

			}
		});
	}

	/**
	 * Video counterpart of reloadInstAd, with the same splash and listener checks.
	 */
	public void reloadVideoAd(final Activity activity) {

		activity.runOnUiThread(new Runnable() {
			public void run() {

				if (isVideoAdSplash()) {

					GLog.Log("GWADSDK_aligame::video Ad is SplashAd content ,skip");
					return;
				}

				if (mAdVideoListener == null) {

					return;
				}

				NGAVideoProperties properties = new NGAVideoProperties(
						activity, getAppid(getPluginName()),
						getVideoSceneID(getPluginName()));
				properties.setListener(mAdVideoListener);
				NGASDK ngasdk = NGASDKFactory.getNGASDK();
				ngasdk.loadAd(properties);

			}
		});
	}

	/**
	 * Closes any existing banner controller, builds a new container and inner view, attaches them
	 * to the activity root via GWADBannerManager, and then asks the SDK to load into the inner
	 * view.
	 */
	private void reloadBannerAdContent_Internal(final Activity activity,
			final boolean showDefault) {

		// Checked before posting, so no views are built until SDK init succeeds.
		if (isInitialized == false)
			return;

		activity.runOnUiThread(new Runnable() {

			public void run() {

				GLog.Log("[GWADSDK_aligame]Loading banner....");
				bannershowDefault = showDefault;

				if (mController != null) {
					mController.closeAd();
					mController = null;
				}

				mBannerView = null;

				if (mAdBannerListener == null)
					mAdBannerListener = createBannerListener();

				// Any gravity other than TOP is treated as BOTTOM.
				int kGravity = Gravity.BOTTOM;

				if (view_gravity == Gravity.TOP)
					kGravity = Gravity.TOP;

				DisplayMetrics dm = currentActivity.getResources()
						.getDisplayMetrics();
				int systemWidth = dm.widthPixels;
				int systemHeight = dm.heightPixels;
				int virtualWidth = 640;
				int virtualHeight = 100;

				int mainWidth = virtualWidth;
				int mainHeight = virtualHeight;

				// portrait: 90% of the screen width, keeping the 640x100 ratio
				if (systemWidth <= systemHeight) {
					// Example: a 1080x1920 portrait screen gives mainWidth 972 and mainHeight
					// (972*100/640) = 151.
					mainWidth = (int) (systemWidth * 0.9f);
					mainHeight = (int) ((float) mainWidth * virtualHeight / virtualWidth);

				} else {

					// landscape: height scaled against a 1136 reference width
					mainHeight = (int) ((virtualHeight / 1136f) * systemWidth);
					// Example: a 1920x1080 landscape screen gives mainHeight (100/1136*1920) = 169
					// and mainWidth (169*640/100) = 1081.
					mainWidth = (int) ((float) mainHeight * virtualWidth / virtualHeight);

				}

				int marginLeft = (systemWidth - mainWidth) / 2;

				mBannerContainer = new FrameLayout(activity);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainWidth,
						mainHeight);

				params.width = mainWidth;
				params.height = mainHeight;

				// The container is sized as computed and pinned to the top or bottom edge,
				// centered horizontally.
				params.gravity = kGravity | Gravity.CENTER_HORIZONTAL;

				mBannerView = new RelativeLayout(activity);

				RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				bannerparams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				bannerparams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				// Inside the container, the banner view is anchored to the bottom and centered.
				bannerparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				bannerparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				bannerparams.bottomMargin = 1;

				mBannerView.setGravity(kGravity | Gravity.CENTER_HORIZONTAL);

				mBannerView.setLayoutParams(bannerparams);

				mBannerContainer.setLayoutParams(params);

				mBannerContainer.addView(mBannerView);

				GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, params);
				// Brought to front so the banner draws above game views already in the root.
				mBannerContainer.bringToFront();

				// The SDK renders the banner into mBannerView, so the view must exist before
				// loadAd.
				mProperties = new NGABannerProperties(activity,
						getAppid(getPluginName()),
						getBannerSceneID(getPluginName()), mBannerView);

				mProperties.setListener(mAdBannerListener);
				NGASDK ngasdk = NGASDKFactory.getNGASDK();
				ngasdk.loadAd(mProperties);

				// Hidden loads stay invisible until showBanner or onReadyAd makes them visible.
				if (showDefault == false)
					mBannerView.setVisibility(View.GONE);
				else {
					mBannerView.setVisibility(View.VISIBLE);
					mBannerView.bringToFront();
				}

			}
		});
	}

	@Override
	public void initComponents(Activity activity) {

		currentActivity = activity;

		String tAppid = getAppid(getPluginName());

		// getPriority defaults to 1, so with no configured priority above 1 the adapter stays
		// uninitialized; for example, inst 1, video 1, banner 2 proceeds.
		if (getPriority("inst") <= 1 && getPriority("video") <= 1
				&& getPriority("banner") <= 1) {
			GLog.Log("Skip GWADSDK_aligame : low priority");
			return;
		}
		// Returning here leaves the listeners null, which makes reloadInstAd and reloadVideoAd
		// no-ops.
		if (TextUtils.isEmpty(tAppid))
			return;
		mAdInstListener = createInstListener();
		mAdVideoListener = createVideoListener();
		GLog.Log("Current APPID : " + tAppid);
		GLog.Log("Current DebugMode : " + isTestMode);

		// Splash-mode slots report available at once because showing them needs no preloaded
		// controller.
		if (isInstAdSplash())
			instAdAvaliable = true;
		if (isVideoAdSplash())
			videoAdAvaliable = true;

		Map<String, Object> args = new HashMap<>();
		args.put("appId", tAppid);
		args.put("debugMode", isTestMode);

		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Handlers are created on the UI thread before init, so they exist when the
				// success callback calls reloadAd.
				insthandler = new Handler(Looper.getMainLooper());
				videohandler = new Handler(Looper.getMainLooper());
				NGASDK ngasdk = NGASDKFactory.getNGASDK();
				ngasdk.init(currentActivity, args, new NGASDK.InitCallback() {
					@Override
					public void success() {
						GLog.Log("GWADSDK_aligame::initComponents - init success");
						isInitialized = true;

						// Starts the first ad loads only once the SDK is ready.
						reloadAd(currentActivity);
					}

					@Override
					public void fail(Throwable throwable) {
						GLog.Log("GWADSDK_aligame::initComponents - init fail");
						isInitialized = false;
					}
				});

				// Binding with BIND_AUTO_CREATE starts the splash data service if needed;
				// onServiceConnected then registers this adapter with it.
				mSplashAdServiceConnection = new SplashAdServiceConnection();
				currentActivity.bindService(new Intent(currentActivity,
						SplashAdDataService.class), mSplashAdServiceConnection,
						Context.BIND_AUTO_CREATE);

			}
		});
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
	public boolean isInstAdAvaliable() {
		return instAdAvaliable;
	}

	@Override
	public boolean isVideoAdAvaliable() {
		return videoAdAvaliable;
	}

	@Override
	public boolean isBannerAdAvaliable() {

		// Depends only on a configured banner scene id, not on whether a banner has loaded.
		String sceneId = getBannerSceneID(getPluginName());

		return !TextUtils.isEmpty(sceneId);
	}

	@Override
	public void handleSplashAdMsg(SplashAdData msg) {
		// retCode 0 is success, 1 and 2 are failure, and other codes change nothing. Slot 9001
		// clears the insert showing flag and 9000 the video flag, matching the types passed to
		// CallSplashAdActivity.
		if (msg.retCode == 0) {
			if (msg.splashSlotType == 9001) {
				inInstAdShowing = false;
			} else if (msg.splashSlotType == 9000) {
				inVideoAdShowing = false;
			}
			if (videoListener != null)
				videoListener.onShowSuccess("ok");
		} else if (msg.retCode == 2 || msg.retCode == 1) {
			if (msg.splashSlotType == 9001) {
				inInstAdShowing = false;
			} else if (msg.splashSlotType == 9000) {
				inVideoAdShowing = false;
			}
			if (videoListener != null)
				videoListener.onShowFailed("fail", "error");
		}
	}

	// slotType 9001 is the insert slot, 9000 the video slot
	private void CallSplashAdActivity(String app_id, String placement_id,
			int slotType) {
		// Marks the slot as showing before starting the activity, so a failure report can clear it
		// through handleSplashAdMsg.
		if (isInitialized == false)
			return;

		if (slotType == 9001)
			inInstAdShowing = true;
		else if (slotType == 9000)
			inVideoAdShowing = true;

		// The -1 is passed through as the fourth splash property.
		if (mSplashAdDataService != null)
			mSplashAdDataService.setSplashAdProperty(app_id, placement_id,
					slotType, -1);

		Intent intent = new Intent(currentActivity, SplashAdContentActivity.class);

		currentActivity.startActivity(intent);
	}

	@Override
	public void enableTestMode() {

		isTestMode = true;
	}

	@Override
	public int getPriority(String adtype) {
		// Unknown ad types get 0; configured types default to 1 when no priority is stored.
		if (adtype.equals("inst"))
			return getInstAdPriority(getPluginName(), 1);
		else if (adtype.equals("video"))
			return getVideoAdPriority(getPluginName(), 1);
		else if (adtype.equals("banner"))
			return getBannerAdPriority(getPluginName(), 1);

		return 0;
	}

	@Override
	public void preloadAd(final Activity activity,
			IGameworksADPreloadListener pListener) {

		// The listener is stored even when loading is skipped, so later load callbacks can still
		// reach it.
		preloadListener = pListener;

		// Unlike initComponents, this only skips when every priority is below 1.
		if (getPriority("inst") < 1 && getPriority("video") < 1
				&& getPriority("banner") < 1)
			return;

		reloadAd(activity);

	}

	@Override
	public void reloadAd(final Activity activity) {

		// Each ad type loads only when its priority is above 1 and its scene id is set. Delays of
		// 500, 1500 and 5000 ms spread the banner, insert and video requests apart on the main
		// thread.
		if (currentActivity == null)
			return;
		if (isInitialized == false)
			return;

		if (getPriority("banner") > 1
				&& !TextUtils.isEmpty(getBannerSceneID(getPluginName()))) {
			// The worker thread only posts to the main-looper handler; the load itself runs on the
			// main thread.
			Thread bthread = new Thread(new Runnable() {
				public void run() {
					if (videohandler == null)
						return;
					videohandler.postDelayed(new Runnable() {
								public void run() {
									reloadBannerAdContent_Internal(activity, false);
								}
							}, 500);
				}
			});
			bthread.start();
		}

		if (getPriority("inst") > 1
				&& !TextUtils.isEmpty(getInstSceneID(getPluginName()))) {
			Thread insthread = new Thread(new Runnable() {
				public void run() {
					if (insthandler == null)
						return;
					insthandler.postDelayed(new Runnable() {
							public void run() {
								reloadInstAd(activity);
							}
						}, 1500);
				}
			});
			insthread.start();
		}

		if (getPriority("video") > 1
				&& !TextUtils.isEmpty(getVideoSceneID(getPluginName()))) {
			Thread videothread = new Thread(new Runnable() {
				public void run() {
					if (videohandler == null)
						return;
					videohandler.postDelayed(new Runnable() {
								public void run() {
									reloadVideoAd(activity);
								}
							}, 5000);
				}
			});

			videothread.start();
		}

	}

	@Override
	public void showAd(Activity activity, String adType) {
		if (currentActivity == null)
			return;
		if (isInitialized == false)
			return;
		// Other ad types, including "banner", are ignored here.
		if (adType.equals("inst")) {
			showInstAd(activity);
		} else if (adType.equals("video")) {
			showVideoAd(activity);
		}

	}

	@Override
	public void setBannerLayoutGravity(int gravity) {

		if (gravity == Gravity.TOP)
			view_gravity = Gravity.TOP;
		else
			view_gravity = Gravity.BOTTOM;

	}

	@Override
	public void showBanner(final Activity activity) {

		if (currentActivity == null)
			return;
		if (isInitialized == false)
			return;
		// Set by the SDK's onShowAd and cleared by hideBanner, close and error.
		if (isBannerShowing)
			return;

		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// With a loaded controller the banner is shown directly. Otherwise it reloads with
				// showDefault true, so onReadyAd shows the banner when it arrives.
				if (mBannerView != null && mController != null) {
					GLog.Log("GWADSDK_aligame::BannerView SetVisible");

					// view_gravity is always TOP or BOTTOM, so this branch always runs.
					if (view_gravity != -1)
						mBannerView.setGravity(view_gravity);

					mController.showAd();
					mBannerView.setVisibility(View.VISIBLE);
					mBannerView.bringToFront();
				} else {
					GLog.Log("GWADSDK_aligame::BannerView Reload and show");
					reloadBannerAdContent_Internal(activity, true);
				}
			}
		});

	}

	@Override
	public void hideBanner(Activity activity) {

		if (currentActivity == null)
			return;
		if (isInitialized == false)
			return;

		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Hiding keeps the controller, so the next showBanner can show the same banner
				// without reloading.
				if (mBannerView != null && mController != null) {
					mBannerView.setVisibility(View.GONE);
				}
				isBannerShowing = false;
			}
		});
	}

	@Override
	public void reloadBanner(final Activity activity) {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Loads a hidden banner for later display.
				reloadBannerAdContent_Internal(activity, false);
			}
		});
	}

	@Override
	public void showInstAd(Activity activity) {

		activity.runOnUiThread(new Runnable() {
			public void run() {

				if (isInstAdSplash()) {
					// Splash mode bypasses the SDK controller; the result arrives later through
					// handleSplashAdMsg.
					CallSplashAdActivity(getAppid(getPluginName()),
							getInstSceneID(getPluginName()),
							9001);
					return;
				}

				// Needs both a loaded controller and the availability flag. Failure is reported
				// only when a show listener is set.
				if (mInstController != null && isInstAdAvaliable() == true) {

					inInstAdShowing = true;
					mInstController.showAd();
				} else {
					if (videoListener != null) {
						inInstAdShowing = false;
						videoListener.onShowFailed("fail",
								"aligame inst ad not ready");

					}

				}

			}
		});
	}

	@Override
	public void showVideoAd(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {

				// Video counterpart of the splash branch in showInstAd, using slot type 9000.
				if (isVideoAdSplash()) {
					CallSplashAdActivity(getAppid(getPluginName()),
							getVideoSceneID(getPluginName()),
							9000);
					return;
				}

				if (mVideoController != null && isVideoAdAvaliable() == true) {
					inVideoAdShowing = true;
					mVideoController.showAd();
				} else {
					if (videoListener != null) {
						inVideoAdShowing = false;
						videoListener.onShowFailed("fail",
								"aligame video ad not ready");

					}

				}

			}
		});
	}

	@Override
	public void setBannerListener(
			IGameworksADBannerListener plistener) {
		bannerListener = plistener;
	}

	@Override
	public void setAdListener(IGameworksADShowListener plistener) {
		videoListener = plistener;
	}

	@Override
	public void setAdRewardListener(IGameworksADRewardListener plistener) {
		rewardListener = plistener;
	}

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

		// Cleared first, so calls made during teardown return early.
		isInitialized = false;

		pActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The banner is closed and dropped; the video and insert controllers are destroyed
				// or cancelled but their references are kept.
				if (mController != null) {
					mController.closeAd();
					mController = null;
				}

				if (mVideoController != null) {
					mVideoController.destroyAd();
				}

				if (mInstController != null) {
					mInstController.cancelAd();
				}

				if (mSplashAdServiceConnection != null) {

					currentActivity.unbindService(mSplashAdServiceConnection);
				}
			}
		});

	}
}
