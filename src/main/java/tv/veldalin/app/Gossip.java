package tv.veldalin.app;

import org.json.JSONObject;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.TextHelper;

/**
 * One impression written about a user, with its counts and the viewer's like state.
 */
public class Gossip {
	public int id;
	public String content = "";
	public String userName = "";
	public String createTime;
	public int commentCount;
	public int likeCount;
	public boolean liked;
	public boolean hasNewComment;
	private FriendProfile author;

	public static Gossip parseInto(Gossip gossip, JSONObject json) {
		gossip.id = json.optInt("id", gossip.id);
		gossip.content = json.optString("gossip");
		gossip.userName = json.optString("uname");
		gossip.createTime = TextHelper.formatRelativeTime(json.optLong("create"));
		gossip.commentCount = json.optInt("comment");
		gossip.likeCount = json.optInt("like");
		gossip.liked = json.optBoolean("liked");
		gossip.hasNewComment = json.optBoolean("new_comment");
		return gossip;
	}

	public FriendProfile getAuthor() {
		return author;
	}

	public void setAuthor(FriendProfile author) {
		this.author = author;
	}

	public boolean isOwnGossip() {
		return author != null && author.getUserId() == UserSettings.getInstance().getUid();
	}

	public void addLike() {
		likeCount++;
		liked = true;
	}

	public void addComment() {
		commentCount++;
	}
}
