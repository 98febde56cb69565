package tv.veldalin.app;

import org.json.JSONObject;

/**
 * A contact of the user, registered or not, as the server describes it.
 */
public class FriendProfile {
	public String name = "";
	public String cellNumber = "";
	public boolean gossiped;
	public boolean hasNewGossip;
	public int userId;
	public int gossipNum;
	public boolean registered;

	/**
	 * Reads one friend: its name and the contact fields, with the user object nested in "user".
	 */
	public static FriendProfile parse(JSONObject json) {
		FriendProfile friend = new FriendProfile();
		friend.name = json.optString("name");
		friend.cellNumber = json.optString("tgtcell");
		friend.gossiped = json.optInt("gossiped") != 0;
		friend.hasNewGossip = json.optInt("new_gossip") != 0;
		JSONObject user = json.optJSONObject("user");
		if (user != null) {
			friend.userId = user.optInt("id");
			friend.gossipNum = user.optInt("gossip_num");
			friend.registered = user.optBoolean("registered");
		}
		return friend;
	}

	public String getName() {
		return name;
	}

	public int getUserId() {
		return userId;
	}

	public String getCellNumber() {
		return cellNumber;
	}
}
