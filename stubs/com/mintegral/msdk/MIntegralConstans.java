/* Stand-in for the mintegral ad network SDK (not available here). */
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}
