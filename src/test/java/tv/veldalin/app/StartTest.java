/*
 * Launches the app from two opposite states and checks which of the two root views is shown.
 * Without a session, the welcome pager has three pages with one dot each, and the test waits until
 * the server has received exactly one device upload. With a registered, signed-in user, the main
 * UI shows all four tab buttons, with the timeline tab selected and its view visible.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.veldalin.app.R;

import org.junit.Test;

/** The start shows the welcome screen without a session and the main UI with one. */
public class StartTest extends AppHarness {
	@Test
	public void withoutSessionShowsWelcome() throws Exception {
		start();
		assertTrue(shown(R.id.auth_ui));
		assertEquals(3, ((ViewPager) find(R.id.viewpager)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) find(R.id.points)).getChildCount());
		assertEquals(string(R.string.auth_sign_in), text(R.id.auth_sign_in_button));
		assertEquals(string(R.string.auth_sign_up), text(R.id.auth_sign_up_button));
		assertFalse(shown(R.id.main_ui));
		waitFor("device upload", () -> server.uploads().size() == 1);
	}

	@Test
	public void withSessionShowsMainUi() throws Exception {
		register("13800000001", "secret1");
		login("13800000001", "secret1", true);
		start();
		assertTrue(shown(R.id.main_ui));
		assertFalse(shown(R.id.auth_ui));
		for (int id : new int[] {R.id.dynamic_button, R.id.my_button, R.id.friends_button, R.id.settings_button}) {
			assertTrue(shown(id));
		}
		assertTrue(shown(R.id.dynamic_view));
		assertTrue(find(R.id.dynamic_button).isSelected());
	}
}
