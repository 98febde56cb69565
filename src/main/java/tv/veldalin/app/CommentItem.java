package tv.veldalin.app;

/**
 * One comment on an impression; time is already formatted for display.
 */
public class CommentItem {
	public final int avatarIdx;
	public final int id;
	public final String name;
	public final String content;
	public final String time;

	public CommentItem(int avatarIdx, int id, String name, String content, String time) {
		this.avatarIdx = avatarIdx;
		this.id = id;
		this.name = name;
		this.content = content;
		this.time = time;
	}
}
