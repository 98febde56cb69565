/*
 * Checks the friend list built from device contacts, friend profiles with impressions and labels,
 * likes, timeline entries about friends and the My tab. Contacts go into a ContactsStandInProvider
 * registered with Robolectric under the contacts authority before the activity starts. Content
 * written by other accounts is posted to the server with their login sessions. Helpers read the
 * friend list through its adapter, open a profile by clicking every row with the given name, and
 * find the label container in whichever pager page holds it. The last test parses profile JSON and
 * sorts ProfileTag without any screen.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.veldalin.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import standin.ContactsStandInProvider;
import tv.veldalin.app.settings.UserSettings;

/** Friends from the contacts, friend profiles, writing, labels and the My tab. */
public class FriendsTest extends AppHarness {
	/**
	 * OTHER is registered only in the tests that need it. STRANGER is never registered, so its
	 * contact gets an invitation instead of a profile.
	 */
	private static final String OTHER = "13800000003";
	private static final String STRANGER = "13800000009";

	/**
	 * Takes name, phone pairs. An odd count throws ArrayIndexOutOfBoundsException on the missing
	 * phone, and calling with no arguments installs a provider with no contacts.
	 */
	private void contacts(String... namesAndPhones) {
		ContactsStandInProvider provider = Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
		for (int i = 0; i < namesAndPhones.length; i += 2) {
			provider.addContact(namesAndPhones[i], namesAndPhones[i + 1]);
		}
	}

	private ListView friendList() {
		return (ListView) find(R.id.friends_list_view);
	}

	private FriendProfile friendAt(int i) {
		return (FriendProfile) friendList().getAdapter().getItem(i);
	}

	/**
	 * Builds a fresh row through getView with no view to reuse, so the row reflects current
	 * adapter data whether or not it is on screen. Returns null when no friend has the name.
	 */
	private View rowOf(String name) {
		for (int i = 0; i < friendList().getAdapter().getCount(); i++) {
			if (friendAt(i).name.equals(name)) {
				return friendList().getAdapter().getView(i, null, friendList());
			}
		}
		return null;
	}

	/**
	 * Waits for a non-empty list and clicks each row with a matching name. It then waits for the
	 * profile's loading indicator to go.
	 */
	private void openFriend(String name) throws Exception {
		tap(R.id.friends_button);
		waitFor("friends", () -> friendList().getAdapter().getCount() > 0);
		for (int i = 0; i < friendList().getAdapter().getCount(); i++) {
			if (friendAt(i).name.equals(name)) {
				friendList().performItemClick(null, i, 0);
				idle();
			}
		}
		waitFor("profile", () -> !shown(R.id.profile_loading));
	}

	/** A finger dragging the list up from its middle, as when pulling for older items. */
	private void pullUp(View list) {
		// Touches down at the list's centre, makes four moves of 60 pixels up at 10 ms steps, and
		// releases 240 pixels above the start at 50 ms. On a 480-pixel list the finger goes from y
		// 240 to 0.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 240, 0));
	}

	/**
	 * Only the page showing labels holds the tag container, so this returns null until such a page
	 * is attached to the pager.
	 */
	private TagContainerView tags() {
		ViewPager pager = (ViewPager) find(R.id.friend_detail_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View tags = pager.getChildAt(i).findViewById(R.id.tag_container);
			if (tags != null) {
				return (TagContainerView) tags;
			}
		}
		return null;
	}

	private String tagText(int i, int id) {
		return ((TextView) tags().getChildAt(i).findViewById(id)).getText().toString();
	}

	@Test
	public void friendsComeFromContactsOnceAndFilter() throws Exception {
		register(MainUiTest.ME, "secret1");
		register(MainUiTest.FRIEND, "secret2");
		login(MainUiTest.ME, "secret1", true);
		// Of the three contacts, the landline 010-1234 is left out. The spaced number and the +86
		// number both appear, and OTHER appears even though it is not registered in this test.
		contacts("小明", "138 0000 0002", "老王", "+8613800000003", "座机", "010-1234");
		start();
		tap(R.id.friends_button);
		waitFor("friends", () -> friendList().getAdapter().getCount() == 2);
		assertFalse(shown(R.id.no_friend_hind));
		assertFalse(shown(R.id.friend_list_loading));
		// contacts_uploaded is 1 after the first load.
		assertEquals(1, UserSettings.getInstance().getInt("contacts_uploaded"));
		View row = rowOf("小明");
		// The row shows the contact's spaced number in FRIEND's compact form, with no impressions
		// yet.
		assertEquals(MainUiTest.FRIEND, ((TextView) row.findViewById(R.id.friend_phone)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.impression_num)).getText().toString());

		type(R.id.friends_input_search, "老");
		waitFor("filter", () -> friendList().getAdapter().getCount() == 1);
		// The +86 prefix is gone: the filtered row's number equals OTHER.
		assertEquals(OTHER, friendAt(0).cellNumber);
		type(R.id.friends_input_search, "");
		waitFor("filter", () -> friendList().getAdapter().getCount() == 2);

		openFriend("小明");
		assertEquals(string(R.string.profile_title_friend_impress, "小明"), text(R.id.friend_profile_title));

		// The manager is reset and the contacts emptied, so the two friends that load can only
		// come from the server, as the wait label says.
		FriendManager.getInstance().reset();
		contacts();
		FriendManager.getInstance().startLoadFriends();
		waitFor("friends from /user/fnds", () -> FriendManager.getInstance().getFriends() != null);
		assertEquals(2, FriendManager.getInstance().getFriends().size());
	}

	@Test
	public void noFriendsHint() throws Exception {
		register(MainUiTest.ME, "secret1");
		login(MainUiTest.ME, "secret1", true);
		contacts();
		start();
		tap(R.id.friends_button);
		waitFor("empty list", () -> !shown(R.id.friend_list_loading));
		// With no contacts, the empty hint shows once loading ends.
		assertTrue(shown(R.id.no_friend_hind));
	}

	@Test
	public void profileWritesImpressionAndLabelAndShares() throws Exception {
		register(MainUiTest.ME, "secret1");
		register(MainUiTest.FRIEND, "secret2");
		login(MainUiTest.ME, "secret1", true);
		contacts("小明", MainUiTest.FRIEND, "阿强", STRANGER);
		start();
		openFriend("小明");
		assertEquals("0", text(R.id.friend_profile_select_impress_num));
		// The share button is hidden while the impression page is selected.
		assertFalse(shown(R.id.share_button));
		PullToRefreshListView impressions = (PullToRefreshListView) find(R.id.impression_list_view);
		// The pull starts a refresh, and two seconds of Looper time later it has ended.
		pullUp(impressions);
		assertTrue(impressions.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(impressions.isRefreshing());

		// Tapping the label count selects pager page 1 and switches the title to the label title.
		tap(R.id.friend_profile_select_label_num);
		assertEquals(1, ((ViewPager) find(R.id.friend_detail_pager)).getCurrentItem());
		assertEquals(string(R.string.profile_title_friend_label, "小明"), text(R.id.friend_profile_title));
		tap(R.id.share_button);
		GridView grid = (GridView) find(R.id.grid);
		assertEquals(6, grid.getAdapter().getCount());
		// Picking the first of the six share targets sets share content that begins with
		// share_friend_tag_text for the friend.
		grid.performItemClick(null, 0, 0);
		idle();
		assertTrue(UMServiceFactory.getUMSocialService("umeng_veldalin_share").getShareContent()
				.startsWith(string(R.string.share_friend_tag_text, "小明")));

		tap(R.id.comment_bottom_bar);
		type(R.id.submit_edit_text, "一个非常非常靠谱的好人");
		tap(R.id.share_button);
		// The eleven-character label is over the limit of 10 and is refused with a toast; the
		// two-character one is then added.
		waitForToast(string(R.string.sent_too_many_words, 10));
		type(R.id.submit_edit_text, "靠谱");
		tap(R.id.share_button);
		waitFor("label", () -> text(R.id.friend_profile_select_label_num).equals("1") && tags().getLabelsCount() == 1);
		assertEquals("靠谱", tagText(0, R.id.tag));

		tap(R.id.friend_profile_select_impress);
		assertEquals(0, ((ViewPager) find(R.id.friend_detail_pager)).getCurrentItem());
		tap(R.id.comment_editor);
		type(R.id.submit_edit_text, "很好");
		// The two-character impression keeps send disabled, while the nine-character one is
		// accepted.
		assertFalse(find(R.id.share_button).isEnabled());
		type(R.id.submit_edit_text, "他是个很热心的好人");
		tap(R.id.share_button);
		waitFor("impression", () -> text(R.id.friend_profile_select_impress_num).equals("1"));
		waitFor("row", () -> text(R.id.impression_content).equals("他是个很热心的好人"));
		tap(R.id.back_button);
		// Back on the list, the rebuilt row shows the new impression count.
		assertEquals("1", ((TextView) rowOf("小明").findViewById(R.id.impression_num)).getText().toString());

		openFriend("阿强");
		// The unregistered contact shows an invitation. Its button opens the same six-target grid,
		// and cancel removes the grid.
		assertEquals(string(R.string.profile_invite_friend, "阿强"), text(R.id.invite_friend_text));
		tap(R.id.invite_friend_button);
		assertEquals(6, ((GridView) find(R.id.grid)).getAdapter().getCount());
		tap(R.id.cancel_button);
		assertNull(find(R.id.grid));

		tap(R.id.back_button);
		openFriend("小明");
		tap(R.id.back_button);
		// With the server stopped, the profile still opens and shows zero counts.
		server.stop();
		openFriend("阿强");
		assertEquals("0", text(R.id.friend_profile_select_impress_num));
		assertEquals("0", text(R.id.friend_profile_select_label_num));
	}

	@Test
	public void labelsMergeAndLikes() throws Exception {
		register(MainUiTest.ME, "secret1");
		register(MainUiTest.FRIEND, "secret2");
		register(OTHER, "secret3");
		// JSON prefix naming FRIEND as the target; each post completes it with the label text.
		String friend = "{\"cuid\":" + server.userId(MainUiTest.FRIEND) + ",\"tag\":";
		String other = login(OTHER, "secret3", false);
		post("v1.0/user/tagattach", friend + "\"靠谱\"}", other);
		post("v1.0/user/tagattach", friend + "\"幽默\"}", other);
		// ME also adds 靠谱, which gives that label two endorsements.
		post("v1.0/user/tagattach", friend + "\"靠谱\"}", login(MainUiTest.ME, "secret1", true));
		contacts("小明", MainUiTest.FRIEND);
		start();
		openFriend("小明");
		tap(R.id.friend_profile_select_label);
		// Equal labels merge into one with a count. 靠谱 from two accounts shows x2 and sorts first,
		// while 幽默, with one endorsement, hides its number.
		assertEquals(2, tags().getLabelsCount());
		assertEquals("靠谱", tagText(0, R.id.tag));
		assertEquals("x2", tagText(0, R.id.number));
		assertEquals(View.GONE, tags().getChildAt(1).findViewById(R.id.number).getVisibility());

		// Liking 幽默 lifts it to two as well. With both labels at x2 their order is not fixed, so
		// the checks accept either position.
		tags().getChildAt(1).performClick();
		waitForToast("点赞成功");
		assertEquals("幽默", tagText(0, R.id.tag).equals("幽默") ? "幽默" : tagText(1, R.id.tag));
		assertEquals("x2", tagText(1, R.id.number));
		// ME has already endorsed both labels, 靠谱 by attaching it and 幽默 by the like, so tapping
		// the first one is refused whichever label it is.
		tags().getChildAt(0).performClick();
		waitForToast("亲，您已经点过赞了喔!");
	}

	@Test
	public void timelineTellsAboutFriends() throws Exception {
		register(MainUiTest.ME, "secret1");
		register(MainUiTest.FRIEND, "secret2");
		register(OTHER, "secret3");
		login(MainUiTest.ME, "secret1", true);
		contacts("小明", MainUiTest.FRIEND);
		start();
		// Waits for the friend list to load before the other account posts about FRIEND.
		waitFor("contacts uploaded", () -> FriendManager.getInstance().getFriends() != null);
		String other = login(OTHER, "secret3", false);
		String aboutFriend = "{\"cuid\":" + server.userId(MainUiTest.FRIEND) + ",";
		post("v1.0/gossip/add", aboutFriend + "\"gossip\":\"唱歌好听\"}", other);
		post("v1.0/user/tagattach", aboutFriend + "\"tag\":\"幽默\"}", other);
		TimelineView timeline = (TimelineView) find(R.id.dynamic_view);
		timeline.onPullDownToRefresh(timeline.listView);
		// Pulling down fetches the two posts as entries, newest first: the label, then the
		// impression. Each entry carries the contact's name.
		waitFor("friend's news", () -> timeline.adapter.getCount() == 2);
		assertEquals(NotificationType.NEW_TAG, ((TimelineEntry) timeline.adapter.getItem(0)).type);
		assertEquals(NotificationType.NEW_IMPRESSION, ((TimelineEntry) timeline.adapter.getItem(1)).type);
		assertEquals("小明", ((TimelineEntry) timeline.adapter.getItem(0)).contact.name);
		assertEquals("小明", ((TimelineEntry) timeline.adapter.getItem(1)).contact.name);

		ListView list = timeline.listView.getRefreshableView();
		// Clicks skip the header views. The label entry opens the friend's label page. The
		// impression entry opens its detail, whose title leads to the friend's impression profile.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		idle();
		waitFor("labels page", () -> text(R.id.friend_profile_title).equals(string(R.string.profile_title_friend_label, "小明")));
		assertEquals(1, ((ViewPager) find(R.id.friend_detail_pager)).getCurrentItem());
		tap(R.id.back_button);
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		idle();
		waitFor("impression detail", () -> text(R.id.impression_content).equals("唱歌好听"));
		tap(R.id.friend_profile_title);
		assertEquals(string(R.string.profile_title_friend_impress, "小明"), text(R.id.friend_profile_title));
		assertTrue(shown(R.id.friend_detail_pager));
	}

	@Test
	public void myTabShowsOwnProfileAndSelectedPage() throws Exception {
		seedFriendActivity(0);
		start();
		tap(R.id.my_button);
		// After seeding, the My tab shows the own profile with one impression and one label.
		waitFor("own profile", () -> text(R.id.friend_profile_select_impress_num).equals("1"));
		assertEquals(string(R.string.profile_title_self_impress), text(R.id.friend_profile_title));
		assertEquals("1", text(R.id.friend_profile_select_label_num));
		assertEquals("很热心的人", text(R.id.impression_content));
		// A MY page event whose profile_page extra is the Label ordinal switches the shown page to
		// the own labels.
		PageSelectEvent event = new PageSelectEvent(PageType.MY);
		event.extras.putInt("profile_page", ProfileTab.Label.ordinal());
		EventBus.post(event);
		idle();
		assertEquals(string(R.string.profile_title_self_label), text(R.id.friend_profile_title));
		// Liking one's own label is refused with a toast.
		tags().getChildAt(0).performClick();
		waitForToast("亲，不能给自己点赞喔!");
	}

	@Test
	public void profileParsingAndCountEvents() throws Exception {
		// parse returns null when the user object is missing and when the text is not JSON.
		assertNull(FriendDetail.parse("{\"gossips\":[]}"));
		assertNull(FriendDetail.parse("not json"));
		FriendDetail detail = FriendDetail.fromJson(new JSONObject("{\"user\":{\"id\":7,\"gossip_num\":3,\"tag_num\":2},"
				+ "\"gossips\":[{\"id\":9,\"gossip\":\"好\",\"comment\":4,\"like\":2,\"liked\":true}],"
				+ "\"tags\":[{\"id\":1,\"tag\":\"a\"},{\"id\":2,\"tag\":\"a\"}]}"));
		assertEquals(7, detail.userId);
		assertEquals(3, detail.gossipNum);
		assertEquals("好", detail.gossips.get(0).content);
		assertEquals(4, detail.gossips.get(0).commentCount);
		assertTrue(detail.gossips.get(0).liked);
		// Both tags are kept even though their text is the same, so parsing does not merge them.
		assertEquals(2, detail.tags.size());

		ProfileTag few = new ProfileTag("b");
		ProfileTag many = new ProfileTag("a");
		many.count = 3;
		java.util.List<ProfileTag> sorted = Arrays.asList(few, many);
		// The tag given count 3 sorts ahead of the one left at its constructed count, so higher
		// counts come first.
		java.util.Collections.sort(sorted);
		assertEquals("a", sorted.get(0).text);
	}
}
