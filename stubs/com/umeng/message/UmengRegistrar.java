package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push registrar: with no push service there is no registration id.
 */
public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
