/*
 * Drives each settings entry from the main UI and judges it only by visible effects: views that
 * open or close, toasts, the SMS intent, values in UserSettings and which passwords the server
 * still accepts. Most tests first sign in the fixed user through startSignedIn. The logout test
 * instead seeds friend activity, then follows a second user through sign-in.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.veldalin.app.R;

import org.junit.Test;

import tv.veldalin.app.settings.UserSettings;

/** Share screen, settings page and log out, change password, feedback and FAQ. */
public class SettingsTest extends AppHarness {
	/**
	 * Leaves the app on the settings page with MainUiTest.ME signed in under secret1, the password
	 * that changePassword treats as current.
	 */
	private void startSignedIn() throws Exception {
		register(MainUiTest.ME, "secret1");
		login(MainUiTest.ME, "secret1", true);
		start();
		tap(R.id.settings_button);
	}

	@Test
	public void shareScreenPostsToTargetsAndSms() throws Exception {
		startSignedIn();
		tap(R.id.settings_view_invite);
		GridView grid = (GridView) find(R.id.grid);
		// There are six share targets, and the last one, at position 5, is SMS.
		assertEquals(6, grid.getAdapter().getCount());
		View item = grid.getAdapter().getView(5, null, grid);
		assertEquals(string(R.string.share_platform_sms), ((TextView) item.findViewById(R.id.share_item_title)).getText().toString());
		assertNotNull(((ImageView) item.findViewById(R.id.share_item_icon)).getDrawable());
		// Item 0 must end in the success toast and close the sheet, so the grid is gone
		// afterwards.
		grid.performItemClick(null, 0, 0);
		idle();
		waitForToast(string(R.string.share_successful));
		assertNull(find(R.id.grid));

		tap(R.id.settings_view_invite);
		((GridView) find(R.id.grid)).performItemClick(null, 5, 0);
		idle();
		// The SMS target starts an ACTION_SENDTO activity whose sms_body is the invite message
		// joined directly to the invite URL, with nothing between them.
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(string(R.string.invite_message) + string(R.string.invite_url), sms.getStringExtra("sms_body"));

		tap(R.id.settings_view_invite);
		tap(R.id.cancel_button);
		assertNull(find(R.id.grid));
		tap(R.id.settings_view_invite);
		tap(R.id.share_fragment_root);
		assertNull(find(R.id.grid));
	}

	@Test
	public void logoutShowsWelcomeAndNextUserSeesOwnData() throws Exception {
		// Waiting for four timeline entries first means the zero counts after logout show that
		// data was cleared, not that it never loaded.
		seedFriendActivity(0);
		start();
		TimelineView timeline = (TimelineView) find(R.id.dynamic_view);
		waitFor("timeline", () -> timeline.adapter.getCount() == 4);
		tap(R.id.friends_button);
		tap(R.id.settings_button);
		assertEquals(string(R.string.settings_view_version, "1.0"), text(R.id.settings_view_version));
		// Logout must show the auth UI, empty the session, reset the uid to 0 and empty both
		// adapters. The same timeline object is checked again for the next user.
		tap(R.id.settings_view_logout);
		assertTrue(shown(R.id.auth_ui));
		assertFalse(shown(R.id.main_ui));
		assertEquals("", UserSettings.getInstance().getString("session"));
		assertEquals(0, UserSettings.getInstance().getUid());
		assertEquals(0, timeline.adapter.getCount());
		assertEquals(0, ((ListView) find(R.id.friends_list_view)).getAdapter().getCount());

		tap(R.id.auth_sign_in_button);
		type(R.id.user_name, MainUiTest.FRIEND);
		type(R.id.user_password, "secret2");
		tap(R.id.auth_sign_up_in);
		waitFor("main UI", () -> shown(R.id.main_ui));
		assertTrue(shown(R.id.dynamic_view));
		waitFor("new user's timeline", () -> !shown(R.id.loading_progressbar));
		assertEquals(0, timeline.adapter.getCount());
		// The stored uid must be the server's id for FRIEND, not the one for ME.
		assertEquals(server.userId(MainUiTest.FRIEND), UserSettings.getInstance().getUid());
	}

	@Test
	public void changePassword() throws Exception {
		startSignedIn();
		// The button stays disabled until the confirm field is filled too.
		tap(R.id.settings_view_reset_password);
		assertFalse(find(R.id.settings_reset_password_button).isEnabled());
		type(R.id.current_password, "secret1");
		type(R.id.new_password, "secret9");
		assertFalse(find(R.id.settings_reset_password_button).isEnabled());
		// A mismatch gives its toast and must leave the old password working.
		type(R.id.new_password_confirm, "secret8");
		tap(R.id.settings_reset_password_button);
		waitForToast(string(R.string.toast_password_not_match));
		assertNotNull(login(MainUiTest.ME, "secret1", false));

		type(R.id.current_password, "wrong99");
		type(R.id.new_password_confirm, "secret9");
		tap(R.id.settings_reset_password_button);
		waitForToast(string(R.string.err_msg_pwd_err));

		// Success signs the user out, and afterwards only the new password logs in. The failure
		// cases therefore run first, while the form is still open.
		type(R.id.current_password, "secret1");
		tap(R.id.settings_reset_password_button);
		waitFor("logged out", () -> shown(R.id.auth_ui));
		assertEquals("", UserSettings.getInstance().getString("session"));
		assertNull(login(MainUiTest.ME, "secret1", false));
		assertNotNull(login(MainUiTest.ME, "secret9", false));
	}

	@Test
	public void feedbackListsRepliesAndKeepsContact() throws Exception {
		startSignedIn();
		tap(R.id.settings_view_feedback);
		ListView replies = (ListView) find(R.id.umeng_fb_reply_list);
		// The reply list may already hold rows, so the count is taken first instead of being
		// assumed zero. A reply of only spaces must add no row.
		int before = replies.getAdapter().getCount();
		TextView input = (TextView) find(R.id.umeng_fb_reply_content);
		type(R.id.umeng_fb_reply_content, "   ");
		tap(R.id.umeng_fb_send);
		assertEquals(before, replies.getAdapter().getCount());
		// The new row shows only the user's side, the input is cleared, and the contact is kept
		// under the key plain.
		type(R.id.feedback_user_info, "qq 12345");
		type(R.id.umeng_fb_reply_content, "希望能加夜间模式");
		tap(R.id.umeng_fb_send);
		assertEquals(before + 1, replies.getAdapter().getCount());
		View row = replies.getAdapter().getView(before, null, replies);
		assertEquals("希望能加夜间模式", ((TextView) row.findViewById(R.id.umeng_fb_reply_content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.feedback_user).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.feedback_service).getVisibility());
		assertEquals("", input.getText().toString());
		assertEquals("qq 12345", new FeedbackAgent(activity).getUserInfo().getContact().get("plain"));
		tap(R.id.umeng_fb_back);
		assertNull(find(R.id.umeng_fb_reply_list));
	}

	@Test
	public void faqOpensEachAnswer() throws Exception {
		startSignedIn();
		tap(R.id.settings_view_frequent);
		// These three arrays are indexed alike. Each question opens a page with its own title and
		// answer, and back returns to the FAQ list, whose title is checked after the loop.
		int[] questions = {R.id.settings_faq_reason_1, R.id.settings_faq_reason_2, R.id.settings_faq_reason_3,
				R.id.settings_faq_reason_4, R.id.settings_faq_reason_5};
		int[] titles = {R.string.settings_faq_reason_1, R.string.settings_faq_reason_2, R.string.settings_faq_reason_3,
				R.string.settings_faq_reason_4, R.string.settings_faq_reason_5};
		int[] answers = {R.string.settings_faq_answer_1, R.string.settings_faq_answer_2, R.string.settings_faq_answer_3,
				R.string.settings_faq_answer_4, R.string.settings_faq_answer_5};
		for (int i = 0; i < 5; i++) {
			tap(questions[i]);
			assertEquals(string(titles[i]), text(R.id.friend_profile_title));
			assertEquals(string(answers[i]), text(R.id.content));
			tap(R.id.back_button);
		}
		assertEquals(string(R.string.settings_view_frequent), text(R.id.friend_profile_title));
	}
}
