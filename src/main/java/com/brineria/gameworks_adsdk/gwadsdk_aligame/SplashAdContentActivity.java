/*
 * Shows a full-screen splash ad and reports how it ended to a bound local service. onCreate
 * inflates the splash views and binds the service; once connected, the service's app id and
 * placement id go to the ad SDK, which fills the container and drives the listener. The listener
 * and the lifecycle callbacks share canCloseAd and isShowing to decide when to finish, so a close
 * that arrives while the activity is paused waits for the next onResume. Closing posts a state
 * code to the service and then finishes the activity.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;
import cn.alletia.nga.properties.NGAWelcomeListener;
import cn.alletia.nga.properties.NGAWelcomeProperties;
import cn.alletia.nga.properties.NGAdController;

import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.Locale;

public class SplashAdContentActivity extends Activity {
	private ViewGroup container;
	private NGAWelcomeProperties properties;
	private TextView timeRemainsLabel;
	private SplashAdDataService mSplashAdDataService;
	private SplashAdData mSplashAdData;
	private ImageView splashHolder;
	/**
	 * False while the activity is paused or not yet resumed; a close request seen while false only
	 * sets it true, and the close happens on the next closeAd call.
	 */
	private boolean canCloseAd = false;
	/**
	 * Passed to closeAd when the SDK closes the ad, so a shown ad reports code 0 and one never
	 * shown reports code 2.
	 */
	private boolean isShowing = false;	// 广告是否已经展示
	private SplashAdServiceConnection mSplashAdServiceConnection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SplashAdContent splashAdTemplate = new SplashAdContent(this.getApplicationContext());
		setContentView(splashAdTemplate.getView());
		container = splashAdTemplate.getAdContainer();
		splashHolder = splashAdTemplate.getSplashHolder();
		timeRemainsLabel = splashAdTemplate.getTimeRemainsLabel();
		// Stays hidden until onShowAd reveals it and hides the placeholder image.
		timeRemainsLabel.setVisibility(View.INVISIBLE);
		
		mSplashAdServiceConnection = new SplashAdServiceConnection();
		// The connection needs this activity so it can post showAd onto the UI thread.
		mSplashAdServiceConnection.bindActivity(SplashAdContentActivity.this);
		Intent serviceIntent = new Intent(SplashAdContentActivity.this, SplashAdDataService.class);
		bindService(serviceIntent, mSplashAdServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		canCloseAd = false;	// 为了不让子界面返回父界面也检测是否应该关闭ad
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// On the first resume canCloseAd is false, so this call only sets it true. If the SDK's
		// close arrived while another page was on top, that close found the flag false and set it
		// true, so this call finishes with code 0.
		closeAd(true);
		canCloseAd = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mSplashAdServiceConnection != null){
			this.unbindService(mSplashAdServiceConnection);
		}
	}
	
	final NGAWelcomeListener mAdListener = new NGAWelcomeListener() {
		   @Override
		   public void onErrorAd(int errorCode, String errorMessage) {
			   GLog.Log("NGAWelcomeListener::onErrorAd errorCode:" + errorCode + ", message:" + errorMessage);
			   //出错后，直接关闭AD详情页面
			   canCloseAd = true;
			   isShowing = false;
			   closeAd(false);
		   }

		   @Override
		   public void onClickAd() {
			   GLog.Log("NGAWelcomeListener::onClickAd");
		   }                 

		   @Override
		   public <T extends NGAdController> void onReadyAd(T ngaProperties) {
			   GLog.Log("NGAWelcomeListener::onReadyAd");
		   }
		   
		   @Override
		   public void onRequestAd(){
			   GLog.Log("NGAWelcomeListener::onRequestAd");
		   }

		   @Override
		   public void onShowAd() {
			   splashHolder.setVisibility(View.INVISIBLE);
			   timeRemainsLabel.setVisibility(View.VISIBLE);
			   GLog.Log("NGAWelcomeListener::onShowAd");
			   isShowing = true;
		   }

		   @Override
		   public void onCloseAd() {
			   GLog.Log("NGAWelcomeListener::onCloseAd");
			   closeAd(isShowing);
		   }

		 @Override
		 public void onTimeTickAd(long millisUntilFinished) {
			 if(timeRemainsLabel == null){
				 return;
			 }
			 int timeleft = (int)(millisUntilFinished / 1000); 
			 // Whole seconds are shown, truncated, so 4999 ms displays 4.
			 timeRemainsLabel.setText(String.format(Locale.getDefault(), "剩余:%d", timeleft));
		 }
	 };
	 
	protected void closeAd(boolean advertisClicked){
		 if(canCloseAd){	//判断是否可以关闭
			 toggleMainActivity(advertisClicked);
			 finish();
		 }
		 else{
			 //不能关闭的话，放开对关闭的控制，这样onResume检测的时候，就会为true，当从广告详情页面退出后就会关闭当前页面
			 canCloseAd = true;
		 }
	}
	
	protected void toggleMainActivity(boolean advertisClicked) {
		// 通知服务更新开屏广告状态
		try {
			// True maps to 0 and false to 2. If no service is connected, the call throws and is
			// caught here, so finish still runs in closeAd.
			mSplashAdDataService.updateSplashAdState(advertisClicked? 0 : 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing back and home presses keeps the user on the splash until the ad closes.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showAd(String appId, String splashId){
		isShowing = false;
		// The SDK renders into container. Each load resets isShowing, so the close code reflects
		// this load only.
		properties = new NGAWelcomeProperties(this, appId, splashId, container);
		properties.setListener(mAdListener);
		NGASDK sdk = NGASDKFactory.getNGASDK();
		sdk.loadAd(properties);
	}
	
	public final class SplashAdServiceConnection implements ServiceConnection {

		private Activity mActivity;
		
		public void bindActivity(Activity activity){
			mActivity = activity;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds because the service returns its in-process LocalBinder from onBind.
			SplashAdDataService.LocalBinder binder = (SplashAdDataService.LocalBinder)service;
			mSplashAdDataService = binder.getService();
			mSplashAdData = mSplashAdDataService.getSplashAdData();
            // Posting to the UI thread keeps view work for the SDK load on the main thread.
            mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					showAd(mSplashAdData.appid, mSplashAdData.placementid);
				}
            });
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After this, close reports throw inside toggleMainActivity and are caught there.
			mSplashAdDataService = null;
		}
    }
}
