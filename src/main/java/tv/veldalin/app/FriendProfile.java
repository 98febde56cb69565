package tv.veldalin.app;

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
