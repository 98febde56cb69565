package tv.veldalin.app;

public class TimelineEntry {
    public int id;
    public NotificationType type;
    /**
     * Strings start empty rather than null. contact is final and created with the entry.
     */
    public String content = "";
    public String uname = "";
    public long createTime;
    public int gossipId;
    public int commentId;
    public final FriendProfile contact = new FriendProfile();
}
