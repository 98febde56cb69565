/*
 * Runs the timeline service the way a boot broadcast does, then checks the notification it posts,
 * the newest entry id it stores in UserSettings and the alarm it sets. runService sends
 * ACTION_BOOT_COMPLETED to the receiver, takes the service intent the receiver started and hands
 * it to a created service. In the first test, the second run shows that a stored id keeps the same
 * entry from being notified twice.
 */
package tv.veldalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import tv.veldalin.app.settings.UserSettings;

/** A broadcast starts TimelineService, which notifies the newest entry and sets the next run. */
public class TimelineServiceTest extends AppHarness {
	private ServiceController<TimelineService> runService() {
		Application app = RuntimeEnvironment.getApplication();
		new JianBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimelineService.class.getName(), started.getComponent().getClassName());
		ServiceController<TimelineService> service = Robolectric.buildService(TimelineService.class, started).create();
		// onHandleIntent is called directly on the created service, so its work finishes on the
		// test thread before the asserts run.
		service.get().onHandleIntent(started);
		return service;
	}

	private NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void notifiesNewestEntryAndSchedulesNextRun() throws Exception {
		seedFriendActivity(0);
		long before = System.currentTimeMillis();
		ServiceController<TimelineService> service = runService();
		Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("我" + string(com.veldalin.app.R.string.dynamic_item_title_new_tag),
				shadowOf(shown).getContentTitle().toString());
		assertEquals("靠谱", shadowOf(shown).getContentText().toString());
		int stored = UserSettings.getInstance().getInt("latest_timeline_id");
		assertTrue(stored > 0);

		service.destroy();
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The next alarm must fall five minutes after the run, within one second. That is at least
		// 300000 ms after the time taken before the run and under 301000 ms after now.
		long next = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
		assertTrue(next >= before + 5 * 60 * 1000 && next < System.currentTimeMillis() + 5 * 60 * 1000 + 1000);

		runService();
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
		assertEquals(stored, UserSettings.getInstance().getInt("latest_timeline_id"));
	}

	@Test
	public void signedOutFetchesNothing() throws Exception {
		seedFriendActivity(0);
		// An empty session string counts as signed out, so no notification is posted and the
		// stored id stays 0.
		UserSettings.getInstance().putString("session", "");
		runService().destroy();
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
		assertEquals(0, UserSettings.getInstance().getInt("latest_timeline_id"));
	}
}
