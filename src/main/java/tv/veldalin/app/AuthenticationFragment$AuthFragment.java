package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.app.R;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.KeyboardUtils;
import tv.veldalin.app.utilities.LoadingDialog;

/**
 * Shared sign form for sign-in, sign-up, code entry and password reset; subclasses hide the fields
 * they don't use and handle their own submit and resend clicks.
 */
public abstract class AuthenticationFragment$AuthFragment extends Fragment implements View.OnClickListener, ActionCallback {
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
