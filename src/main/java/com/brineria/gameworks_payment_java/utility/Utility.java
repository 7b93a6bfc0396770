/*
 * Static helpers for the payment library that forward to GWCoreUtils for the device CRC and asset
 * text, and to a new Gson for typed JSON parsing.
 */
package com.brineria.gameworks_payment_java.utility;

import android.content.Context;

import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.google.gson.Gson;

public class Utility {

	public static String GetFakeDeviceCRC() {
		return GWCoreUtils.getFakeDeviceCRC();
	}

	public static String ReadTextFileFromAssets(Context context, String fileName) {
		return GWCoreUtils.readTextFileFromAssets(context, fileName);
	}

	public static <T> T JsonDeserialize(String json, Class<T> classOfT) {
		return new Gson().fromJson(json, classOfT);
	}
}
