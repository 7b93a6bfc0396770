/*
 * Static wrapper over android.util.Log that writes every message under the fixed GWADSDK tag.
 */
package com.brineria.gameworks_adsdk.utils;

import android.util.Log;

/**
 * Log and LogWarning print only after EnableDebugOutput(true); LogError always prints.
 */
public class GLog {
    public static final String TAG = "GWADSDK";
    /**
     * Off by default and shared process-wide; only EnableDebugOutput changes it.
     */
    private static boolean isDebugOutput = false;

    public static void EnableDebugOutput(boolean enable) {
        isDebugOutput = enable;
    }

    public static void Log(String msg) {
        if (isDebugOutput) {
            Log.d(TAG, msg);
        }
    }

    public static void LogWarning(String msg) {
        if (isDebugOutput) {
            Log.w(TAG, msg);
        }
    }

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }
}
