/*
 * Success or failure of a network event, each with its parameters as a string map.
 */
package com.brineria.gameworks_payment_java.payment;

import java.util.Map;

public interface INetworkEventCallback {
	void OnSuccess(Map<String, String> pEventParam);

	void OnFail(Map<String, String> pEventParam);
}
