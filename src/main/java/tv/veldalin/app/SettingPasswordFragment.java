/*
 * Password change page. The three inputs share one PasswordTextWatcher that calls
 * updateSubmitState, so submit is enabled only while all three trimmed fields are non-empty. On
 * submit, a mismatched confirmation shows a toast. Otherwise the current and new passwords, the
 * stored uname as "cell" and the session cookie go to the reset endpoint while a loading dialog is
 * shown. PasswordResetCallback receives the reply. Going back pops the page and then hides the
 * keyboard.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.custom_views.ObservableEditText;
import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.KeyboardUtils;
import tv.veldalin.app.utilities.LoadingDialog;
import tv.veldalin.app.utilities.ResponseHandler;

public class SettingPasswordFragment extends SettingsFragment
{
    private ObservableEditText currentPasswordInput;
    private ObservableEditText newPasswordInput;
    private ObservableEditText confirmPasswordInput;
    private View submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.setting_content_reset_password, (ViewGroup) view.findViewById(R.id.settings_fragment_container));
        submitButton = contentView.findViewById(R.id.settings_reset_password_button);
        submitButton.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.friend_profile_title)).setText(R.string.settings_view_password);

        // One watcher serves all three inputs, so typing in any of them rechecks the submit state.
        PasswordTextWatcher textWatcher = new PasswordTextWatcher(this);
        currentPasswordInput = (ObservableEditText) contentView.findViewById(R.id.current_password);
        newPasswordInput = (ObservableEditText) contentView.findViewById(R.id.new_password);
        confirmPasswordInput = (ObservableEditText) contentView.findViewById(R.id.new_password_confirm);
        currentPasswordInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.settings_reset_password_button:
                // The values are trimmed before they are compared and sent, so "  abc " and "abc"
                // count as the same password.
                String currentPassword = currentPasswordInput.getText().toString().trim();
                String newPassword = newPasswordInput.getText().toString().trim();
                String confirmPassword = confirmPasswordInput.getText().toString().trim();
                // Only equality is checked here; no length or content rules are applied.
                if (!newPassword.equals(confirmPassword))
                {
                    CustomToast.buildToast(R.string.toast_password_not_match).show();
                }
                else
                {
                    resetPassword(currentPassword, newPassword);
                }
                break;
        }
    }

    /**
     * Example: current "old", new "x" and confirm "" leave the button disabled until the
     * confirmation has text.
     */
    final void updateSubmitState()
    {
        String currentPassword = currentPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        submitButton.setEnabled(!TextUtils.isEmpty(currentPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword));
    }

    private void resetPassword(String currentPassword, String newPassword)
    {
        HttpRequest request = new HttpRequest(ApiUrls.baseUrl(ApiEndpoint.USER_RSTPWD));
        request.addHeader("Cookie", "session=" + UserSettings.getInstance().getString("session"));
        String uname = UserSettings.getInstance().getString("uname");
        // The request body carries the stored uname under "cell", plus the current password and
        // the new password under "newpwd".
        JsonPostData userAuthData = new JsonPostData().put("cell", uname).put("password", currentPassword).put("newpwd", newPassword);
        request.post(userAuthData.toString(), new ResponseHandler(), new PasswordResetCallback(this));
        // The loading dialog is shown after the request has been queued.
        LoadingDialog.getInstance().showResource(R.string.reset_password_start);
    }

    @Override
    protected void goBack()
    {
        // The page is popped first and the keyboard is hidden afterwards.
        super.goBack();
        hideKeyboard();
    }

    private void hideKeyboard()
    {
        ObservableEditText view = null;
        if (currentPasswordInput.hasFocus())
        {
            view = confirmPasswordInput;
        }
        else if (newPasswordInput.hasFocus())
        {
            view = newPasswordInput;
        }
        else if (confirmPasswordInput.hasFocus())
        {
            view = confirmPasswordInput;
        }

        // If none of the inputs has focus, the keyboard is left as it is.
        if (view != null)
        {
            KeyboardUtils.hideKeyboard(view);
        }
    }
}
