package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): content of a WeChat post.
 */
public class CircleShareContent extends BaseShareContent {
}
