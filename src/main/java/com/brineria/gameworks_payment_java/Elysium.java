/*
 * Static facade holding one ChannelStoreManager and its channel for the process. Initalize must
 * run first, and only its first call takes effect. The lifecycle and key forwards do nothing when
 * no channel was created. In that case onKeyDown reports the key as unhandled.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

/**
 * 支付与渠道的静态入口：游戏主界面调用它，游戏通过getGameCenter拿到渠道。
 */
public class Elysium {
	private static ChannelStoreManager mStoreManager;
	private static BaseGameCenterChannel mGameCenter;

	public static void Initalize(Activity activity) {
		// Later calls, even with another activity, keep the first manager and channel.
		if (mStoreManager != null) {
			return;
		}
		mStoreManager = new ChannelStoreManager(activity);
		mGameCenter = mStoreManager.Initalize();
	}

	public static BaseGameCenterChannel getGameCenter() {
		return mGameCenter;
	}

	/**
	 * 被调试器跟踪或装有作弊软件时退出游戏
	 */
	public static void FastSafeCheck() {
		// Needs Initalize to have run, since the check reads the activity from the manager.
		if (GWCoreUtils.checkIsBeingTracedByDebugger() || GWCoreUtils.checkIsCheatApp(mStoreManager.getCurrentActivity())) {
			GLog.LogError("unsafe environment, exit");
			GWCoreUtils.execApplicationQuit();
		}
	}

	public static void onActivityStart() {
		if (mGameCenter != null) mGameCenter.onStart();
	}

	public static void onActivityStop() {
		if (mGameCenter != null) mGameCenter.onStop();
	}

	public static void onActivityPause() {
		if (mGameCenter != null) mGameCenter.onPause();
	}

	public static void onActivityResume() {
		if (mGameCenter != null) mGameCenter.onResume();
	}

	public static void onActivityDestroy() {
		if (mGameCenter != null) mGameCenter.onDestroy();
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return mGameCenter != null && mGameCenter.onKeyDown(keyCode, event);
	}
}
