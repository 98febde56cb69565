package tv.veldalin.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile page: the user's counts, one page of impressions and all labels.
 */
public class FriendDetail {
	public int userId;
	public int gossipNum;
	public int tagNum;
	/** The JSON text this profile was read from, as the cache keeps it. */
	public String json;
	public final List<Gossip> gossips = new ArrayList<Gossip>();
	public final List<ProfileTag> tags = new ArrayList<ProfileTag>();

	/**
	 * Returns null for text that is not a profile.
	 */
	public static FriendDetail parse(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Returns null when the object has no "user".
	 */
	public static FriendDetail fromJson(JSONObject json) {
		if (json == null || json.optJSONObject("user") == null) {
			return null;
		}
		FriendDetail detail = new FriendDetail();
		detail.json = json.toString();
		JSONObject user = json.optJSONObject("user");
		detail.userId = user.optInt("id");
		detail.gossipNum = user.optInt("gossip_num");
		detail.tagNum = user.optInt("tag_num");
		JSONArray gossips = json.optJSONArray("gossips");
		for (int i = 0; gossips != null && i < gossips.length(); i++) {
			detail.gossips.add(Gossip.parseInto(new Gossip(), gossips.optJSONObject(i)));
		}
		JSONArray tags = json.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			JSONObject item = tags.optJSONObject(i);
			ProfileTag tag = new ProfileTag(item.optString("tag"));
			tag.id = item.optInt("id");
			detail.tags.add(tag);
		}
		return detail;
	}
}
