package tv.veldalin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;

/**
 * Code entry screen for sign-up; the sign-up request must be set through setRequest before it is
 * shown.
 */
public class AuthenticationFragment$VCodeFragment extends AuthenticationFragment$AuthFragment {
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
