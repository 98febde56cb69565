package tv.veldalin.app;

/**
 * Told when FriendManager has a new friend list.
 */
public interface FriendsFinishListener {
	void onFriendsChanged();
}
