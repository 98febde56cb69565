package tv.veldalin.app;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.ContactLoader;
import tv.veldalin.app.utilities.ContactsCallback;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseHandler;

/**
 * Loads the friend list: the phone's contacts are uploaded once (/user/syncfnds), later loads ask
 * /user/fnds. The list is cached, and the listener is told when a new one is in.
 */
public class FriendManager implements ContactsCallback {
	static final String TAG = "FriendManager";
	private static final FriendManager instance = new FriendManager();

	boolean loaded;
	private List<FriendProfile> friends;
	private FriendsFinishListener listener;

	public static FriendManager getInstance() {
		return instance;
	}

	public void setListener(FriendsFinishListener listener) {
		this.listener = listener;
	}

	public void startLoadFriends() {
		if (UserSettings.getInstance().getInt("contacts_uploaded") == 0) {
			ContactLoader.loadContacts(this);
		} else {
			HttpRequest request = new HttpRequest(ApiUrls.url(ApiEndpoint.USER_FNDS));
			request.addHeader("Cookie", "session=" + UserSettings.getInstance().getString("session"));
			request.get(new ResponseHandler(), new FriendsSyncCallback(this));
		}
	}

	@Override
	public void onContactsLoaded(Map contacts) {
		JSONArray upload = new JSONArray();
		for (Iterator it = contacts.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				upload.put(((JSONObject) entry.getValue()).put("cell", entry.getKey()));
			} catch (JSONException e) {
				Logger.error(TAG, e.toString());
			}
		}
		HttpRequest request = new HttpRequest(ApiUrls.baseUrl(ApiEndpoint.USER_SYNCFNDS));
		request.addHeader("Cookie", "session=" + UserSettings.getInstance().getString("session"));
		request.post(new JsonPostData().put("contacts", upload).toString(), new ResponseHandler(),
				new FriendsSyncCallback(this));
	}

	/**
	 * The friends, read from the cache when not loaded yet; null while there is none.
	 */
	public List<FriendProfile> getFriends() {
		if (!loaded) {
			readCache();
		}
		return friends;
	}

	final void onFinishLoadFriends() {
		UserSettings.getInstance().putInt("contacts_uploaded", 1);
		getFriends();
		if (listener != null) {
			listener.onFriendsChanged();
		}
	}

	public void reset() {
		loaded = false;
		friends = null;
	}

	public void resetContactUpload() {
		reset();
		UserSettings.getInstance().putInt("contacts_uploaded", 0);
	}

	private void readCache() {
		String json = CacheManager.getInstance().getCachedData(CacheType.FRIENDS_LIST);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONArray array = new JSONArray(json);
			List<FriendProfile> list = new ArrayList<FriendProfile>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				FriendProfile friend = new FriendProfile();
				TimelineView.fillContact(friend, item.optString("name"), item);
				list.add(friend);
			}
			friends = list;
			loaded = true;
		} catch (JSONException e) {
			Logger.error(TAG, "cached friends are not a JSON array: " + e);
		}
	}
}
