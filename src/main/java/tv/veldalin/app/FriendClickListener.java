package tv.veldalin.app;

public interface FriendClickListener {
	void onItemClicked(FriendProfile friend);
}
