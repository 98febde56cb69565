package tv.veldalin.app;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;

/**
 * Sign-in screen: phone and password only; the code bar, code hint and confirmation field are
 * hidden.
 */
public class AuthenticationFragment$SignInFragment extends AuthenticationFragment$AuthFragment {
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
			EventBus.post(new FragmentEvent(new AuthenticationFragment$PasswordForgottenFragment()));
			break;
		}
	}

	@Override
	protected String getTitle() {
		return getString(R.string.auth_sign_in);
	}
}
