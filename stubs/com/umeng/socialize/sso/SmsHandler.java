package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): the SMS platform handler.
 */
public class SmsHandler extends UMSsoHandler {
	public SmsHandler() {
		super(5660);
	}
}
