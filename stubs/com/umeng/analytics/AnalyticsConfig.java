package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics configuration (the real SDK is not served from a registry):
 * keeps the values it is given.
 */
public class AnalyticsConfig {
	static String appKey;
	static String channel;

	public static void setAppkey(String key) {
		appKey = key;
	}

	public static void setChannel(String value) {
		channel = value;
	}
}
