package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): content of a post to one platform.
 */
public class SinaShareContent extends BaseShareContent {
}
