/*
 * All methods are empty, while Umeng's real agent records and reports sessions and page views.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: nothing is reported anywhere.
 */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
