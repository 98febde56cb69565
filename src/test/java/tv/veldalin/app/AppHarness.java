/*
 * Before each test the server is started and its returned port becomes the app's base URL, while
 * static event, cache and friend state is reset. Tests act as a second client through post,
 * register, login and seedFriendActivity, build MainActivity with start, drive it with type and
 * tap, and poll with waitFor. Teardown destroys the activity before stopping the server.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.LoadingDialog;

/**
 * Base of the app tests: a fresh stand-in server per test, MainActivity started as the host
 * starts it, and helpers that type, tap and wait as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected StandInServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer();
		ApiUrls.host = "http://127.0.0.1:" + server.start(0) + "/";
		// EventBus keeps subscribers in a static map; clearing it through reflection stops
		// activities from earlier tests from receiving events.
		Field field = EventBus.class.getDeclaredField("subscribers");
		field.setAccessible(true);
		((Map) field.get(null)).clear();
		CacheManager.getInstance().clearCache();
		FriendManager.getInstance().reset();
	}

	@After
	public void stopServer() {
		LoadingDialog.getInstance().dismiss();
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	protected MainActivity start() {
		// setup drives the activity through create, start and resume and makes it visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	/** Another phone talking to the server: posts JSON and returns the reply. */
	protected String post(String path, String json, String session) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.host + path).openConnection();
		// Enabling output makes HttpURLConnection send a POST without the method being set.
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "session=" + session);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		// getInputStream throws for statuses of 400 and up, which fails the test.
		String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
		String cookie = c.getHeaderField("Set-Cookie");
		// Keeps only the cookie value: "session=abc; Path=/" becomes "abc", and a reply without
		// Set-Cookie gives null.
		lastSession = cookie == null ? null : cookie.replaceAll("session=([^;]*).*", "$1");
		return reply;
	}

	/**
	 * Written by every post and read by login straight after its own request.
	 */
	private String lastSession;

	/** Signs a phone number up on the server with the code it prints. */
	protected void register(String cell, String password) throws Exception {
		post("v1.0/user/vcode", "{\"cell\":\"" + cell + "\"}", "");
		// Sends the code the server reports for this cell after the preceding vcode request.
		post("v1.0/user/reg", "{\"cell\":\"" + cell + "\",\"password\":\"" + password
				+ "\",\"vcode\":\"" + server.lastCode(cell) + "\"}", "");
	}

	/** Signs in on the server and returns the session (null when refused); stores it as the app does if asked. */
	protected String login(String cell, String password, boolean store) throws Exception {
		post("v1.0/user/login", "{\"cell\":\"" + cell + "\",\"password\":\"" + password + "\"}", "");
		if (store) {
			// Writes the uid, session and cell into UserSettings as the signed in user.
			storeSession(server.userId(cell), lastSession, cell);
		}
		return lastSession;
	}

	static final String ME = "13800000001";
	static final String FRIEND = "13800000002";

	/** A signed in with B in its contacts; B joins, writes an impression on A, comments it, labels A. */
	protected int seedFriendActivity(int extraImpressions) throws Exception {
		register(ME, "secret1");
		String mine = login(ME, "secret1", true);
		// Contacts are synced before the friend registers; the friend's session is never stored,
		// so the app stays signed in as ME.
		post("v1.0/user/syncfnds", "{\"contacts\":[{\"cell\":\"" + FRIEND + "\",\"name\":\"小明\"}]}", mine);
		register(FRIEND, "secret2");
		String friend = login(FRIEND, "secret2", false);
		int me = server.userId(ME);
		// The add reply is decrypted with CryptoUtils to read the new impression's id.
		int gossip = new CryptoUtils().decryptJsonObject(new JSONObject(
				post("v1.0/gossip/add", "{\"cuid\":" + me + ",\"gossip\":\"很热心的人\"}", friend))).getInt("id");
		post("v1.0/gossip/comment", "{\"gossip_id\":" + gossip + ",\"comment\":\"同意\"}", friend);
		post("v1.0/user/tagattach", "{\"cuid\":" + me + ",\"tag\":\"靠谱\"}", friend);
		// With extraImpressions of 2, A ends up with three impressions; the returned id is always
		// the first one.
		for (int i = 0; i < extraImpressions; i++) {
			post("v1.0/gossip/add", "{\"cuid\":" + me + ",\"gossip\":\"印象" + i + "\"}", friend);
		}
		return gossip;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
		waitFor(what, condition, () -> "");
	}

	private void waitFor(String what, Callable<Boolean> condition, Callable<String> seen) throws Exception {
		long end = System.nanoTime() + 10_000_000_000L;
		while (System.nanoTime() < end) {
			// Drains the main looper first, so results posted by HttpRequest workers reach the UI
			// before the check.
			idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (NullPointerException notYetShown) {
				// the view or data it reads has not come yet
			}
			Thread.sleep(10);
		}
		// Always fails at this point, appending whatever seen reports, such as the last toast.
		assertTrue("timed out waiting for " + what + seen.call(), false);
	}

	protected void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, () -> text.equals(lastToast()), () -> ", last toast: " + lastToast());
	}

	protected String lastToast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		// No toast yet, or a toast without a custom view, counts as null.
		if (toast == null || toast.getView() == null) {
			return null;
		}
		return ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
	}

	/** The view with this id on the topmost screen: the last fragment that has one, else the activity's. */
	protected View find(int id) {
		ViewGroup fragments = (ViewGroup) activity.findViewById(R.id.main_fragment_container);
		// Scans from the last child, so the most recently added fragment view wins.
		for (int i = fragments.getChildCount() - 1; i >= 0; i--) {
			View view = fragments.getChildAt(i).findViewById(id);
			if (view != null) {
				return view;
			}
		}
		// May return null when no screen holds the id.
		return activity.findViewById(id);
	}

	protected void type(int id, String text) {
		((EditText) find(id)).setText(text);
		idle();
	}

	protected void tap(int id) {
		tap(find(id));
	}

	protected void tap(View view) {
		// performClick fires the listener even on a disabled view, so this check keeps tests to
		// taps a user could make.
		assertTrue("tapping a disabled view", view.isEnabled());
		view.performClick();
		idle();
	}

	protected String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	protected boolean shown(int id) {
		View view = find(id);
		// isShown is false unless the view and all its ancestors are visible and attached.
		return view != null && view.isShown();
	}

	protected String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	protected void storeSession(int uid, String session, String uname) {
		UserSettings.getInstance().setUid(uid);
		UserSettings.getInstance().putString("session", session);
		UserSettings.getInstance().putString("uname", uname);
	}
}
