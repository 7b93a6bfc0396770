/*
 * Plain holder with two public string fields for channel configuration values.
 */
package com.brineria.channel_pujia8.data;

/**
 * 渠道配置（assets/gamepayConf.json）
 */
public class QAndroidConfigFile {
	public String WXPAY_APP_ID;
	public String SUB_CHANNEL_ID;
}
