package tv.veldalin.app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the pages of a profile; each page builds its own view.
 */
public class ProfilePagerAdapter extends PagerAdapter {
	private final Context context;
	private final PagerItem[] pages;

	public ProfilePagerAdapter(Context context, PagerItem... pages) {
		this.context = context;
		this.pages = pages;
	}

	public PagerItem getPage(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = pages[position].createView(context);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		pages[position].destroyView(context);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
