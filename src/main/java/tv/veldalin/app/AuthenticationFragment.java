package tv.veldalin.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.veldalin.app.R;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.KeyboardUtils;
import tv.veldalin.app.utilities.LoadingDialog;
import tv.veldalin.app.utilities.TextHelper;

/**
 * Welcome screen: auto-scrolling guide pages with one indicator point per page, plus buttons that
 * open sign-in or sign-up.
 */
public class AuthenticationFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private List pageViews;
	private ImageView[] pointViews;
	private ViewPagerAdapter pagerAdapter;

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
		pagerAdapter = new ViewPagerAdapter(this, pageViews);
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
			EventBus.post(new FragmentEvent(new SignInFragment()));
			break;
		case R.id.auth_sign_up_button:
			EventBus.post(new FragmentEvent(new SignUpFragment()));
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
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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

	/**
	 * Shared sign form for sign-in, sign-up, code entry and password reset; subclasses hide the fields
	 * they don't use and handle their own submit and resend clicks.
	 */
	public static abstract class AuthFragment extends Fragment implements View.OnClickListener, ActionCallback {
		protected EditText usernameInput;
		protected EditText passwordInput;
		protected EditText confirmPasswordInput;
		protected EditText vcodeInput;
		protected TextView submitButton;
		protected TextView resendVcodeButton;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.auth_sign_page, container,
					false);

			view.findViewById(R.id.back_button).setOnClickListener(this);
			String title = getTitle();
			((TextView) view.findViewById(R.id.action_bar_title)).setText(title);

			passwordInput = (EditText) view.findViewById(R.id.user_password);
			usernameInput = (EditText) view.findViewById(R.id.user_name);
			confirmPasswordInput = (EditText) view.findViewById(R.id.user_password_confirm);
			vcodeInput = (EditText) view.findViewById(R.id.vcode_edit_text);
			passwordInput.addTextChangedListener(textWatcher);
			usernameInput.addTextChangedListener(textWatcher);
			confirmPasswordInput.addTextChangedListener(textWatcher);
			vcodeInput.addTextChangedListener(textWatcher);

			submitButton = (TextView) view.findViewById(R.id.auth_sign_up_in);
			submitButton.setOnClickListener(this);
			// Both buttons start disabled and nothing in this class enables them, so that is left to
			// the text watcher attached above.
			submitButton.setEnabled(false);

			resendVcodeButton = (TextView) view.findViewById(R.id.auth_resend_vcode);
			resendVcodeButton.setOnClickListener(this);
			resendVcodeButton.setEnabled(false);

			return view;
		}

		@Override
		public void onClick(View v) {
			// Only the back button is handled here; subclasses call super first and then handle their
			// own ids.
			switch (v.getId()) {
			case R.id.back_button:
				goBack();
				break;
			default:
				break;
			}
		}

		protected abstract String getTitle();

		public void onRequestStarted() {
		}

		@Override
		public void onFailure(ResultCode resultCode, String msg) {
			// The progress dialog is dismissed before any error is shown.
			hideProgress();
			switch (resultCode) {
			case SeverReply:
				ErrorMessages.showError(msg);
				break;
			case NetWork:
				CustomToast.buildToast(R.string.network_error).show();
				break;
			default:
				CustomToast.buildToast(R.string.err_msg_unkown_error).show();
				break;
			}
		}

		@Override
		public void onSuccess() {
		}

		@Override
		public void onCancel() {
			hideProgress();
			goBack();
			// The screen is popped first, then the trimmed username is posted with the reload.
			EventBus.post(new ReloadEvent(usernameInput.getText().toString().trim()));
		}

		@Override
		public void onComplete() {
			hideProgress();
			CustomToast.buildToast(R.string.auth_vcode_send_out).show();
		}

		protected void goBack() {
			getFragmentManager().popBackStack();
			hideKeyboard();
		}

		private void hideKeyboard() {
			EditText focusedInput;
			// Falls back to the confirm field when no other input has focus, so some field always has
			// its keyboard hidden.
			if (passwordInput.hasFocus()) {
				focusedInput = passwordInput;
			} else if (usernameInput.hasFocus()) {
				focusedInput = usernameInput;
			} else if (vcodeInput.hasFocus()) {
				focusedInput = vcodeInput;
			} else {
				focusedInput = confirmPasswordInput;
			}
			focusedInput.clearFocus();
			KeyboardUtils.hideKeyboard(focusedInput);
		}

		protected void showProgress(int resId) {
			LoadingDialog.getInstance().showResource(resId);
		}

		protected void hideProgress() {
			LoadingDialog.getInstance().dismiss();
		}

		protected boolean isInputValid() {
			// Base rule: a valid phone and a 6 to 15 character password, both trimmed; subclasses add
			// to or replace it.
			return AuthenticationFragment.isValidPhone(usernameInput.getText().toString().trim()) && AuthenticationFragment.isValidPassword(passwordInput.getText().toString().trim());
		}

		protected boolean canResend() {
			// Resend is never allowed by default; only screens that send codes override this.
			return false;
		}

		/**
		 * Created with the instance, before onCreateView attaches it to all four inputs.
		 */
		private final TextWatcher textWatcher = new AuthInputWatcher(this);

	}

	/**
	 * Password reset screen: phone, new password, confirmation and the code sent to the phone.
	 */
	public static class PasswordForgottenFragment extends AuthFragment {
		/**
		 * Cancelled in onDestroy so the countdown does not outlive the fragment.
		 */
		private final ResendCodeTimer resendTimer = new ResendCodeTimer(this, 100);

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);

			view.findViewById(R.id.vcode_sent_out_hint).setVisibility(View.GONE);
			view.findViewById(R.id.auth_info).setVisibility(View.GONE);
			view.findViewById(R.id.auth_forget_password).setVisibility(View.GONE);

			submitButton.setText(R.string.auth_submit);

			passwordInput.setHint(R.string.auth_find_password_hint);

			usernameInput.requestFocus();

			resendVcodeButton.setText(R.string.auth_send_vcode_button);

			return view;
		}

		@Override
		protected String getTitle() {
			return getString(R.string.auth_find_password);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			resendTimer.cancel();
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.auth_sign_up_in:
				showProgress(R.string.auth_signing_in);
				String phone = usernameInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				String vcode = vcodeInput.getText().toString().trim();
				// The reset goes through startAuth like sign-in, with the typed code as the third
				// argument.
				AuthManager authManager = new AuthManager(SignState.To_RstPwd,
						this);
				authManager.startAuth(phone, password, vcode);
				break;
			case R.id.auth_resend_vcode:
				requestVcode();
				break;
			}
		}

		@Override
		protected boolean isInputValid() {
			// Adds a six-digit code and a confirmation that matches the password, both compared after
			// trimming.
			return super.isInputValid()
					&& AuthenticationFragment.isValidVcode(vcodeInput.getText().toString().trim())
					&& confirmPasswordInput.getText().toString().trim()
							.equals(passwordInput.getText().toString().trim());
		}

		@Override
		protected boolean canResend() {
			// A code can only be requested for a valid phone and while no resend countdown is running.
			return !resendTimer.isRunning()
					&& AuthenticationFragment.isValidPhone(usernameInput.getText().toString().trim());
		}

		@Override
		public void onCancel() {
			super.onCancel();
			// super.onCancel already pops once, so a cancel here pops two back stack entries.
			getFragmentManager().popBackStack();
		}

		private void requestVcode() {
			// The timer starts before the request, so resend stays blocked even if the request fails.
			resendTimer.startTimer();
			AuthManager manager = new AuthManager(SignState.To_RstPwd, this);
			manager.requestVerifyCode(usernameInput.getText().toString().trim());
		}
	}

	/**
	 * Sign-in screen: phone and password only; the code bar, code hint and confirmation field are
	 * hidden.
	 */
	public static class SignInFragment extends AuthFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);

			view.findViewById(R.id.vcode_sent_out_hint).setVisibility(View.GONE);
			view.findViewById(R.id.vcode_input_bar).setVisibility(View.GONE);
			view.findViewById(R.id.auth_info).setVisibility(View.GONE);

			passwordInput.setHint(R.string.auth_sign_in_password);
			confirmPasswordInput.setVisibility(View.GONE);

			submitButton.setText(R.string.auth_sign_in);

			TextView textView = (TextView) view.findViewById(R.id.auth_forget_password);
			textView.setOnClickListener(this);
			// The reminder text is an HTML resource rendered as styled text; clicking it opens the
			// reset screen.
			textView.setText(Html.fromHtml(getResources().getString(R.string.auth_password_remind)));

			return view;
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.auth_sign_up_in:

				showProgress(R.string.auth_signing_in);
				String username = usernameInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				AuthManager authManager = new AuthManager(SignState.To_SignIn,
						this);
				// Sign-in sends no code, so an empty string is passed.
				authManager.startAuth(username, password, "");
				break;
			case R.id.auth_forget_password:
				EventBus.post(new FragmentEvent(new PasswordForgottenFragment()));
				break;
			}
		}

		@Override
		protected String getTitle() {
			return getString(R.string.auth_sign_in);
		}
	}

	/**
	 * Sign-up screen: phone and password plus the licence link; the code is entered on the next
	 * screen.
	 */
	public static class SignUpFragment extends AuthFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);

			view.findViewById(R.id.vcode_sent_out_hint).setVisibility(View.GONE);
			view.findViewById(R.id.vcode_input_bar).setVisibility(View.GONE);
			view.findViewById(R.id.auth_forget_password).setVisibility(View.GONE);

			confirmPasswordInput.setVisibility(View.GONE);

			submitButton.setText(R.string.auth_sign_up);

			TextView info = (TextView) view.findViewById(R.id.auth_info);
			info.setOnClickListener(this);
			info.setText(Html.fromHtml(getResources().getString(R.string.auth_introduction)));

			return view;
		}

		@Override
		protected String getTitle() {
			return getString(R.string.auth_sign_up);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.auth_sign_up_in:
				showProgress(R.string.auth_signing_up);
				String phone = usernameInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				AuthManager request = new AuthManager(SignState.To_SignUp, this);
				// The same AuthManager is handed to the code screen so the code is later submitted
				// through this request.
				request.startAuth(phone, password, "");
				VCodeFragment vCodeFragment = new VCodeFragment();
				vCodeFragment.setRequest(request);
				// The code screen opens at once, without waiting for the request result.
				EventBus.post(new FragmentEvent(vCodeFragment));
				break;
			case R.id.auth_info:
				EventBus.post(new FragmentEvent(TextViewFragment.newInstance(R.string.licence_title, R.string.licence_content, true)));
				break;
			default:
				break;
			}
		}

		@Override
		public void onCancel() {
			super.onCancel();
			// super.onCancel already pops once, so a cancel here pops two back stack entries.
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * Code entry screen for sign-up; the sign-up request must be set through setRequest before it is
	 * shown.
	 */
	public static class VCodeFragment extends AuthFragment {
		private final ResendCodeTimer resendTimer = new ResendCodeTimer(this, 100);
		private AuthManager request = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);

			view.findViewById(R.id.auth_info).setVisibility(View.GONE);
			view.findViewById(R.id.auth_forget_password).setVisibility(View.GONE);

			passwordInput.setVisibility(View.GONE);
			usernameInput.setVisibility(View.GONE);
			confirmPasswordInput.setVisibility(View.GONE);

			submitButton.setText(R.string.auth_submit);
			TextView vcodeSendOutHint = (TextView) view.findViewById(R.id.vcode_sent_out_hint);
			// Without a request the hint shows an empty phone.
			String phone = request == null ? "" : request.getUserName();
			vcodeSendOutHint.setText(getString(R.string.auth_vcode_text, phone));

			vcodeInput.requestFocus();

			// Starting the countdown on open keeps resend blocked from the moment the screen appears.
			resendTimer.startTimer();

			return view;
		}

		@Override
		protected String getTitle() {
			return getString(R.string.auth_input_vcode_title);
		}

		@Override
		protected boolean isInputValid() {
			// Replaces the base check, since the phone and password inputs are hidden here.
			return AuthenticationFragment.isValidVcode(vcodeInput.getText().toString().trim());
		}

		@Override
		protected boolean canResend() {
			return !resendTimer.isRunning();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			resendTimer.cancel();
			// Drops the request so it is not held after the fragment is destroyed.
			request = null;
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.auth_sign_up_in:
				showProgress(R.string.auth_signing_up);
				request.signUp(vcodeInput.getText().toString().trim());
				break;
			case R.id.auth_resend_vcode:
				requestVcode();
				break;
			}
		}

		public void setRequest(AuthManager request) {
			this.request = request;
		}

		private void requestVcode() {
			resendTimer.startTimer();
			// Resend uses its own manager in state None, with the phone taken from the sign-up
			// request.
			AuthManager manager = new AuthManager(SignState.None, this);
			manager.requestVerifyCode(request.getUserName());
		}
	}

	/**
	 * Serves a fixed list of prebuilt page views; pages are added and removed, never recreated.
	 */
	public static class ViewPagerAdapter extends PagerAdapter {

		final AuthenticationFragment fragment;
		private List pages;

		public ViewPagerAdapter(AuthenticationFragment fragment, List views) {
			super();
			this.fragment = fragment;
			pages = views;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {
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
		public void restoreState(Parcelable parcelable, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the position is not restored.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
