package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): the platforms a post can go to.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
