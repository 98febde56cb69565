package tv.veldalin.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.veldalin.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager page with a user's labels. Labels set before the view exists are shown when it is built.
 */
public class ProfileLabelsPage implements PagerItem {
	private final List<ProfileTag> labels = new ArrayList<ProfileTag>();
	private FriendProfile profile;
	private View view;
	private TagContainerView container;

	public void setProfile(FriendProfile profile) {
		this.profile = profile;
	}

	public void setLabels(List<ProfileTag> tags) {
		labels.clear();
		labels.addAll(tags);
		if (container != null) {
			container.setLabels(labels);
		}
	}

	public void removeLabel() {
		labels.clear();
		if (container != null) {
			container.clearLabels();
		}
	}

	@Override
	public View createView(Context context) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.friend_profile_label, null);
			container = (TagContainerView) view.findViewById(R.id.tag_container);
		}
		container.setProfile(profile);
		container.setLabels(labels);
		return view;
	}

	@Override
	public void destroyView(Context context) {
	}

	@Override
	public int getViewId() {
		return R.id.friend_profile_select_label;
	}

	@Override
	public void onHide() {
	}
}
