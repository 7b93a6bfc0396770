/*
 * Abstract channel that receives the host activity's lifecycle and key events through Elysium and
 * hands out the channel's payment controller. Initalize receives the ChannelStoreManager that
 * supplies the current activity.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.payment.BasePaymentController;

/**
 * 渠道的基类：由ChannelStoreManager按清单meta-data gameworks_channel创建。
 */
public abstract class BaseGameCenterChannel {

	public abstract void Initalize(ChannelStoreManager pStoreManager);

	public abstract Activity getCurrentActivity();

	public abstract BasePaymentController getPaymentController();

	public abstract void openHPLink(String uriLink);

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onDestroy();

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
