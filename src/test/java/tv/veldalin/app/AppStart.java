package tv.veldalin.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: the stand-in server, then MainActivity created, started and resumed under
 * Robolectric against it, printing the texts that the screen shows. Not part of the test run;
 * README names the command.
 */
public class AppStart extends AppHarness {
	@Test
	public void startApp() {
		start();
		System.out.println("MainActivity against " + ApiUrls.host + " shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
