package tv.veldalin.app;

/**
 * Bus subscriber of a profile screen: keeps its impression count in step and, for one's own
 * profile, reloads for the user who signed in.
 */
class FriendProfileEventHandler {
	final FriendProfileFragment fragment;

	FriendProfileEventHandler(FriendProfileFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemCountChanged(ItemCountEvent event) {
		if (fragment.friend != null && fragment.friend.getUserId() == event.itemId
				&& fragment.impressNumText != null) {
			fragment.impressNumText.setText(Integer.toString(event.count));
		}
	}

	public void onReloadEvent(ReloadEvent event) {
		if (fragment instanceof MyProfileFragment && fragment.rootView != null) {
			((MyProfileFragment) fragment).setFriend(MyProfileFragment.self());
			fragment.reset();
			fragment.refresh();
		}
	}
}
