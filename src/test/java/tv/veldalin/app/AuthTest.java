/*
 * Drives the welcome, sign-in, sign-up and password-reset screens of the running activity by
 * typing into fields and tapping buttons, then checks titles, toasts and what UserSettings holds
 * once signed in. Accounts are created on the server with register before start. server.userId and
 * server.lastCode read back the account id and the issued code, so the test can type the code a
 * user would receive. Advancing the main Looper's clock drives the welcome pager and the resend
 * countdown. The last two tests call the input validators and AuthManager directly, with no
 * screen.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.veldalin.app.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.veldalin.app.settings.UserSettings;

/** Welcome, sign in, sign up and forgotten password, typed and tapped from the start. */
public class AuthTest extends AppHarness {
	/**
	 * Eleven digits with a leading 1, the shape isValidPhone accepts in inputRules.
	 */
	private static final String PHONE = "13912345678";

	@Test
	public void welcomeScrollsAndOpensSignScreens() throws Exception {
		start();
		ViewPager pager = (ViewPager) find(R.id.viewpager);
		LinearLayout points = (LinearLayout) find(R.id.points);
		assertEquals(0, pager.getCurrentItem());
		assertFalse(points.getChildAt(0).isEnabled());
		// Two seconds of main Looper time move the pager from page 0 to page 1. The dot for the
		// current page is the disabled one, so the disabled dot moves with the page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(1, pager.getCurrentItem());
		assertFalse(points.getChildAt(1).isEnabled());
		assertTrue(points.getChildAt(0).isEnabled());

		tap(R.id.auth_sign_in_button);
		assertEquals(string(R.string.auth_sign_in), text(R.id.action_bar_title));
		// Back from the sign-in screen returns to the welcome screen, which has no action bar
		// title.
		tap(R.id.back_button);
		assertNull(find(R.id.action_bar_title));
		tap(R.id.auth_sign_up_button);
		assertEquals(string(R.string.auth_sign_up), text(R.id.action_bar_title));
	}

	@Test
	public void signInReachesMainUiAndShowsServerErrors() throws Exception {
		register(PHONE, "secret1");
		start();
		tap(R.id.auth_sign_in_button);
		// Ten digits fail the phone rule, so the submit button stays disabled even with a valid
		// password.
		type(R.id.user_name, "1391234567");
		type(R.id.user_password, "secret1");
		assertFalse(find(R.id.auth_sign_up_in).isEnabled());
		type(R.id.user_name, PHONE);
		// Five characters are under the six-character minimum shown in inputRules.
		type(R.id.user_password, "12345");
		assertFalse(find(R.id.auth_sign_up_in).isEnabled());
		// A well-formed but wrong password passes the local checks, so the refusal comes from the
		// server as the err_msg_pwd_err toast.
		type(R.id.user_password, "wrong1");
		tap(R.id.auth_sign_up_in);
		waitForToast(string(R.string.err_msg_pwd_err));

		// An unregistered number with the same password gets the user-not-exists toast instead.
		type(R.id.user_name, "13900000000");
		tap(R.id.auth_sign_up_in);
		waitForToast(string(R.string.err_msg_user_not_exists));

		type(R.id.user_name, PHONE);
		type(R.id.user_password, "secret1");
		tap(R.id.auth_sign_up_in);
		waitFor("main UI", () -> shown(R.id.main_ui));
		assertFalse(shown(R.id.auth_ui));
		// On success UserSettings holds the server's id for the phone, a non-empty session and the
		// phone as uname.
		assertEquals(server.userId(PHONE), UserSettings.getInstance().getUid());
		assertNotEquals("", UserSettings.getInstance().getString("session"));
		assertEquals(PHONE, UserSettings.getInstance().getString("uname"));
	}

	@Test
	public void signUpWithPrintedCode() throws Exception {
		start();
		tap(R.id.auth_sign_up_button);
		// The licence link opens a page titled licence_title whose content begins with the literal
		// checked.
		tap(R.id.auth_info);
		assertEquals(string(R.string.licence_title), text(R.id.friend_profile_title));
		assertTrue(text(R.id.content).startsWith("用户协议"));
		tap(R.id.back_button);

		type(R.id.user_name, PHONE);
		type(R.id.user_password, "secret1");
		tap(R.id.auth_sign_up_in);
		// The code screen names the phone and starts the resend countdown at 99.
		assertEquals(string(R.string.auth_vcode_text, PHONE), text(R.id.vcode_sent_out_hint));
		assertEquals(string(R.string.auth_resend_vcode_button_count, "99"), text(R.id.auth_resend_vcode));
		waitForToast(string(R.string.auth_vcode_send_out));
		// Three seconds of Looper time take the count from 99 to 96, one step per second, and the
		// button stays disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(string(R.string.auth_resend_vcode_button_count, "96"), text(R.id.auth_resend_vcode));
		assertFalse(find(R.id.auth_resend_vcode).isEnabled());
		// Another 98 seconds, 101 in all, run the count past zero and enable resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(98));
		assertTrue(find(R.id.auth_resend_vcode).isEnabled());
		tap(R.id.auth_resend_vcode);
		// The stand-in server counts its minute between codes in real time, so it refuses this one.
		waitForToast(string(R.string.err_msg_vcode_too_soon));
		// Resend is disabled again after the refused request.
		assertFalse(find(R.id.auth_resend_vcode).isEnabled());

		// Submit stays disabled until a code is typed; server.lastCode supplies the one the server
		// issued.
		assertFalse(find(R.id.auth_sign_up_in).isEnabled());
		type(R.id.vcode_edit_text, server.lastCode(PHONE));
		tap(R.id.auth_sign_up_in);
		waitFor("main UI", () -> shown(R.id.main_ui));
		assertEquals(server.userId(PHONE), UserSettings.getInstance().getUid());
		assertNull(find(R.id.action_bar_title));
	}

	@Test
	public void signUpWithWrongCodeShowsErrorThenRightCodeSignsIn() throws Exception {
		start();
		tap(R.id.auth_sign_up_button);
		type(R.id.user_name, PHONE);
		type(R.id.user_password, "secret1");
		tap(R.id.auth_sign_up_in);
		waitForToast(string(R.string.auth_vcode_send_out));
		// Types a six-digit code sure to differ from the issued one: 111111 when the server sent
		// 000000, otherwise 000000.
		type(R.id.vcode_edit_text, server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
		tap(R.id.auth_sign_up_in);
		// A wrong code surfaces as the generic unknown-error toast and leaves uid at 0, so no one
		// is signed in.
		waitForToast(string(R.string.err_msg_unkown_error));
		assertEquals(0, UserSettings.getInstance().getUid());

		type(R.id.vcode_edit_text, server.lastCode(PHONE));
		tap(R.id.auth_sign_up_in);
		waitFor("main UI", () -> shown(R.id.main_ui));
		assertEquals(server.userId(PHONE), UserSettings.getInstance().getUid());
		assertNotEquals("", UserSettings.getInstance().getString("session"));
		assertEquals(PHONE, UserSettings.getInstance().getString("uname"));
		assertNull(find(R.id.action_bar_title));
	}

	@Test
	public void forgottenPasswordResetsAndSignsIn() throws Exception {
		register(PHONE, "secret1");
		start();
		tap(R.id.auth_sign_in_button);
		tap(R.id.auth_forget_password);
		assertEquals(string(R.string.auth_find_password), text(R.id.action_bar_title));
		// Resend is disabled until a phone number is typed.
		assertFalse(find(R.id.auth_resend_vcode).isEnabled());
		type(R.id.user_name, PHONE);
		tap(R.id.auth_resend_vcode);
		waitForToast(string(R.string.auth_vcode_send_out));
		assertFalse(find(R.id.auth_resend_vcode).isEnabled());

		type(R.id.user_password, "secret2");
		// While the confirmation differs from the new password, submit stays disabled, even after
		// a valid code is typed.
		type(R.id.user_password_confirm, "secret3");
		type(R.id.vcode_edit_text, server.lastCode(PHONE));
		assertFalse(find(R.id.auth_sign_up_in).isEnabled());
		type(R.id.user_password_confirm, "secret2");
		tap(R.id.auth_sign_up_in);
		waitFor("main UI", () -> shown(R.id.main_ui));
		assertEquals(server.userId(PHONE), UserSettings.getInstance().getUid());
		assertNull(find(R.id.action_bar_title));
		// Signing in on the server with the new password gives a session and the old one gives
		// null, so the reset changed the stored password.
		assertNotNull(login(PHONE, "secret2", false));
		assertNull(login(PHONE, "secret1", false));
	}

	@Test
	public void inputRules() {
		// Phone numbers must be eleven digits starting with 1, so a leading 2, ten digits and
		// twelve digits all fail. Passwords must be six to fifteen characters. Codes must be
		// exactly six digits, and a letter is rejected.
		assertTrue(AuthenticationFragment.isValidPhone("13912345678"));
		assertFalse(AuthenticationFragment.isValidPhone("23912345678"));
		assertFalse(AuthenticationFragment.isValidPhone("1391234567"));
		assertFalse(AuthenticationFragment.isValidPhone("139123456789"));
		assertFalse(AuthenticationFragment.isValidPassword("abcde"));
		assertTrue(AuthenticationFragment.isValidPassword("abcdef"));
		assertTrue(AuthenticationFragment.isValidPassword("abcdefghijklmno"));
		assertFalse(AuthenticationFragment.isValidPassword("abcdefghijklmnop"));
		assertTrue(AuthenticationFragment.isValidVcode("012345"));
		assertFalse(AuthenticationFragment.isValidVcode("12345"));
		assertFalse(AuthenticationFragment.isValidVcode("12345a"));
	}

	@Test
	public void authManagerReportsServerAndDataErrors() {
		final List<String> calls = new ArrayList<String>();
		ActionCallback callback = new ActionCallback() {
			public void onStart() { calls.add("start"); }
			public void onSuccess() { calls.add("success"); }
			public void onFailure(ResultCode code, String message) { calls.add(code + ":" + message); }
			public void onComplete() { calls.add("complete"); }
			public void onCancel() { calls.add("cancel"); }
		};
		// The expected list has exactly three entries, so each reply reaches onFailure alone, with
		// no onStart or onComplete. "err" -401 with "msg" gives SeverReply and the message. A
		// reply with no "err" gives BadData with an empty message. "err" 7 with no "msg" gives
		// SeverReply with an empty message.
		AuthManager manager = new AuthManager(SignState.Waiting_SignIn, callback);
		manager.handleResponse("{\"err\":-401,\"msg\":\"pwd_err\"}");
		manager.handleResponse("{\"msg\":\"no code\"}");
		manager.handleResponse("{\"err\":7}");
		assertEquals(List.of("SeverReply:pwd_err", "BadData:", "SeverReply:"), calls);
		// An IOException built without a message is reported as NetWork with the message null.
		manager.onError(new java.io.IOException());
		assertEquals("NetWork:null", calls.get(3));
	}
}
