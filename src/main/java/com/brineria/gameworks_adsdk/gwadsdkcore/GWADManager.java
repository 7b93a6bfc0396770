/*
 * Singleton that runs the ad system from startup to display. initialize records the activity and
 * requests permissions. On grant or ordinary denial it loads the app config and local data, then
 * asks for the network config. That callback creates each platform SDK named by getAdSrv on the UI
 * thread, saves the properties and preloads through GWADSDKFactory two seconds later.
 * Interstitials and videos are each limited to one show per 60 seconds, and video on a non-Wi-Fi
 * network asks the user first until enough confirmations have been counted. currentActivity,
 * replaced on start and resume, is the activity used for UI-thread posting and property writes.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.brineria.gameworks_adsdk.data.GWADAppConfig;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.utils.FrameworkUtils;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gameworks_adsdk.utils.NetworkChecker;
import com.brineria.gwjniutils.gwcoreutils.permission.AndPermission;
import com.brineria.gwjniutils.gwcoreutils.permission.PermissionListener;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;

import java.util.List;

public class GWADManager {

	private static GWADManager Instance;
	private boolean isAppValid = false;
	private boolean isSDKInitialized = false;
	private boolean isTestMode = false;

	private boolean isPreloading = false;
	private boolean isPreloaded = false;
	private boolean isNetworkConfigFetched = false;
	/**
	 * Mobile-data confirmations still to be asked before video plays without the dialog; loaded
	 * from property "4G_AD_DISMISS" (default "3") at preload, then decremented and saved on each
	 * confirmation.
	 */
	private int disableTimes = 3;

	/**
	 * Minimum gap of 60 000 ms between two interstitials and between two videos.
	 */
	private final long mInstInterval = 60 * 1000;
	private final long mRewardInterval = 60 * 1000;
	/**
	 * Start at 0, so the first show passes the interval check because the current time is far past
	 * 60 000.
	 */
	private long mInstTime = 0;
	private long mRewardVideoTime = 0;

	IGameworksADPreloadListener preloadListener;
	/**
	 * Set only through the setters and possibly null; the show paths null-check these before
	 * calling back, while bannerListener is passed to the factory as is.
	 */
	IGameworksADShowListener showListener;
	IGameworksADRewardListener rewardListener;
	IGameworksADBannerListener bannerListener;

	Activity currentActivity;

	private MaterialDialog wifiCheckDialog = null;
	/**
	 * Shared by the dialog's two buttons and its dismiss listener.
	 */
	private boolean isBtnClicked = false;

	public static GWADManager GetInstance() {
		if (Instance == null) {
			Instance = new GWADManager();
		}
		return Instance;
	}

	public void initialize(Activity act) {
		// The flag is set before the permission result arrives, so a repeat call returns even
		// while the request is pending.
		if (isSDKInitialized) {
			return;
		}

		GWADBannerManager.GetInstance().initialize();
		isSDKInitialized = true;
		currentActivity = act;
		requestPermission(act);
	}

	private void requestPermission(final Activity act) {
		PermissionListener listener = new PermissionListener() {
			@Override
			public void onSucceed(List<String> grantedPermissions) {
				loadSDKInstances(act);
			}

			@Override
			public void onFailed(List<String> deniedPermissions) {
				showToast(act, "存储权限申请被拒绝，应用程序可能无法正常启动");
				loadSDKInstances(act);
			}

			@Override
			public void onAlwaysDenied(List<String> deniedPermissions) {
				// Only opens the settings screen; loadSDKInstances is not called on this path, so
				// no platform SDK is created, and later initialize calls return early.
				AndPermission.showPermissionSettings(act);
			}
		};

		AndPermission.autoRequestPermission(act, listener);
	}

	private void loadSDKInstances(Activity act) {
		// App config and local data are read before the network request, whose callback then
		// continues setup.
		GWADAppConfig.GetInstance().readConfig(act);
		GWADLocalData.GetInstance().readConfig(act);
		GWADLocalData.GetInstance().requestNetworkConfig(new IGameworksADRequestCallback() {

			@Override
			public void Invoke() {
				// Moves to the UI thread before creating SDKs, so the Handler in _getCustomSDK is
				// bound to the main looper.
				getCustomSDKOnUIThread();
			}
		});
	}

	private void showToast(final Activity context, final CharSequence text) {
		if (context == null || text == null) {
			return;
		}

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getCustomSDKOnUIThread() {
		// Uses currentActivity, which onActivityStart or onActivityResume may have replaced since
		// initialize.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_getCustomSDK();
			}
		});
	}

	private void _getCustomSDK() {
		List<String> list = GWADLocalData.GetInstance().getAdSrv();
		GLog.Log(String.format("local adsrv:%s", FrameworkUtils.StringJoin(",", list)));

		for (String platName : list) {
			IGameworksADTemplate sdk = GWADSDKFactory.getCustomADSDK(platName);
			// isTestMode is read only here, so it has to be set before this callback runs.
			if (isTestMode) {
				sdk.enableTestMode();
			}
			// The factory result is used without a null check, so each listed name must map to an
			// SDK.
			sdk.initComponents(getActivity());
		}

		isNetworkConfigFetched = true;
		GWADLocalData.GetInstance().writeAllProperty(getActivity());

		// new Handler() binds to the current UI thread's looper; preload runs 2000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				preload_Internal();
			}
		}, 2000);
	}

	private void preload_Internal() {
		preloadAd(getActivity(), new IGameworksADPreloadListener() {
			@Override
			public void onPreloadSuccess(String adName) {
				GLog.Log(String.format("GWADManager::preloadAd - onPreloadSuccess %s", adName));
			}

			@Override
			public void onPreloadFailed(String adName, String failReason) {
				GLog.Log(String.format("GWADManager::preloadAd - onPreloadFailed %s %s", adName, failReason));
			}

			@Override
			public void onInstADLoaded(String adName) {
				GLog.Log(String.format("GWADManager::preloadAd - onInstADLoaded %s", adName));
			}

			@Override
			public void onVideoADLoaded(String adName) {
				GLog.Log(String.format("GWADManager::preloadAd - onVideoADLoaded %s", adName));
			}

			@Override
			public void onBannerLoaded(String adName) {
				GLog.Log(String.format("GWADManager::preloadAd - onBannerLoaded %s", adName));
			}
		});
	}

	public void enableDebugOutput() {
		GLog.EnableDebugOutput(true);
		isTestMode = true;
	}

	/**
	 * Needs currentActivity, so it works only after initialize or an activity hook has set it.
	 */
	public PackageManager getPackageManager() {
		return currentActivity.getApplicationContext().getPackageManager();
	}

	private void preloadAd(Activity pActivity, final IGameworksADPreloadListener listener) {
		if (!isSDKInitialized) {
			GLog.LogError("Please call GWADManager preload. initialize first");
			return;
		}

		// An absent key gives "3", so 3; a stored value that is not an integer makes
		// Integer.valueOf throw, and preload is not reached.
		disableTimes = Integer.valueOf(GWADLocalData.GetInstance().readProperty("4G_AD_DISMISS", "3"));

		preload(pActivity, listener);
	}

	public void setBannerListener(IGameworksADBannerListener listener) {
		bannerListener = listener;
	}

	public void setAdListener(IGameworksADShowListener listener) {
		showListener = listener;
	}

	public void setRewardListener(IGameworksADRewardListener listener) {
		rewardListener = listener;
	}

	/**
	 * Both flags are set before the factory call, whatever it then reports.
	 */
	private synchronized void preload(final Activity pActivity, final IGameworksADPreloadListener listener) {
		isPreloading = true;
		isPreloaded = true;
		GWADSDKFactory.getInstance().preloadAd(pActivity, listener);
	}
	
	public synchronized void setBannerLayoutGravity(int gravity) {
		GWADSDKFactory.getInstance().setBannerLayoutGravity(gravity);
	}

	public synchronized void showBannerAd(Activity pActivity) {
		GWADSDKFactory.getInstance().showBannerAd(pActivity, bannerListener);
	}

	public synchronized void hideBannerAd(Activity pActivity) {
		GWADSDKFactory.getInstance().closeBannerAd(pActivity);
	}

	public synchronized void reloadBannerAd(Activity pActivity) {
		GWADSDKFactory.getInstance().reloadBanner(pActivity);
	}

	public synchronized void showInterstitialAd(Activity pActivity) {
		// Returns only when both flags are false; after initialize, isSDKInitialized alone lets
		// the call through even before preload.
		if (!isSDKInitialized && !isPreloaded) {
			GLog.LogError("GWADManager::showInterstitialAd() - Please call GWADManager preload. initialize first");
			return;
		}

		GLog.Log("GWADManager::showInterstitialAd() - Calling showInterstitialAd");
		// Properties are saved before the interval check, so a skipped show still writes them.
		GWADLocalData.GetInstance().writeAllProperty(getActivity());

		try {
			// Example: last show at 100 000 ms, now 150 000: 50 000 is not above 60 000, so
			// onShowFailed is called. The time is stored only after showAd returns, so a throwing
			// showAd keeps the old time.
			if (System.currentTimeMillis() - mInstTime > mInstInterval) {
				GWADSDKFactory.getInstance().showAd(pActivity, GWADConsts.GWADTypeInst, showListener, null);
				mInstTime = System.currentTimeMillis();
			} else {
				if (showListener != null) {
					showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL,
							"两个插屏广告间隔事件太短，跳过这次展示，每次广告展示不要短于1分钟");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (showListener != null) {
				showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL, "error");
			}
		}
	}

	public synchronized void showVideoAd(final Activity pActivity) {
		if (wifiCheckDialog != null) {
			wifiCheckDialog.dismiss();
			wifiCheckDialog = null;
		}

		if (System.currentTimeMillis() - mRewardVideoTime <= mRewardInterval) {
			if (showListener != null) {
				showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL,
						"两个插屏广告间隔事件太短，跳过这次展示，每次广告展示不要短于1分钟");
			}
			return;
		}

		// Stamped before the network check and dialog, so a cancelled show still starts the next
		// 60-second wait.
		mRewardVideoTime = System.currentTimeMillis();

		if (disableTimes < 0) {
			disableTimes = 0;
		}

		// Once the mobile-data prompt has been confirmed enough times, play without asking
		if (disableTimes <= 0 && showListener != null) {
			// Without a listener, or on Wi-Fi, control falls through to the runnable, which plays
			// directly on Wi-Fi and otherwise shows the dialog.
			if (!NetworkChecker.isNetworkWifi(pActivity)) {
				showVideoAdInternal(pActivity);
				return;
			}
		}

		// Reset so the dismiss listener can tell a button press from a touch outside.
		isBtnClicked = false;
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!NetworkChecker.isNetworkWifi(pActivity)) {
					final MaterialDialog dialog = new MaterialDialog(pActivity).setTitle("提示").setMessage("您当前可能处在移动数据网络环境下，\n播放视频广告会消耗数据流量，要继续观看吗？");

					// Touching outside dismisses with no button pressed, which the dismiss
					// listener reports as a cancel.
					dialog.setCanceledOnTouchOutside(true)
							.setPositiveButton("观看", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Set before dismiss(), so the dismiss listener sees the press
									// and does not report a second failure.
									isBtnClicked = true;
									// Example: from 3, three confirmations leave 0, after which
									// mobile-data requests with a listener set skip the dialog.
									disableTimes--;
									dialog.dismiss();

									// Saved as text and written out, so the reload in preloadAd
									// picks up the new count.
									GWADLocalData.GetInstance().writeProperty("4G_AD_DISMISS",
											Integer.toString(disableTimes));
									GWADLocalData.GetInstance().writeAllProperty(getActivity());

									showVideoAdInternal(pActivity);
								}
							}).setNegativeButton("离开", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isBtnClicked = true;
									dialog.dismiss();
									if (showListener != null) {
										showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL,
												"not wifi, user cancel");
									}
								}
							}).setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface di) {
									if (showListener != null) {
										if (!isBtnClicked) {
											showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL,
													"not wifi, user cancel");
										}
									}
								}
							});

					dialog.show();
				} else {
					showVideoAdInternal(pActivity);
				}
			}
		});
	}

    /**
     * Passes both listeners to the factory; if showAd throws, the show listener and the reward
     * listener are each told of the failure.
     */
    private void showVideoAdInternal(Activity pActivity) {
        if (!isSDKInitialized && !isPreloaded) {
            GLog.LogError("GWADManager::showVideoAd() - Please call GWADManager preload. initialize first");
            return;
        }

        GLog.Log("GWADManager::showVideoAd() - Calling showVideoAd");
        try {
            GWADSDKFactory.getInstance().showAd(pActivity, GWADConsts.GWADTypeVideo, showListener, rewardListener);
        } catch (Exception e) {
            e.printStackTrace();

            if (showListener != null) {
                showListener.onShowFailed(GWADConsts.RESULT_CODE_FAIL, "error");
            }

            if (rewardListener != null) {
                rewardListener.onADRewardFailed(GWADConsts.RESULT_CODE_FAIL, "error");
            }
        }
    }

	/**
	 * Same guard as the show methods; the panel itself is built on the UI thread.
	 */
	public synchronized void showTestPanel(final Activity pActivity) {
		if (!isSDKInitialized && !isPreloaded) {
			GLog.LogError("GWADManager::showTestPanel() - Please call GWADManager preload. initialize first");
			return;
		}

		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GWADSDKFactory.getInstance().showTestPanel(pActivity);
			}
		});

	}

	public Activity getActivity() {
		return currentActivity;
	}

	/**
	 * Also makes this activity current, as onActivityResume does; an exception from the platform
	 * list or any SDK ends the loop and is ignored.
	 */
	public void onActivityStart(Activity activity) {
		currentActivity = activity;
		try {
			List<String> list = GWADLocalData.GetInstance().getAdSrv();
			for (String adSrcName : list) {
				IGameworksADTemplate baseSrv = GWADSDKFactory.getCustomADSDK(adSrcName);
				baseSrv.onActivityStart(activity);
			}
		} catch (Exception e) {

		}
	}

	public void onActivityStop(Activity activity) {
		try {
			List<String> list = GWADLocalData.GetInstance().getAdSrv();
			for (String adSrcName : list) {
				IGameworksADTemplate baseSrv = GWADSDKFactory.getCustomADSDK(adSrcName);
				baseSrv.onActivityStop(activity);
			}
		} catch (Exception e) {

		}
	}

	public void onActivityPause(Activity activity) {
		try {
			List<String> list = GWADLocalData.GetInstance().getAdSrv();
			for (String adSrcName : list) {
				IGameworksADTemplate baseSrv = GWADSDKFactory.getCustomADSDK(adSrcName);
				baseSrv.onActivityPause(activity);
			}
		} catch (Exception e) {

		}
	}

	public void onActivityResume(Activity activity) {
		currentActivity = activity;
		try {
			List<String> list = GWADLocalData.GetInstance().getAdSrv();
			for (String adSrcName : list) {
				IGameworksADTemplate baseSrv = GWADSDKFactory.getCustomADSDK(adSrcName);
				baseSrv.onActivityResume(activity);
			}
		} catch (Exception e) {

		}
	}

	public void onActivityDestroy(Activity activity) {
		try {
			List<String> list = GWADLocalData.GetInstance().getAdSrv();
			for (String adSrcName : list) {
				IGameworksADTemplate baseSrv = GWADSDKFactory.getCustomADSDK(adSrcName);
				baseSrv.onActivityDestroy(activity);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Runs the task inline when already on the main thread, otherwise posts it to the main looper;
	 * a null task is ignored.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (runnable == null) {
			return;
		}

		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			runnable.run();
		} else {
			Handler h = new Handler(Looper.getMainLooper());
			h.post(runnable);
		}
	}
}
