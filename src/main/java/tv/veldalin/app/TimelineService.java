/*
 * Polls the server in the background for new timeline entries and raises one notification for the
 * newest. Each run checks that a session exists, the network is up and no activity holds window
 * focus. It then blocks on a fetch of up to 20 entries after the stored latest_timeline_id,
 * decrypts them and notifies from the first. When the service is destroyed, it sets an alarm to
 * start itself again five minutes later, so one start begins a chain of runs.
 */
package tv.veldalin.app;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldalin.app.R;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.DeviceInfo;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseHandler;

public class TimelineService extends IntentService {

	private static final String TAG = "TimelineService";
	private static final Context mContext = AppContext.getContext();
	/**
	 * 1000 ms × 60 × 5 = 300000 ms, the five-minute gap between a run's end and the next start.
	 */
	private static final long GET_TIMELINE_INTERVAL = 1000L * 60 * 5;
	private static final int TIMELINE_NOTIFICATION_ID = 1;

	public TimelineService() {
		super("TimelineServiceThread");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Logger.debugToFile(TAG, "onDestroy");

		super.onDestroy();
		// IntentService stops itself once its queue is empty, so onDestroy marks the end of each
		// run and is where the next run is scheduled, even when the run skipped the fetch.
		scheduleNextRunTime(System.currentTimeMillis() + GET_TIMELINE_INTERVAL);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		getNewTimeLine();
	}

	public void getNewTimeLine(){
		Logger.debugToFile(TAG, "getNewTimeLine");

		String session = UserSettings.getInstance().getString("session");
		boolean userHasLogin = !TextUtils.isEmpty(session);
		boolean networkAvailable = DeviceInfo.isNetworkAvailable();
		boolean appIsRunning = AppContext.getActivity() != null
				&& AppContext.getActivity().hasWindowFocus();
		// Any one failing condition skips the fetch; all three values are logged for tracing.
		if (!userHasLogin || !networkAvailable || appIsRunning) {
			Logger.debugToFile(TAG, "getNewTimeLine do nothing"
					+ "\n\t\t, user has login    = " + userHasLogin
					+ "\n\t\t, network connected = " + networkAvailable
					+ "\n\t\t, app is running    = " + appIsRunning);
			return;
		}

		int since = UserSettings.getInstance().getInt("latest_timeline_id");
		String urlString = ApiUrls.url(ApiEndpoint.GOSSIP_TIMELINE, "") + "&num=20&since=" + since;
		HttpRequest request = new HttpRequest(urlString);
		request.addHeader("Cookie", "session=" + session);
		String response = (String) request.execute(new ResponseHandler());
		handleResponse(response);
		Logger.debugToFile(TAG, "getNewTimeLine, since = " + since);
	}
	private void handleResponse(String response) {
		Logger.debugToFile(TAG, "getNewTimeLine, response = " + response);

		if (TextUtils.isEmpty(response)){
			return ;
		}

		try {
			JSONObject jsonObject = new JSONObject(response);
			CryptoUtils cryptoUtils = new CryptoUtils();
			// Only the first decrypted entry is used, and its id is stored as the new since value,
			// so the next run asks for entries after it.
			JSONArray statuses = cryptoUtils.decryptJsonArray(jsonObject);
			if (statuses.length() > 0) {
				JSONObject status = statuses.getJSONObject(0);
				String content = status.optString("content");
				int id = status.optInt("id");
				int atype = status.optInt("atype");
				String uname = status.optString("name");
				// Type 1 appends the new-friend suffix to the name and replaces the body with a
				// fixed message. Types 2 to 4 append their own suffix and keep the content. Any
				// other type leaves both unchanged.
				switch (atype) {
					case 1: {
						uname += getResources().getString(R.string.dynamic_item_title_new_friend);
						content = getResources().getString(R.string.new_timeline_notification_reg_cnt);
						break;
					}
					case 2: {
						uname += getResources().getString(R.string.dynamic_item_title_new_impression);
						break;
					}
					case 3: {
						uname += getResources().getString(R.string.dynamic_item_title_new_comment);
						break;
					}
					case 4: {
						uname += getResources().getString(R.string.dynamic_item_title_new_tag);
						break;
					}
				}
				UserSettings.getInstance().putInt("latest_timeline_id", id);
				showNotification(uname, content);
			}
		} catch (Exception e) {
			Logger.debugToFile(TAG, "onHttpSuccess: " + e);
		}
	}

	@Deprecated
	private void showNotification(String uname, String content) {
		Logger.debugToFile(TAG, "showNotification");

		String tickerText = mContext.getString(R.string.new_timeline_notification);
		Intent intent = new Intent(Intent.ACTION_VIEW, null, mContext, MainActivity.class);
		PendingIntent contentIntent = PendingIntent
				.getActivity(mContext, 0, intent, 0);

		Notification notification = new Notification.Builder(mContext).setSmallIcon(R.drawable.app_icon)
				.setTicker(tickerText).setWhen(System.currentTimeMillis())
				.setContentTitle(uname).setContentText(content).setContentIntent(contentIntent).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_INSISTENT;

		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling and then notifying on the same id keeps at most one timeline notification,
		// replaced on each run.
		manager.cancel(TIMELINE_NOTIFICATION_ID);
		manager.notify(TIMELINE_NOTIFICATION_ID, notification);
	}

	private void scheduleNextRunTime(final long nextRunTime) {
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, getClass());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, and set replaces
		// any alarm already scheduled for it, so only one next run is pending. RTC does not wake a
		// sleeping device.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.set(AlarmManager.RTC, nextRunTime, pendingIntent);

		Logger.debugToFile(TAG, "scheduleNextRunTime\n");
	}

}
