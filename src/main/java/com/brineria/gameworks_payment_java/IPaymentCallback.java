/*
 * Purchase, failure, restore, request and price results, each delivered to the game as one string.
 */
package com.brineria.gameworks_payment_java;

/**
 * 游戏实现的支付回调，交给PaymentController.Initalize。
 */
public interface IPaymentCallback {
	void OnProcessPurchaseCallback(String result);

	void OnPurchaseFailedCallback(String result);

	void OnRestoreCallback(String result);

	void OnRequestPurchaseCallback(String result);

	void OnPriceGetCallback(String result);
}
