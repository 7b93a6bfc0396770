/*
 * Implements this channel's payment controller with no real payment backend: each request is
 * answered at once through the game's IPaymentCallback. Initalize must run first to store that
 * callback. The Send methods join their fields with commas and forward them, logging an error when
 * no callback is set. PurchaseItem reports a fixed result code immediately. Price and restore
 * queries go through protected request hooks that here always report failure with "{}", so the
 * game receives empty tables. The current purchase ID and trade number are kept for later reads.
 */
package com.brineria.channel_pujia8;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.payment.INetworkEventCallback;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gameworks_payment_java.utility.Utility;

import java.util.HashMap;
import java.util.Map;

public class PaymentController extends BasePaymentController {

	public static String [] permissionsREAD= {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	private String mCurrentPurchaseID = "";
	private String mCurrentTradeNo = "";
	private IPaymentCallback mGameCallback;
	private  Activity mActivity;
	/**
	 * isInit is static and so shared by every instance: once any controller has run Initalize, the
	 * call on another instance returns early and leaves that instance's callback unset.
	 */
	private static boolean isInit = false;


	public PaymentController(BaseGameCenterChannel gamecenter) {
		super( gamecenter);
	}
	/**
	 * Price table cache; the value "{}" counts as empty and makes GetPriceTable send a fresh
	 * request.
	 */
	String _cachedpriceTable ="{}";

	public void dispose(){
	}

	public void Initalize(IPaymentCallback pGameCallback)
	{
		if(isInit) return;
		isInit = true;
		this.mGameCallback = pGameCallback;
		this.mActivity = this.getActivity();
	}

	public Activity getActivity(){
		return this.getGameCenter().getCurrentActivity();
	}

	public void SetEnvironment() {
		GLog.Log("channel_nullsdk::PaymentController::SetEnvironment()");
	}
	public boolean isIAPAvailable(){
		return true;
	}

	//-------------------------[玩家行为事件的调用]--------------------------

	public void PurchaseItem(String purchaseID, String itemName, String itemDesc, boolean isConsumable)
	{
		// Stores the ID for getCurrentPurchaseID, then reports result code "9000" with an empty
		// trade number; for "gem100" the game receives "gem100,9000,,".
		this.mCurrentPurchaseID = purchaseID;
		SendProcessPurchase(purchaseID,"9000","");
	}

	//Restore all non-consumable item;
	public void RestorePurchase()
	{
		// With the request hook below, OnFail always runs here, so the game is sent "{}".
		RequestNonConsumablesTable(new INetworkEventCallback() {
			@Override
			public void OnSuccess(Map<String, String> pEventParam) {
				String dst = pEventParam.get("result");
				SendRestore(dst);
			}

			@Override
			public void OnFail(Map<String, String> pEventParam) {
				SendRestore("{}");
			}
		});
	}

	//-------------------------[支付数据获取]--------------------------
	public String getCurrentPurchaseID(){
		return this.mCurrentPurchaseID;
	}


	public String GetFakeDeviceCRC(){
		return Utility.GetFakeDeviceCRC();
	}

	public String getCurrentTradeNo(){
		return this.mCurrentTradeNo;
	}
	public void setCurrentTradeNo(String value){
		this.mCurrentTradeNo = value;
	}

	//-------------------------[打开的payController]--------------------------

	public void SendProcessPurchase(String purchaseID,String purchaseresult,String tradeNo){

		// The fields are joined with a trailing comma, e.g. ("gem100", "9000", "T1") gives
		// "gem100,9000,T1,".
		String dst = purchaseID + "," + purchaseresult + "," +  tradeNo + ","        ;

		if(dst == null) dst = "";
		if(this.mGameCallback != null){
			this.mGameCallback.OnProcessPurchaseCallback(dst);
		}else{
			GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnProcessPurchaseCallback");
		}
	}

	public void SendPurchaseFailed(String product,String result)
	{
		// Joined without a trailing comma, e.g. ("p1", "e") gives "p1,e".
		String dst = product + "," + result ;

		if(dst == null) dst = "";
		if(this.mGameCallback != null){
			this.mGameCallback.OnPurchaseFailedCallback(dst);
		}else{
			GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnPurchaseFailedCallback");
		}
	}

	public void SendRestore(String products){
		if(this.mGameCallback != null){
			this.mGameCallback.OnRestoreCallback(products);
		}else{
			GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnRestoreCallback");
		}
	}

	public void SendRequestPurchase(String tradeNo,String purchaseID,String amount,String payment){
		// The trade number is saved before the callback, so getCurrentTradeNo already returns it
		// during the callback; ("T1", "gem100", "6", "wx") is sent as "T1,gem100,6,wx".
		this.setCurrentTradeNo(tradeNo);
		String dst = tradeNo + "," + purchaseID + "," + amount + "," + payment;
		if(this.mGameCallback != null){
			this.mGameCallback.OnRequestPurchaseCallback(dst);
		}else{
			GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnRequestPurchaseCallback");
		}
	}



	/**
	 * Overrides of the base class's WeChat-pay activity hooks; this channel does nothing in them.
	 */
	@Override
	public void WxpayActivityonCreate(Activity activity, Intent intent) {

	}

	@Override
	public void WxpayActivityonNewIntent(Intent intent) {

	}

	@Override
	public void WxpayActivityonReq() {

	}

	@Override
	public void WxpayActivityononResp() {

	}

	public void GetPriceTable() {
		// Only an empty cache triggers a request; a cached table is returned directly. Both paths
		// call mGameCallback, so Initalize must have stored it.
		if(this._cachedpriceTable.equals("{}")){
			this.RequestPriceTable(new INetworkEventCallback() {
				@Override
				public void OnSuccess(Map<String, String> pEventParam) {
					String priceTable = pEventParam.get("result");
					// A successful result replaces the cache, so later calls skip the request.
					_cachedpriceTable = priceTable;
					mGameCallback.OnPriceGetCallback(_cachedpriceTable);
				}

				@Override
				public void OnFail(Map<String, String> pEventParam) {
					mGameCallback.OnPriceGetCallback("{}");
				}
			});
		}else {
			this.mGameCallback.OnPriceGetCallback(this._cachedpriceTable);
		}
	}
	/**
	 * Protected hook for the price request. Here it fills a map with "result" set to "{}" in the
	 * anonymous HashMap subclass's initializer, then reports failure synchronously, so the cache
	 * stays empty.
	 */
	protected void RequestPriceTable(INetworkEventCallback networkEventCallback) {
		Map<String,String> result = new HashMap<String,String>(){
			{
				put("result", "{}");
			}
		};
		networkEventCallback.OnFail(result);
	}
	/**
	 * Same pattern for non-consumables, which drives RestorePurchase down its failure path.
	 */
	protected void RequestNonConsumablesTable(INetworkEventCallback networkEventCallback){
		Map<String,String> result = new HashMap<String,String>(){
			{
				put("result", "{}");
			}
		};
		networkEventCallback.OnFail(result);
	}

}
