/*
 * Shows timeline entries in a pull-to-refresh list. After inflation it parses the cached timeline
 * JSON, shows it or a loading indicator, and requests the newest page. Pulling down requests the
 * newest 20 entries, and pulling up requests 20 starting from the last shown entry; replies are
 * passed to a TimelineLoadListener. addToAdapter turns each JSON object into a TimelineEntry, and
 * taps post EventBus events that open an impression detail or a profile. The bus receiver is
 * registered only while the view is attached to a window.
 */
package tv.veldalin.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldalin.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.AppUpdater;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseHandler;

public class TimelineView extends RelativeLayout implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	PullToRefreshListView listView;
	/**
	 * Raw entries. refreshAdapter and saveTimeline work from this array, not from the adapter's
	 * rows.
	 */
	JSONArray timelineData = new JSONArray();
	/**
	 * Field initializers run after the superclass constructor, so getContext already returns the
	 * view's context here.
	 */
	TimelineAdapter adapter = new TimelineAdapter(this, getContext());
	private long lastRefreshTime = 0;
	/**
	 * Minimum spacing between refreshes, measured by scheduleRefresh.
	 */
	private static long refreshIntervalMs = 1000;
	private final TimelineEventHandler busReceiver = new TimelineEventHandler(
			this);
	/**
	 * Set by the first startAutoRefresh, so the update check runs once per view.
	 */
	boolean autoRefreshStarted;

	public TimelineView(Context context) {
		super(context);

	}

	public TimelineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public TimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// initialize UI components
		listView = (PullToRefreshListView) findViewById(R.id.timeline_list_view);
		listView.setAdapter(this.adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView();

		// load data from cache if exists
		try {
			// A cache string that fails to parse is logged and leaves the empty array, so the
			// loading indicator is shown.
			String timeline = CacheManager.getInstance().getCachedData(
					CacheType.TIMELINE);
			timelineData = new JSONArray(timeline);
		} catch (JSONException je) {
			Logger.debug("TimelineView", "onFinishInflate, " + je);
		}
		// Cached entries appear at once. In both cases refreshData(true) then requests the newest
		// page.
		if (hasTimelineData()) {
			refreshAdapter();
		} else {
			showLoading(true);
		}

		// load initial data
		refreshData(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister in onDetachedFromWindow, so bus events reach this view only
		// while it is attached.
		EventBus.register(busReceiver);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.unregister(busReceiver);
	}

	void showLoading(boolean show) {
		findViewById(R.id.loading_progressbar).setVisibility(show ? View.VISIBLE
				: View.GONE);
		// While loading, the list is INVISIBLE rather than GONE, so it keeps its place in the
		// layout.
		listView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TimelineEntry item = (TimelineEntry) parent
				.getItemAtPosition(position);
		// Entries without a contact are ignored. SYSTEM_MSG entries fall to the default case and
		// open nothing.
		if (item == null || item.contact == null) {
			return;
		}
		boolean mySelf = UserSettings.getInstance().getUid() == item.contact.userId;
		switch (item.type) {
		case NEW_IMPRESSION:
		case NEW_COMMENTS:
			DetailImpressionFragment f = DetailImpressionFragment
					.newInstance(item.commentId, true);
			f.setImpression(buildImpressionProfile(item));
			EventBus.post(new FragmentEvent(f));
			break;
		case NEW_TAG:
		case NEW_FRIEND: {
			// A tag entry opens the profile on its Label tab, passed as the enum's ordinal under
			// profile_page. The user's own entries switch to the MY page instead of opening a
			// friend profile.
			boolean forLabel = (item.type == NotificationType.NEW_TAG);
			if (mySelf) {
				PageSelectEvent event = new PageSelectEvent(PageType.MY);
				if (forLabel) {
					event.extras.putInt("profile_page",
							ProfileTab.Label.ordinal());
				}
				EventBus.post(event);
			} else {
				FriendProfileFragment profile = new FriendProfileFragment();
				profile.setFriend(item.contact);
				if (forLabel) {
					Bundle args = new Bundle();
					args.putInt("profile_page",
							ProfileTab.Label.ordinal());
					profile.setArguments(args);
				}
				EventBus.post(new FragmentEvent(profile));
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only the author and id are set. The id comes from gossipId, which addTimelineItem fills
	 * from "gossip_id" for impression and comment entries.
	 */
	private static Gossip buildImpressionProfile(TimelineEntry item) {
		Gossip g = new Gossip();
		g.setAuthor(item.contact);
		g.id = item.gossipId;
		return g;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Logger.debug("TimelineView", "onPullDownToRefresh");
		// Both pull directions stamp lastRefreshTime, which scheduleRefresh measures from.
		this.lastRefreshTime = System.currentTimeMillis();
		refreshData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Logger.debug("TimelineView", "onPullUpToRefresh");
		this.lastRefreshTime = System.currentTimeMillis();
		refreshData(false);
	}

	private void refreshAdapter() {
		if (hasTimelineData()) {
			// Rebuilds all rows from timelineData; with no data the adapter is left as it is.
			adapter.clear();
			addToAdapter(timelineData);
			adapter.notifyDataSetChanged();
		}
	}

	void addToAdapter(JSONArray timelineData) {
		// Each object is handled in its own try, so a bad entry is logged and skipped and the rest
		// are still added.
		for (int i = 0; i < timelineData.length(); i++) {
			try {
				JSONObject data = timelineData.getJSONObject(i);
				addTimelineItem(data);
			} catch (Exception ex) {
				Logger.debug("TimelineView", "addToAdapter, " + ex);
			}
		}
	}

	private void addTimelineItem(JSONObject data) {
		if (data == null)
			return;
		String name = data.optString("name", "");
		String content = data.optString("content");
		int id = data.optInt("id");
		long time = data.optLong("create");
		int atype = data.optInt("atype");
		int gossipId = data.optInt("gossip_id");
		int commentId = data.optInt("comment_id");
		// Drops entries without a positive create time or with an atype outside 1 to 5. optLong
		// and optInt give 0 when a key is missing, so an entry lacking create or atype is dropped.
		if (time <= 0 || atype < 1 || atype > 5)
			return;
		TimelineEntry info = new TimelineEntry();
		info.id = id;
		info.createTime = time;

		switch (atype) {
		// For every type the server's content string becomes uname, and content gets a localized
		// title. Only impression and comment entries keep gossipId, and only comments keep
		// commentId.
		case 1: // new friend
			info.type = NotificationType.NEW_FRIEND;
			info.uname = content;
			info.content = getResources().getString(
					R.string.dynamic_item_title_new_friend);
			break;
		case 2: // new impression
			info.type = NotificationType.NEW_IMPRESSION;
			info.uname = content;
			info.gossipId = gossipId;
			info.content = getResources().getString(
					R.string.dynamic_item_title_new_impression, 1);
			break;
		case 3: // new comment
			info.type = NotificationType.NEW_COMMENTS;
			info.content = getResources().getString(
					R.string.dynamic_item_title_new_comment, 1);
			info.uname = content;
			info.gossipId = gossipId;
			info.commentId = commentId;
			break;
		case 4: // new tag
			info.type = NotificationType.NEW_TAG;
			info.content = getResources().getString(
					R.string.dynamic_item_title_new_tag, 1);
			info.uname = content;
			break;
		case 5: // system message
			info.type = NotificationType.SYSTEM_MSG;
			info.content = getResources().getString(
					R.string.dynamic_item_title_system_msg);
			info.uname = content;
			break;
		}
		// fillContact writes into info.contact, so that object must already exist. A missing
		// contact object makes it throw before adapter.add, so the entry is not shown.
		JSONObject jsonContact = data.optJSONObject("contact");
		fillContact(info.contact, name, jsonContact);
		adapter.add(info);
	}

	static void fillContact(FriendProfile friend, String name,
			JSONObject jsonContact) {
		friend.name = name;
		friend.cellNumber = jsonContact.optString("tgtcell");
		friend.gossiped = jsonContact.optInt("gossiped") != 0;
		friend.hasNewGossip = jsonContact.optInt("new_gossip") != 0;

		// A contact without a user object throws here, and addToAdapter catches it.
		JSONObject jsonFriend = jsonContact.optJSONObject("user");
		friend.userId = jsonFriend.optInt("id");
		friend.gossipNum = jsonFriend.optInt("gossip_num");
		friend.registered = jsonFriend.optBoolean("registered");
	}

	private boolean hasTimelineData() {
		return timelineData != null && timelineData.length() > 0;
	}

	final void saveTimeline() {
		if (hasTimelineData()) {
			// Caches the whole array and records the first entry's id as latest_timeline_id. A
			// failure reading that id is ignored after the cache write has happened.
			CacheManager.getInstance().cacheData(CacheType.TIMELINE,
					timelineData.toString());
			try {
				UserSettings.getInstance().putInt("latest_timeline_id",
						timelineData.getJSONObject(0).optInt("id"));
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * A refresh asks from 0. Loading older entries sends the last row's id negated: a last id of
	 * 1234 gives since=-1234. An empty adapter also gives 0.
	 */
	private int getSinceId(boolean refresh) {
		int id = 0;
		if (!refresh && adapter.getCount() > 0) {
			id = ((TimelineEntry) adapter.getItem(adapter.getCount() - 1)).id * (-1);
		}
		return id;
	}

	final void refreshData(boolean refresh) {
		Logger.debug("TimelineView", "refreshData, latest = " + refresh);
		String session = UserSettings.getInstance().getString("session");
		String url = ApiUrls.url(ApiEndpoint.GOSSIP_TIMELINE, "") + "&since="
				+ getSinceId(refresh) + "&num=20";
		HttpRequest request = new HttpRequest(url);
		// The stored session is sent as a cookie, and the refresh flag goes to the listener that
		// handles the reply.
		request.addHeader("Cookie", "session=" + session);
		request.get(new ResponseHandler(), new TimelineLoadListener(this, refresh));
	}

	private void scheduleRefresh() {
		// Waits for whatever is left of the interval since the last pull. Example: 300 ms after a
		// pull the delay is 700 ms; after 1500 ms, or when no pull has happened yet, it is 0.
		this.postDelayed(new TimelineRefreshTask(this),
				Math.max(
						refreshIntervalMs
								- (System.currentTimeMillis() - this.lastRefreshTime),
						0));
	}

	final void startAutoRefresh() {
		// Every call hides the loading indicator and schedules a refresh; only the first call
		// starts the update check.
		showLoading(false);
		scheduleRefresh();
		if (autoRefreshStarted) {
			return;
		}
		autoRefreshStarted = true;
		AppUpdater.checkForUpdate(false);
	}
}
