/*
 * A settings panel inflated from layout. Once inflation finishes, it wires six action rows to
 * itself and fills in the version label. Each click then becomes an event posted on EventBus: the
 * navigation rows post a FragmentEvent carrying a new fragment, the invite row posts a ShareEvent,
 * and logout posts a ClearFriendsEvent. Only the update check runs in place instead of posting.
 */
package tv.veldalin.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.app.R;

import tv.veldalin.app.share.ShareData;
import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.AppUpdater;

public class SettingsView extends LinearLayout implements View.OnClickListener {

	public SettingsView(Context context) {
		super(context);
	}

	public SettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SettingsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		// Children exist only after inflation, so the lookups happen here rather than in the
		// constructors. Every id looked up must be present in the layout, or the call made on the
		// lookup result fails.
		super.onFinishInflate();

		this.findViewById(R.id.settings_view_reset_password).setOnClickListener(this);
		this.findViewById(R.id.settings_view_feedback).setOnClickListener(this);
		this.findViewById(R.id.settings_view_frequent).setOnClickListener(this);
		this.findViewById(R.id.settings_view_check).setOnClickListener(this);
		this.findViewById(R.id.settings_view_invite).setOnClickListener(this);
		this.findViewById(R.id.settings_view_logout).setOnClickListener(this);
		
		TextView version = (TextView) this.findViewById(R.id.settings_view_version);
		// The version label is a format resource with the value of AppContext.getVersion()
		// substituted in.
		String text = this.getResources().getString(R.string.settings_view_version,
				AppContext.getVersion());
		version.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settings_view_reset_password: {
				EventBus.post(new FragmentEvent(new SettingPasswordFragment()));
				break;
			}
			case R.id.settings_view_feedback: {
				EventBus.post(new FragmentEvent(new UmengFeedbackFragment()));
				break;
			}
			case R.id.settings_view_frequent: {
				EventBus.post(new FragmentEvent(new SettingFrequentFragment()));
				break;
			}
			case R.id.settings_view_check: {
				AppUpdater.checkForUpdate(true);
				break;
			}
			case R.id.settings_view_invite: {
				// The URL is kept in its own field and also appended to the text, so the shared
				// text is the invite message directly followed by the invite link.
				Resources res = this.getResources();
				ShareData data = new ShareData();
				data.title = res.getString(R.string.invite_title);
				data.text = res.getString(R.string.invite_message);
				data.url = res.getString(R.string.invite_url);
				data.text += data.url;
				EventBus.post(new ShareEvent(data));
				break;
			}
			case R.id.settings_view_logout: {
				EventBus.post(new ClearFriendsEvent());
				break;
			}
		}
	}
}
