package tv.veldalin.app;

import android.view.View;

import com.veldalin.app.R;

/**
 * Fills a profile screen from the first page of its user's profile: pages, counts and cache. The
 * first reply also attaches the pager and its tabs.
 */
class ProfileLoadListener implements ImpressionListener {
	final FriendProfileFragment fragment;

	ProfileLoadListener(FriendProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemsLoaded(FriendDetail detail, boolean firstPage) {
		if (fragment.destroyed) {
			return;
		}
		if (firstPage) {
			fragment.impressionList.replaceImpressions(detail.gossips);
			fragment.labelList.setLabels(detail.tags);
			CacheManager.getInstance().cacheData(CacheType.FRIEND_PROFILE, detail.json);
		} else {
			fragment.impressionList.appendImpressions(detail.gossips);
		}
		fragment.impressNumText.setText(Integer.toString(detail.gossipNum));
		fragment.labelNumText.setText(Integer.toString(detail.tagNum));
		if (fragment.pager.getAdapter() == null) {
			attachPager();
		}
	}

	void attachPager() {
		fragment.impressionList.setProfile(fragment.friend);
		fragment.labelList.setProfile(fragment.friend);
		fragment.pager.setAdapter(new ProfilePagerAdapter(fragment.getActivity(),
				fragment.impressionList, fragment.labelList));
		fragment.pager.setOnPageChangeListener(fragment);
		View impressTab = fragment.rootView.findViewById(R.id.friend_profile_select_impress);
		impressTab.setTag(0);
		impressTab.setOnClickListener(fragment);
		View labelTab = fragment.rootView.findViewById(R.id.friend_profile_select_label);
		labelTab.setTag(1);
		labelTab.setOnClickListener(fragment);
		fragment.pager.setCurrentItem(fragment.profilePage);
		fragment.onPageSelected(fragment.pager.getCurrentItem());
	}

	@Override
	public void onLoadFinished() {
		if (!fragment.destroyed) {
			fragment.setLoading(false);
		}
	}

	@Override
	public void onLoadError() {
	}
}
