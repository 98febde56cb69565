package tv.veldalin.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables a sign form's submit and resend buttons as its inputs allow.
 */
class AuthInputWatcher implements TextWatcher {
	final AuthenticationFragment.AuthFragment fragment;

	AuthInputWatcher(AuthenticationFragment.AuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.submitButton.setEnabled(fragment.isInputValid());
		fragment.resendVcodeButton.setEnabled(fragment.canResend());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
