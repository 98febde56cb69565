package tv.veldalin.app;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of prebuilt page views; pages are added and removed, never recreated.
 */
public class AuthenticationFragment$ViewPagerAdapter extends PagerAdapter {

	final AuthenticationFragment fragment;
	private List pages;

	public AuthenticationFragment$ViewPagerAdapter(AuthenticationFragment fragment, List views) {
		super();
		this.fragment = fragment;
		pages = views;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) pages.get(position), 0);
		// The page view itself is the key object, which is why isViewFromObject compares identity.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so the position is not restored.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
