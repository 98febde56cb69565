package tv.veldalin.app;

import org.json.JSONObject;

/**
 * After an impression was sent: counts it on the friend list and reloads the profile.
 */
class FriendsLoadCallback implements ResultCallback {
	final FriendProfileFragment fragment;

	FriendsLoadCallback(FriendProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result, JSONObject data) {
		EventBus.post(new FriendItemEvent(fragment.getFriend()));
		fragment.reset();
		fragment.refresh();
	}
}
