package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (not served from a registry): what was posted.
 */
public class SocializeEntity {
	public final String descriptor;
	public final String content;

	public SocializeEntity(String descriptor, String content) {
		this.descriptor = descriptor;
		this.content = content;
	}
}
