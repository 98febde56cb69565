package tv.veldalin.app;

import org.json.JSONObject;

/**
 * After a label was sent: reloads the profile.
 */
class LabelsLoadCallback implements ResultCallback {
	final FriendProfileFragment fragment;

	LabelsLoadCallback(FriendProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result, JSONObject data) {
		fragment.reset();
		fragment.refresh();
	}
}
