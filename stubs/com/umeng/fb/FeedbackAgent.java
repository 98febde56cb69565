package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * Stand-in for the Umeng feedback agent: one conversation and the user info, kept on the device
 * for the whole process.
 */
public class FeedbackAgent {
	private static final Conversation conversation = new Conversation();
	private static UserInfo userInfo;
	private static long userInfoUpdatedAt;

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}

	public void sync() {
		conversation.sync(null);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
		userInfoUpdatedAt = System.currentTimeMillis();
	}

	public long getUserInfoLastUpdateAt() {
		return userInfoUpdatedAt;
	}
}
