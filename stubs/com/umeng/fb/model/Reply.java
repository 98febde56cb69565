package com.umeng.fb.model;

/**
 * Stand-in for a Umeng feedback reply: its text and when it was written.
 */
public class Reply {
	private final String content;
	private final long datetime;
	boolean sent;

	public Reply(String content, long datetime) {
		this.content = content;
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public long getDatetime() {
		return datetime;
	}
}
