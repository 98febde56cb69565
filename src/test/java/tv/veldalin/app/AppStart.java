package tv.veldalin.app;

import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.ContactsStandInProvider;

/**
 * The start: the stand-in server and the contacts stand-in, then MainActivity created, started and resumed under
 * Robolectric against it, printing the texts that the screen shows. Not part of the test run;
 * README names the command.
 */
public class AppStart extends AppHarness {
	@Test
	public void startApp() {
		Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY)
				.addContact("小明", "13800000002");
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
