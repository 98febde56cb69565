package tv.veldalin.app;

class FriendProfileRefreshTask implements Runnable {
	final FriendProfileFragment fragment;

	FriendProfileRefreshTask(FriendProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.shareProfile();
	}
}
