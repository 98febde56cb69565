package tv.veldalin.app;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
	final SettingPasswordFragment fragment;

	PasswordTextWatcher(SettingPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateSubmitState();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
