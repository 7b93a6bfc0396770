/*
 * Holds the game's main activity and builds, by reflection, the channel class named in a manifest
 * meta-data key. It passes itself to that channel so the channel can reach the activity. Sandbox
 * mode follows whether the app is a debug build.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

/**
 * 创建清单meta-data gameworks_channel指定的渠道，并为它提供当前界面。
 */
public class ChannelStoreManager {
	private final Activity mActivity;
	private BaseGameCenterChannel mChannel;

	public ChannelStoreManager(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 创建并初始化渠道；没有配置或类名错误时返回null。
	 */
	public BaseGameCenterChannel Initalize() {
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			String channelClass = appInfo.metaData == null ? null : appInfo.metaData.getString("gameworks_channel");
			if (channelClass == null) {
				GLog.LogError("no gameworks_channel found in metadata");
				return null;
			}
			// The class needs a public no-argument constructor; a missing class, wrong type or
			// failing channel Initalize is caught below and yields null.
			mChannel = (BaseGameCenterChannel) Class.forName(channelClass).newInstance();
			mChannel.Initalize(this);
		} catch (Exception e) {
			GLog.LogError("create channel failed: " + e);
			mChannel = null;
		}
		return mChannel;
	}

	public Activity getCurrentActivity() {
		return mActivity;
	}

	public boolean isSandboxEnabled() {
		return GWCoreUtils.isDebugVersion(mActivity);
	}
}
