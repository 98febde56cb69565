package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Umeng feedback conversation, kept on the device: replies are stored in order,
 * and sync hands the ones not sent yet to the listener.
 */
public class Conversation {
	public interface SyncListener {
		void onSendUserReply(List replies);

		void onReceiveDevReply(List replies);
	}

	private final List<Reply> replies = new ArrayList<Reply>();

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, System.currentTimeMillis()));
	}

	public void sync(SyncListener listener) {
		List<Reply> unsent = new ArrayList<Reply>();
		for (Reply reply : replies) {
			if (!reply.sent && !(reply instanceof DevReply)) {
				reply.sent = true;
				unsent.add(reply);
			}
		}
		if (listener != null) {
			listener.onSendUserReply(unsent);
			listener.onReceiveDevReply(new ArrayList<Reply>());
		}
	}
}
