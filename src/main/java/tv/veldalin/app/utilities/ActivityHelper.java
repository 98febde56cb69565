/*
 * Mirrors activity lifecycle events into AppContext: init attaches one listener per Application
 * and records the caller, then create and resume set the current activity and destroy clears it.
 */
package tv.veldalin.app.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AppContext's current activity in step with the activity lifecycle: set on create and
 * resume, cleared when that activity is destroyed.
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {
	private static Application registered;

	public static void init(Activity activity) {
		// Identity check: repeated init calls within one Application register the listener only
		// once.
		if (registered != activity.getApplication()) {
			registered = activity.getApplication();
			registered.registerActivityLifecycleCallbacks(new ActivityHelper());
		}
		AppContext.setActivity(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AppContext.setActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		AppContext.setActivity(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// If A and then B resumed, destroying A leaves B current.
		if (AppContext.getActivity() == activity) {
			AppContext.setActivity(null);
		}
	}
}
