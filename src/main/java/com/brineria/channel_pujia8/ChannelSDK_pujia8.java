/*
 * Adapts a game-center channel to the shared payment framework. Initalize stores the store
 * manager, then builds the payment controller and the social link helper, and both read the
 * current activity back through this object. getCurrentActivity reads the activity from the store
 * manager on each call, so it follows activity changes. The lifecycle hooks mostly only log;
 * onDestroy disposes the payment controller and onKeyDown quits on the back key. openHPLink sorts
 * a link by scheme and hands it to the social helper as an APK download prompt, a view intent, or
 * a WeChat mini program launch.
 */
package com.brineria.channel_pujia8;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brineria.channel_pujia8.social.SocialLinker;
import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

public class ChannelSDK_pujia8 extends BaseGameCenterChannel {

	public final static String DEBUG_TAG = "ChannelSDK_pujia8";
	Context mApplicationContext;
	private Activity mActivity;
	boolean isInitalized = false;
	private ChannelStoreManager parentStoreManager;
	private PaymentController mPaymentController = null;
	private SocialLinker mSocialLinker;
	//-------------------------[基类方法映射]-------------------------
	public void Initalize(ChannelStoreManager pStoreManager)
	{
		// The guard makes repeated calls no-ops, so the controller and linker are built once per
		// instance.
		if(isInitalized) return;
		GLog.Log(DEBUG_TAG,"Initalize ChannelSDK_pujia8");
		// The flag and the store manager are set before getCurrentActivity runs below; otherwise
		// that call would log the not-initialized error and have no store manager to read from.
		isInitalized = true;
		this.parentStoreManager = pStoreManager;
		mActivity = getCurrentActivity();
		mApplicationContext = this.getCurrentActivity().getApplicationContext();
		mPaymentController = new PaymentController(this);
		GLog.Log(DEBUG_TAG,"init PaymentController");

		//初始化各种社交组件
		mSocialLinker = new SocialLinker();
		// SocialLinker.initialize loads its config through this channel's payment controller
		// activity, so it runs after the controller exists.
		mSocialLinker.initialize(this);
	}

	public Intent getIntent(){        
		// Returns null when the store manager has no current activity.
		if(this.parentStoreManager.getCurrentActivity() != null){
			return this.parentStoreManager.getCurrentActivity().getIntent();
		}
		return null;
	}
	public Activity getCurrentActivity(){
		if(!isInitalized){
			GLog.LogError("[Error] ChannelStoreManager is not initialized , can't get CurrentActivity");
		}
		return this.parentStoreManager.getCurrentActivity();
	}
	public BasePaymentController getPaymentController() {
		// Lazily creates the controller, so callers get one even before Initalize has run.
		if(this.mPaymentController == null){
			this.mPaymentController = new PaymentController(this);
		}
		return mPaymentController;
	}
	public void SetEnvironment() {
		this.mPaymentController.SetEnvironment();	

	}
	public String getChannelName()
	{
		return "pujia8";
	}
	public String getChannelVersion()
	{
		return "0.1";
	}
	public boolean isSandboxEnabled(){
		return this.parentStoreManager.isSandboxEnabled();
	}
	public ChannelStoreManager getStoreManager(){
		return this.parentStoreManager;
	}
	public void onApplicationCreate(Application application)
	{

	}
	public void onCreate(Activity activity, Bundle savedInstanceState){
	}
	public void onNewIntent(Intent intent){

	}
	public void onDestroy(){
		GLog.Log(DEBUG_TAG,"onDestroy()");
		// Disposal errors are printed and swallowed so shutdown continues.
		try {
			this.mPaymentController.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void onPause(){
		GLog.Log(DEBUG_TAG,"onPause()");

	}
	public void onResume(){
		GLog.Log(DEBUG_TAG,"onResume()");

	}
	public void onStart(){
		GLog.Log(DEBUG_TAG,"onStart()");

	}
	public void onStop(){
		GLog.Log(DEBUG_TAG,"onStop()");

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled: it quits the application and returns true to mark the
		// event consumed; every other key returns false.
		boolean rect = false;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				GWCoreUtils.execApplicationQuit();
				rect = true;
				break;
		}
		return rect;
	}

	//==================================================================
	//--------------------------[扩 展 方 法]-------------------
	@Override
	public void openHPLink(String uriLink) {
		// Builds the linker on demand when openHPLink is reached before Initalize.
		if (this.mSocialLinker == null) {
			this.mSocialLinker = new SocialLinker();
			this.mSocialLinker.initialize(this);
		}

		// The lowercased copy is used only for matching; the original uriLink, with its case kept,
		// is what gets passed on.
		String loweruri = uriLink.toLowerCase();
		if((loweruri.startsWith("http://") || loweruri.toLowerCase().startsWith("https://")) && loweruri.endsWith(".apk")){
			GLog.Log("[openHPLink] Http Link" + uriLink);
			this.mSocialLinker.showDownloadApp(uriLink);
			return;
		}else if(
				(loweruri.startsWith("http://") || loweruri.toLowerCase().startsWith("https://") || loweruri.startsWith("market://"))){
			GLog.Log("[openHPLink] Http Link" + uriLink);
			this.mSocialLinker.showHttpUrl(uriLink);
			return;
		} else if (loweruri.startsWith("weixin://")) {
			GLog.Log("[openHPLink] Special Weixin Link" + uriLink);
			String wxminiappid = uriLink.substring("weixin://".length()).split("/")[0];
			this.mSocialLinker.showWxMiniApp(wxminiappid);
		} else {
			GLog.LogError("[openHPLink] 错误的url, 无法解析。" + uriLink);
		}
	}



}
