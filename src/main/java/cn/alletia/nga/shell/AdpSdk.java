/*
 * ISdk implementation in which every method does nothing and getSid returns null, so any code
 * given this delegate gets no effects and no session id.
 */
package cn.alletia.nga.shell;

import android.app.Activity;

import cn.uc.gamesdk.ISdk;
import cn.uc.gamesdk.param.SDKParams;

public class AdpSdk implements ISdk{
	@Override
	public void init(Activity activity, SDKParams sdkParams) {
	}
	

	@Override
	public void login(Activity activity, SDKParams sdkParams) {
	}

	@Override
	public void logout(Activity activity, SDKParams sdkParams) {
	}

	@Override
	public void exit(Activity activity, SDKParams sdkParams) {
	}

	@Override
	public void submitRoleData(Activity activity, SDKParams sdkParams) {
	}

	@Override
	public void pay(Activity activity, SDKParams sdkParams) {	
	}

	@Override
	public void execute(Activity activity, SDKParams sdkParams) {
	}

	@Override
	public String getSid() {
		return null;
	}
}
