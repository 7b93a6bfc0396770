/*
 * Logging for the payment library with no debug switch, under the GameworksPayment tag or a given
 * one.
 */
package com.brineria.gameworks_payment_java.utility;

import android.util.Log;

public class GLog {
	public static final String TAG = "GameworksPayment";

	public static void Log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void Log(String msg) {
		Log.d(TAG, msg);
	}

	public static void LogError(String msg) {
		Log.e(TAG, msg);
	}

	public static void LogError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
