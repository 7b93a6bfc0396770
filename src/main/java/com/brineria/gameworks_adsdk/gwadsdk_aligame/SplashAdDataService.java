/*
 * Keeps the splash ad's settings and result in one SplashAdData and hands it to clients bound in
 * the same process through LocalBinder. A caller stores app id, placement id, slot type and code
 * with setSplashAdProperty, and the splash activity reads them. The activity later reports a
 * result code through updateSplashAdState, which forwards the data to the callback registered with
 * bindMasterActivity.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class SplashAdDataService extends Service {

	private LocalBinder binder = new LocalBinder();
	
	private boolean bIsServiceCreated = false;
	private SplashAdData mSplashAdData;
	private SplashAdCallback mSplashAdCallback;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		bIsServiceCreated = true;
		mSplashAdData = new SplashAdData();
	}
	
	public void bindMasterActivity(SplashAdCallback callback){
		mSplashAdCallback = callback;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed after being
		// started.
		return START_STICKY;
	}
	
	public void setSplashAdProperty(String appid, String placementId, int slotType, int retCode){
		if(mSplashAdData == null){
			mSplashAdData = new SplashAdData();
		}
		mSplashAdData.appid = appid;
		mSplashAdData.placementid = placementId;
		mSplashAdData.splashSlotType = slotType;
		mSplashAdData.retCode = retCode;
	}
		
	public SplashAdData getSplashAdData(){
		return mSplashAdData;
	}
	
	public void updateSplashAdState(int retCode){
		if(mSplashAdData == null){
			mSplashAdData = new SplashAdData();
		}
		mSplashAdData.retCode = retCode;
		// A code of -1 is stored but not forwarded; any other code reaches the callback when one
		// is registered.
		if(mSplashAdData.retCode != -1 && mSplashAdCallback != null){
			mSplashAdCallback.handleSplashAdMsg(mSplashAdData);
		}
	}
	
	public interface SplashAdCallback{
		public abstract void handleSplashAdMsg(SplashAdData splashAdData);
	}
	
    public final class LocalBinder extends Binder{
        public SplashAdDataService getService()
        {
            return SplashAdDataService.this;
        }
    }


}
