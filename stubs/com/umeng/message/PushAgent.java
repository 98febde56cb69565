package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push agent: no push service is reached.
 */
public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}
}
