/*
 * Renders one timeline entry as a row. onFinishInflate looks up the child views once. setData
 * copies the entry's name, title and relative time into them, then updateViews shows only the text
 * view that matches the entry type and sets its icon and text. Tapping the name opens the
 * contact's profile through EventBus, or switches to the user's own page when the contact is the
 * signed-in user.
 */
package tv.veldalin.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.app.R;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.TextHelper;

public class TimelineViewItem extends RelativeLayout implements View.OnClickListener {

	private TextView nameView;

	private TextView titleView;

	private TextView timeView;

	private TextView impressionView;

	private TextView commentView;

	private TextView newFriendView;

	private TextView labelView;

	private TextView systemView;

	private ImageView iconView;

	/**
	 * Seven tag backgrounds, chosen by entry id modulo the array length: an id of 10 gives index
	 * 3, the fourth drawable.
	 */
	private int[] labelBackgrounds = { R.drawable.label1_background,
			R.drawable.label2_background, R.drawable.label3_background,
			R.drawable.label4_background, R.drawable.label5_background,
			R.drawable.label6_background, R.drawable.label7_background };

	private NotificationType itemType;

	private TimelineEntry data;

	public TimelineViewItem(Context context) {
		super(context);
	}

	public TimelineViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimelineViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// initialize UI components
		nameView = (TextView) findViewById(R.id.time_line_item_name);

		titleView = (TextView) findViewById(R.id.time_line_item_title);

		timeView = (TextView) findViewById(R.id.time_line_item_time);

		impressionView = (TextView) findViewById(R.id.time_line_item_impression);

		commentView = (TextView) findViewById(R.id.time_line_item_comment);

		newFriendView = (TextView) findViewById(R.id.time_line_item_new_friend);

		systemView = (TextView) findViewById(R.id.time_line_item_system);

		labelView = (TextView) findViewById(R.id.time_line_item_label);

		iconView = (ImageView) findViewById(R.id.time_line_item_icon);

		nameView.setOnClickListener(this);
	}

	/**
	 * Must run after onFinishInflate, since it uses the views found there. The entry's contact
	 * must not be null.
	 */
	public void setData(TimelineEntry data) {
		this.data = data;
		// The type is kept separately because updateViews and openProfile branch on it.
		itemType = data.type;

		nameView.setText(data.contact.getName());
		titleView.setText(data.content);
		timeView.setText(TextHelper.formatRelativeTime(data.createTime));

		updateViews();
	}

	public TimelineEntry getData() {
		return data;
	}

	private void updateViews() {

		// Every type-specific view is hidden unless it matches, so a reused row does not keep the
		// previous entry's text visible.
		impressionView.setVisibility(itemType == NotificationType.NEW_IMPRESSION ? View.VISIBLE
				: View.GONE);
		commentView.setVisibility(itemType == NotificationType.NEW_COMMENTS ? View.VISIBLE
				: View.GONE);
		newFriendView.setVisibility(itemType == NotificationType.NEW_FRIEND ? View.VISIBLE
				: View.GONE);
		labelView.setVisibility(itemType == NotificationType.NEW_TAG ? View.VISIBLE
				: View.GONE);
		systemView
				.setVisibility(itemType == NotificationType.SYSTEM_MSG ? View.VISIBLE
						: View.GONE);
		switch (itemType) {
		case NEW_FRIEND:// new friend
			iconView.setImageResource(R.drawable.timeline_friends);
			// The new-friend text is a fixed HTML string resource, not the entry's uname.
			newFriendView.setText(Html.fromHtml(getResources().getString(
					R.string.dynamic_item_add_tag_impression)));
			break;
		case NEW_IMPRESSION:// new impression
			iconView.setImageResource(R.drawable.timeline_impression);

			impressionView.setText(data.uname);
			break;
		case NEW_COMMENTS:// new comment
			iconView.setImageResource(R.drawable.timeline_comment);

			commentView.setText(data.uname);
			break;
		case NEW_TAG:// new tag
			iconView.setImageResource(R.drawable.timeline_tag);

			labelView.setText(data.uname);
			labelView.setBackgroundResource(labelBackgrounds[data.id
					% labelBackgrounds.length]);
			break;
		case SYSTEM_MSG:// system message
			iconView.setImageResource(R.drawable.timeline_system);

			systemView.setText(data.uname);
			// System messages clear the name that setData filled in.
			nameView.setText("");
			break;
		default:
			Logger.debug("TimelineViewItem", "ERROR: time line type error, type = "
					+ itemType);
			break;
		}

	}

	public NotificationType getType() {
		return this.itemType;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.time_line_item_name) {
			openProfile();
		}
	}

	public void openProfile() {
		// Tag entries start the profile on its Label tab. The user's own entries switch to the MY
		// page, and others open a FriendProfileFragment.
		boolean forLabel = (itemType == NotificationType.NEW_TAG);
		boolean mySelf = data.contact.getUserId() == UserSettings
				.getInstance().getUid();
		if (mySelf) {
			PageSelectEvent event = new PageSelectEvent(PageType.MY);
			if (forLabel) {
				event.extras.putInt("profile_page",
						ProfileTab.Label.ordinal());
			}
			EventBus.post(event);
		} else {
			FriendProfileFragment profile = new FriendProfileFragment();
			profile.setFriend(this.data.contact);
			if (forLabel) {
				Bundle args = new Bundle();
				args.putInt("profile_page",
						ProfileTab.Label.ordinal());
				profile.setArguments(args);
			}
			EventBus.post(new FragmentEvent(profile));
		}
	}
}
