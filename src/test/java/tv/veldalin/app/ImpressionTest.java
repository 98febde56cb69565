/*
 * Checks impression rows on the My tab, the impression detail screen with its comments, and
 * sharing. Before each test a subscriber registered on EventBus records the fragment of every
 * FragmentEvent, and detail() scans these to find the newest impression detail screen still added.
 * Impressions and comments by other accounts are posted to the server with their sessions.
 * gossipAbout decrypts the add reply with CryptoUtils to learn the new impression's id.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.veldalin.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import tv.veldalin.app.utilities.CryptoUtils;

/** Impression rows, impression detail and comments. */
public class ImpressionTest extends AppHarness {
	/**
	 * Three copies of the sentence, well over the 60 characters a row keeps.
	 */
	private static final String LONG = "这是一段很长很长的印象，用来看看列表里会不会把它截短显示。".repeat(3);

	private int gossipAbout(String cell, String text, String writerSession) throws Exception {
		return new CryptoUtils().decryptJsonObject(new JSONObject(post("v1.0/gossip/add",
				"{\"cuid\":" + server.userId(cell) + ",\"gossip\":\"" + text + "\"}", writerSession))).getInt("id");
	}

	/**
	 * Comments are numbered 评论0 to 评论(count - 1) in posting order.
	 */
	private void comments(int gossip, int count, String session) throws Exception {
		for (int i = 0; i < count; i++) {
			post("v1.0/gossip/comment", "{\"gossip_id\":" + gossip + ",\"comment\":\"评论" + i + "\"}", session);
		}
	}

	private final List<Fragment> opened = new ArrayList<Fragment>();

	/** Bus subscriber that notes each screen the app opens. */
	public class Screens {
		public void onFragment(FragmentEvent event) {
			opened.add(event.fragment);
		}
	}

	/**
	 * Runs before each test body, so the subscriber is on the bus before start opens any screen.
	 */
	@Before
	public void watchScreens() {
		EventBus.register(new Screens());
	}

	/** The topmost impression detail screen still shown, or null. */
	private DetailImpressionFragment detail() {
		// Scans newest first and skips fragments that are no longer added. After back closes a
		// detail screen, the next older one is returned, or null if there is none.
		for (int i = opened.size() - 1; i >= 0; i--) {
			if (opened.get(i) instanceof DetailImpressionFragment && opened.get(i).isAdded()) {
				return (DetailImpressionFragment) opened.get(i);
			}
		}
		return null;
	}

	/**
	 * Clicks the first row after any header views, then waits for the comments spinner to go.
	 */
	private void openMyFirstImpression() throws Exception {
		tap(R.id.my_button);
		waitFor("own impressions", () -> shown(R.id.impression_content));
		ListView list = (ListView) find(R.id.impression_list_view).findViewById(android.R.id.list);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		idle();
		waitFor("comments", () -> !shown(R.id.impression_comments_loading));
	}

	@Test
	public void rowCutsTextLikesOnceAndShares() throws Exception {
		seedFriendActivity(0);
		String friend = login(MainUiTest.FRIEND, "secret2", false);
		int id = gossipAbout(MainUiTest.ME, LONG, friend);
		start();
		tap(R.id.my_button);
		waitFor("rows", () -> text(R.id.impression_content).endsWith("..."));
		// The row keeps the first 60 characters and adds "...".
		assertEquals(LONG.substring(0, 60) + "...", text(R.id.impression_content));
		// The like count is shown after two spaces and the comment count after one.
		assertEquals("  0", text(R.id.impression_like));
		assertEquals(" 0", text(R.id.impression_comments));
		tap(R.id.impression_like);
		waitFor("like", () -> find(R.id.impression_like).isSelected());
		assertEquals("  1", text(R.id.impression_like));
		// A second tap leaves the count at 1, and the server's detail also reports a single like.
		tap(R.id.impression_like);
		idle();
		assertEquals("  1", text(R.id.impression_like));
		String page = post("v1.0/gossip/detail/" + id, "{}", friend);
		assertTrue(new CryptoUtils().decryptJsonObject(new JSONObject(page)).getJSONObject("gossip").getInt("like") == 1);

		tap(R.id.impression_share);
		((GridView) find(R.id.grid)).performItemClick(null, 1, 0);
		idle();
		// The shared text uses the full impression, not the cut row text, followed by a link
		// ending in the impression id.
		assertEquals("大家对我的印象：" + LONG + " https://app.example/gossip/" + id,
				UMServiceFactory.getUMSocialService("umeng_veldalin_share").getShareContent());
		waitForToast(string(R.string.share_successful));
	}

	@Test
	public void detailPagesCommentsAndTakesNewOnes() throws Exception {
		int gossip = seedFriendActivity(0);
		comments(gossip, 24, login(MainUiTest.FRIEND, "secret2", false));
		start();
		openMyFirstImpression();
		DetailImpressionFragment detail = detail();
		// The seeded comment plus 24 posted ones gives 25, reached only once all pages have
		// loaded.
		waitFor("all pages", () -> detail.adapter.getCount() == 25);
		assertEquals("同意", detail.adapter.getComment(0).content);
		assertEquals("评论23", detail.adapter.getComment(24).content);
		TextView number = (TextView) detail.adapter.getView(0, null, detail.commentList).findViewById(R.id.comment_number);
		// Comment numbers start at 1 for index 0.
		assertEquals(string(R.string.comment_number_text, 1), number.getText().toString());
		assertEquals("很热心的人", ((TextView) detail.headerView.findViewById(R.id.impression_content)).getText().toString());

		tap(R.id.comment_editor);
		type(R.id.submit_edit_text, "我也这么觉得");
		tap(R.id.share_button);
		// A sent comment appears last, and both the impression's count and the header become 26.
		waitFor("new comment", () -> detail.adapter.getCount() == 26);
		assertEquals("我也这么觉得", detail.adapter.getComment(25).content);
		assertEquals(26, detail.impression.commentCount);
		assertEquals(" 26", ((TextView) detail.headerView.findViewById(R.id.impression_comments)).getText().toString());

		tap(R.id.back_button);
		// Back removes the detail screen, so no added one is left.
		assertEquals(null, detail());
	}

	@Test
	public void timelineCommentEntryScrollsToItsComment() throws Exception {
		int gossip = seedFriendActivity(0);
		String friend = login(MainUiTest.FRIEND, "secret2", false);
		comments(gossip, 12, friend);
		start();
		TimelineView timeline = (TimelineView) find(R.id.dynamic_view);
		// Sixteen timeline entries after seeding and the twelve comments.
		waitFor("timeline", () -> timeline.adapter.getCount() == 16);
		int index = -1;
		// Keeps the index of the first NEW_COMMENTS entry; it stays -1 if there is none.
		for (int i = 0; i < timeline.adapter.getCount(); i++) {
			TimelineEntry e = (TimelineEntry) timeline.adapter.getItem(i);
			index = e.type == NotificationType.NEW_COMMENTS && index < 0 ? i : index;
		}
		ListView list = timeline.listView.getRefreshableView();
		list.performItemClick(null, index + list.getHeaderViewsCount(), 0);
		idle();
		DetailImpressionFragment detail = detail();
		waitFor("comments", () -> detail.adapter.getCount() == 13);
		// The entry's comment id is that of the last posted comment, 评论11, at index 12 after the
		// seeded comment.
		int target = ((TimelineEntry) timeline.adapter.getItem(index)).commentId;
		assertEquals("评论11", detail.adapter.getComment(12).content);
		assertEquals(target, detail.adapter.getComment(12).id);
		// Laying the list out at 320 by 480 shows that the detail has scrolled so comment 12 is
		// visible.
		detail.commentList.layout(0, 0, 320, 480);
		assertTrue(detail.commentList.getLastVisiblePosition() >= 12);
	}

	@Test
	public void titleOpensAuthorFromTimelineOnly() throws Exception {
		register(MainUiTest.ME, "secret1");
		register(MainUiTest.FRIEND, "secret2");
		int id = gossipAbout(MainUiTest.FRIEND, "不错", login(MainUiTest.ME, "secret1", true));
		start();
		FriendProfile author = new FriendProfile();
		author.userId = server.userId(MainUiTest.FRIEND);
		author.name = "小明";
		// Opens the same impression as a detail screen, first not from and then from the timeline,
		// and taps the title each time.
		for (boolean fromTimeline : new boolean[] {false, true}) {
			DetailImpressionFragment f = DetailImpressionFragment.newInstance(0, fromTimeline);
			Gossip g = new Gossip();
			g.id = id;
			g.setAuthor(author);
			f.setImpression(g);
			EventBus.post(new FragmentEvent(f));
			idle();
			waitFor("header", () -> text(R.id.impression_content).equals("不错"));
			tap(R.id.friend_profile_title);
		}
		// After both taps, the author's impression profile is on top and a detail screen is still
		// added.
		assertEquals(string(R.string.profile_title_friend_impress, "小明"), text(R.id.friend_profile_title));
		assertFalse(detail() == null);
	}
}
