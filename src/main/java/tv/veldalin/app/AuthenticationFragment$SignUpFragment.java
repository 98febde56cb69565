package tv.veldalin.app;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;

/**
 * Sign-up screen: phone and password plus the licence link; the code is entered on the next
 * screen.
 */
public class AuthenticationFragment$SignUpFragment extends AuthenticationFragment$AuthFragment {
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
			AuthenticationFragment$VCodeFragment vCodeFragment = new AuthenticationFragment$VCodeFragment();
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
