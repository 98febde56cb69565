package com.umeng.fb.model;

/**
 * Stand-in for a reply written by the developer.
 */
public class DevReply extends Reply {
	public DevReply(String content, long datetime) {
		super(content, datetime);
	}
}
