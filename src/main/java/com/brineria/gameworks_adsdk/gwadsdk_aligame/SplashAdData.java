package com.brineria.gameworks_adsdk.gwadsdk_aligame;

/**
 * The splash ad slot that SplashAdDataService hands to SplashAdContentActivity, and its result.
 */
public class SplashAdData {
	public String appid;
	public String placementid;
	public int splashSlotType;
	public int retCode = -1;
}
