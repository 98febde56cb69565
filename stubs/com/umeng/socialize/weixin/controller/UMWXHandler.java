package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): WeChat handler, for chats or for Moments.
 */
public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(5661);
	}

	public void setToCircle(boolean circle) {
		toCircle = circle;
	}
}
