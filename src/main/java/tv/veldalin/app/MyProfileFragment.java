package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import tv.veldalin.app.settings.UserSettings;

/**
 * The My tab: the signed-in user's own profile. ProfileTabEvent switches its page.
 */
public class MyProfileFragment extends FriendProfileFragment {
	private final ProfilePagerHandler pagerHandler = new ProfilePagerHandler(this);

	static FriendProfile self() {
		FriendProfile self = new FriendProfile();
		self.userId = UserSettings.getInstance().getUid();
		self.name = UserSettings.getInstance().getString("uname");
		self.registered = true;
		return self;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setFriend(self());
		super.onCreate(savedInstanceState);
		EventBus.register(pagerHandler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.unregister(pagerHandler);
	}

	/**
	 * The pager, attached first when the profile has not loaded yet, so that a page can be chosen
	 * before it does.
	 */
	public ViewPager getViewPager() {
		if (getPager().getAdapter() == null) {
			new ProfileLoadListener(this).attachPager();
		}
		return getPager();
	}
}
