/*
 * Base for a channel's payment controller: keeps the owning channel and leaves the activity and
 * the Wxpay activity's create, new-intent, request and response hooks to subclasses.
 */
package com.brineria.gameworks_payment_java.payment;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;

public abstract class BasePaymentController {
	private BaseGameCenterChannel mGameCenter;

	public BasePaymentController(BaseGameCenterChannel gamecenter) {
		this.mGameCenter = gamecenter;
	}

	public BaseGameCenterChannel getGameCenter() {
		return mGameCenter;
	}

	public abstract Activity getActivity();

	public abstract void WxpayActivityonCreate(Activity activity, Intent intent);

	public abstract void WxpayActivityonNewIntent(Intent intent);

	public abstract void WxpayActivityonReq();

	public abstract void WxpayActivityononResp();
}
