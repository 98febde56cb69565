/*
 * Handles the password reset reply, dismissing the loading dialog first in both callbacks. On
 * success it posts ClearFriendsEvent and leaves the fragment; otherwise it shows the server's
 * error or a generic one.
 */
package tv.veldalin.app;

import com.veldalin.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.LoadingDialog;
import tv.veldalin.app.utilities.ResponseCallback;

class PasswordResetCallback implements ResponseCallback<String> {

    final SettingPasswordFragment fragment;

    PasswordResetCallback(SettingPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        LoadingDialog.getInstance().dismiss();
        CustomToast.buildToast(R.string.network_error).show();
    }

    @Override
    public void onResponse(String response) {
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (jsonResponse.optInt("err") == 0) {
                // ClearFriendsEvent leads MainEventHandler to log out and FriendsEventHandler to
                // empty the friends list.
                EventBus.post(new ClearFriendsEvent());
                fragment.goBack();
            } else {
                // Server errors go through ErrorMessages rather than a plain toast.
                ErrorMessages.showError(jsonResponse.optString("msg"));
            }
        } catch (JSONException e) {
            CustomToast.buildToast(R.string.reset_password_failed).show();
        }
    }

}
