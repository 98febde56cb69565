package tv.veldalin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.app.R;

/**
 * Password reset screen: phone, new password, confirmation and the code sent to the phone.
 */
public class AuthenticationFragment$PasswordForgottenFragment extends AuthenticationFragment$AuthFragment {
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
