package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): Sina Weibo sign-on handler.
 */
public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(5659);
	}
}
