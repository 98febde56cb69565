package tv.veldalin.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.veldalin.app.R;

import tv.veldalin.app.utilities.TextHelper;

/**
 * Welcome screen: auto-scrolling guide pages with one indicator point per page, plus buttons that
 * open sign-in or sign-up.
 */
public class AuthenticationFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private List pageViews;
	private ImageView[] pointViews;
	private AuthenticationFragment$ViewPagerAdapter pagerAdapter;

	private Handler scrollHandler;
	long scrollDelay = 2000;
	private boolean autoScrolling = false;
	private int pendingPage = 0;

	private int currentPoint;

	/**
	 * One guide page and one indicator point are built per entry, so the points layout needs at
	 * least this many child views.
	 */
	private static final int guideImageResIds[] = { R.drawable.guide_1,
			R.drawable.guide_2, R.drawable.guide_3 };

	// Lets the scroll handler schedule the next page change.
	static void scheduleScroll(AuthenticationFragment fragment, long delay) {
		fragment.scheduleScroll(delay);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.auth_welcome_page, container, false);
		view.findViewById(R.id.auth_sign_in_button).setOnClickListener(this);
		view.findViewById(R.id.auth_sign_up_button).setOnClickListener(this);
		pageViews = new ArrayList();
		LinearLayout.LayoutParams pageViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < guideImageResIds.length; ++i) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(pageViewLayoutParams);
			imageView.setImageResource(guideImageResIds[i]);
			pageViews.add(imageView);
		}
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pagerAdapter = new AuthenticationFragment$ViewPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Must exist before startAutoScroll, which posts to this handler straight away.
		scrollHandler = new AuthHandler(this);
		startAutoScroll();

		setupPoints(view);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auth_sign_in_button:
			EventBus.post(new FragmentEvent(new AuthenticationFragment$SignInFragment()));
			break;
		case R.id.auth_sign_up_button:
			EventBus.post(new FragmentEvent(new AuthenticationFragment$SignUpFragment()));
			break;
		default:
			// The indicator points carry their page index as the tag.
			viewPager.setCurrentItem((Integer) v.getTag());
			break;
		}
	}

	private void setupPoints(View view) {
		LinearLayout group = (LinearLayout) view.findViewById(R.id.points);
		pointViews = new ImageView[guideImageResIds.length];
		for (int i = 0; i < guideImageResIds.length; i++) {
			// Points are the existing children of the points layout, in order, so child i stands
			// for page i.
			pointViews[i] = (ImageView) group.getChildAt(i);
			pointViews[i].setBackgroundResource(R.drawable.points_normal);
			pointViews[i].setEnabled(true);
			pointViews[i].setOnClickListener(this);
			pointViews[i].setTag(i);
		}

		// Page 0 starts selected; the selected point is disabled so it ignores clicks.
		currentPoint = 0;
		pointViews[currentPoint].setBackgroundResource(R.drawable.points_selected);
		pointViews[currentPoint].setEnabled(false);
	}

	private void selectPoint(int page) {
		// Out-of-range pages and the already selected page are ignored, so exactly one point is
		// highlighted and disabled at a time.
		if (page >= 0 && page <= guideImageResIds.length - 1 && currentPoint != page) {
			pointViews[page].setEnabled(false);
			pointViews[currentPoint].setBackgroundResource(R.drawable.points_normal);
			pointViews[currentPoint].setEnabled(true);
			pointViews[page].setBackgroundResource(R.drawable.points_selected);
			currentPoint = page;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		selectPoint(position);
	}

	public void startAutoScroll() {
		autoScrolling = true;
		scheduleScroll(scrollDelay);
	}

	private void scheduleScroll(long delay) {
		// Dropping any pending message 0 first keeps at most one scroll queued, so repeated calls
		// restart the delay instead of stacking.
		scrollHandler.removeMessages(0);
		scrollHandler.sendEmptyMessageDelayed(0, delay);
	}

	public void scrollToNext() {

		int currPage = viewPager.getCurrentItem();
		// wrap around to the first page
		if (currPage == viewPager.getChildCount())
			currPage = -1;
		currPage++;
		viewPager.setCurrentItem(currPage, true);
	}

	static boolean isValidPhone(String phone) {
		return TextHelper.isValidPhone(phone);
	}

	static boolean isValidPassword(String password) {
		// Accepts 6 to 15 characters: "abcde" (5) fails, "abcdef" (6) passes, 16 characters fail.
		return 5 < password.length() && password.length() < 16;
	}

	static boolean isValidVcode(String vcode) {
		// Null or empty fails; otherwise exactly six digits, so "012345" passes while "12345" and
		// "12345a" fail.
		return !TextUtils.isEmpty(vcode) && vcode.matches("\\d{6}");
	}

}
