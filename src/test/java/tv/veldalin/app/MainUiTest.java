/*
 * Checks the bottom tabs, the red point that flags news for the My tab, the paged timeline and the
 * update check in settings. Activity is seeded on the server with seedFriendActivity. The main
 * Looper's clock is advanced so that delayed tasks such as the red-point check run without real
 * waiting. The update test edits the installed version through the package manager shadow and
 * reads the dialog and the started intent through Robolectric shadows.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tabs, red point, timeline and the update check. */
public class MainUiTest extends AppHarness {
	private TimelineView timeline() {
		return (TimelineView) find(R.id.dynamic_view);
	}

	/**
	 * Adapter positions exclude the pull-to-refresh header views, so the header count is added to
	 * get the list position.
	 */
	private void tapEntry(int index) {
		ListView list = timeline().listView.getRefreshableView();
		list.performItemClick(null, index + list.getHeaderViewsCount(), 0);
		idle();
	}

	@Test
	public void tabsSwitchPagesAndRedPointBringsNewsToMyTab() throws Exception {
		seedFriendActivity(0);
		start();
		// Seeded news lights the red point while the timeline tab is shown.
		waitFor("red point", () -> shown(R.id.red_point_reminder));
		assertTrue(shown(R.id.dynamic_view));
		tap(R.id.friends_button);
		assertTrue(shown(R.id.friends_view));
		assertFalse(shown(R.id.dynamic_view));
		// Each tab shows its own view, hides the previous one and takes over the selected state.
		assertTrue(find(R.id.friends_button).isSelected());
		assertFalse(find(R.id.dynamic_button).isSelected());
		tap(R.id.settings_button);
		assertTrue(shown(R.id.settings_view));
		assertFalse(shown(R.id.friends_view));
		tap(R.id.my_button);
		assertTrue(shown(R.id.my_profile));
		assertFalse(shown(R.id.settings_view));
		// Opening My clears the red point.
		assertFalse(shown(R.id.red_point_reminder));
		waitFor("own profile", () -> text(R.id.friend_profile_select_impress_num).equals("1"));
		tap(R.id.dynamic_button);

		post("v1.0/gossip/add", "{\"cuid\":" + server.userId(ME) + ",\"gossip\":\"新的印象\"}", login(FRIEND, "secret2", false));
		// FRIEND writes a new impression about ME, and five seconds of Looper time let the pending
		// red-point task run and light the point again.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		waitFor("red point for the news", () -> shown(R.id.red_point_reminder));
		tap(R.id.my_button);
		assertFalse(shown(R.id.red_point_reminder));
		waitFor("new impression", () -> text(R.id.friend_profile_select_impress_num).equals("2")
				&& text(R.id.impression_content).equals("新的印象"));
		tap(R.id.dynamic_button);
		// With nothing new posted, two further rounds keep the point off after My has shown the
		// news.
		for (int poll = 0; poll < 2; poll++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
			Thread.sleep(500);
			idle();
			assertFalse(shown(R.id.red_point_reminder));
		}

		MainUi ui = (MainUi) find(R.id.main_ui);
		// The red-point task stays scheduled while the activity lives and is gone after pause,
		// stop and destroy.
		assertTrue(ui.handler.hasCallbacks(ui.redPointTask));
		controller.pause().stop().destroy();
		controller = null;
		assertFalse(ui.handler.hasCallbacks(ui.redPointTask));
	}

	@Test
	public void timelineShowsPagesAndOpensEntries() throws Exception {
		seedFriendActivity(20);
		start();
		// Twenty seeded entries fill the first page.
		waitFor("first page", () -> timeline().adapter.getCount() == 20);
		TimelineEntry newest = (TimelineEntry) timeline().adapter.getItem(0);
		assertEquals(NotificationType.NEW_IMPRESSION, newest.type);
		timeline().onPullUpToRefresh(timeline().listView);
		// Pulling up appends four older entries, giving 24, with the label, comments and
		// new-friend types at 20, 21 and 23.
		waitFor("older page", () -> timeline().adapter.getCount() == 24);
		TimelineAdapter adapter = timeline().adapter;
		assertEquals(NotificationType.NEW_TAG, ((TimelineEntry) adapter.getItem(20)).type);
		assertEquals(NotificationType.NEW_COMMENTS, ((TimelineEntry) adapter.getItem(21)).type);
		assertEquals(NotificationType.NEW_FRIEND, ((TimelineEntry) adapter.getItem(23)).type);
		TimelineViewItem row = (TimelineViewItem) adapter.getView(20, null, timeline().listView.getRefreshableView());
		assertEquals("靠谱", ((TextView) row.findViewById(R.id.time_line_item_label)).getText().toString());
		// A label row shows the label text and hides the impression part.
		assertEquals(View.GONE, row.findViewById(R.id.time_line_item_impression).getVisibility());
		row = (TimelineViewItem) adapter.getView(23, null, timeline().listView.getRefreshableView());
		assertEquals("小明", ((TextView) row.findViewById(R.id.time_line_item_name)).getText().toString());
		assertEquals(string(R.string.dynamic_item_title_new_friend), ((TextView) row.findViewById(R.id.time_line_item_title)).getText().toString());

		timeline().onPullDownToRefresh(timeline().listView);
		// Pulling down reloads only the newest page, which drops the count back to 20.
		waitFor("newest page", () -> timeline().adapter.getCount() == 20);

		timeline().onPullUpToRefresh(timeline().listView);
		waitFor("older page", () -> timeline().adapter.getCount() == 24);
		// The new-friend entry opens the friend's impression profile. The comment entry opens the
		// own impression with its comment. The label entry opens My on the label page.
		tapEntry(23);
		assertEquals(string(R.string.profile_title_friend_impress, "小明"), text(R.id.friend_profile_title));
		tap(R.id.back_button);
		tapEntry(21);
		assertEquals(string(R.string.profile_title_self_impress), text(R.id.friend_profile_title));
		waitFor("comments", () -> text(R.id.comment_content).equals("同意"));
		tap(R.id.back_button);
		tapEntry(20);
		assertTrue(shown(R.id.my_profile));
		assertEquals(1, ((ViewPager) find(R.id.friend_detail_pager)).getCurrentItem());
	}

	@Test
	public void timelineShowsCacheAndDropsBadEntries() throws Exception {
		register(ME, "secret1");
		login(ME, "secret1", true);
		// The three cached entries differ in atype and create time.
		String contact = "\"contact\":{\"tgtcell\":\"1\",\"user\":{\"id\":5}}";
		CacheManager.getInstance().cacheData(CacheType.TIMELINE, "[{\"id\":3,\"name\":\"老王\",\"atype\":1,\"create\":100," + contact + "},"
				+ "{\"id\":2,\"atype\":6,\"create\":100," + contact + "},{\"id\":1,\"atype\":2,\"create\":0," + contact + "}]");
		start();
		// Checked before any wait, so only the cache has been read, and only one of the three
		// entries is kept.
		assertEquals(1, timeline().adapter.getCount());
		waitFor("server reply", () -> !shown(R.id.loading_progressbar));
		// After the server reply ends loading, the first entry is still the named cached one.
		assertEquals("老王", ((TimelineEntry) timeline().adapter.getItem(0)).contact.name);
	}

	@Test
	public void updateCheck() throws Exception {
		register(ME, "secret1");
		login(ME, "secret1", true);
		start();
		tap(R.id.settings_button);
		tap(R.id.settings_view_check);
		// With no newer version on the server, the latest-version toast shows.
		waitForToast(string(R.string.settings_check_update_latest));

		server.setLatestVersion("1.1", "https://app.example/app.apk");
		tap(R.id.settings_view_check);
		waitFor("update dialog", () -> string(R.string.new_version_found, "1.1").equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog starts an activity for the download URL.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals("https://app.example/app.apk", opened.getDataString());

		// Installed 1.9 against latest 1.10 still finds an update, so versions are compared part
		// by part as numbers: 10 is above 9, though "1.10" sorts before "1.9" as text.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9";
		server.setLatestVersion("1.10", "https://app.example/app.apk");
		tap(R.id.settings_view_check);
		waitFor("update dialog for 1.10", () -> string(R.string.new_version_found, "1.10").equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

		server.stop();
		tap(R.id.settings_view_check);
		// With the server stopped, the check reports a network error.
		waitForToast(string(R.string.network_error));
	}
}
