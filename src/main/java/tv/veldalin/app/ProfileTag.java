package tv.veldalin.app;

/**
 * A label on a user. Labels sort by count, the most given first, then by text.
 */
public class ProfileTag implements Comparable<ProfileTag> {
	public int id;
	public String text;
	public int count = 1;

	public ProfileTag(String text) {
		this.text = text;
	}

	@Override
	public int compareTo(ProfileTag other) {
		return count != other.count ? other.count - count : text.compareTo(other.text);
	}
}
