/*
 * Holds static references that other code reads after init has run; the activity field is also
 * rewritten by ActivityHelper through the package-private setActivity.
 */
package tv.veldalin.app.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Process-wide access to the application, the last context handed to init and the current
 * activity.
 */
public class AppContext {
	private static Context context;
	private static Application application;
	private static Activity activity;

	public static void init(Context ctx) {
		context = ctx;
		application = (Application) ctx.getApplicationContext();
		// A non-activity context leaves any previously recorded activity untouched.
		if (ctx instanceof Activity) {
			activity = (Activity) ctx;
		}
	}

	public static Context getContext() {
		return context;
	}

	public static Application getApplication() {
		return application;
	}

	public static Activity getActivity() {
		return activity;
	}

	static void setActivity(Activity current) {
		activity = current;
	}

	public static String getVersion() {
		try {
			return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name yields an empty version string instead of an exception.
			return "";
		}
	}
}
