/*
 * Handles the submit reply for SubmitFragment. Success closes the fragment, hands the content and
 * reply to its callback, and clears the content. Errors show a toast, and the loading dialog is
 * dismissed in every case.
 */
package tv.veldalin.app;

import com.veldalin.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.ResponseCallback;

class SubmitCallback implements ResponseCallback<String> {

    final SubmitFragment fragment;

    SubmitCallback(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        CustomToast.buildToast(R.string.network_error).show();
        // Network and parse failures call onSubmitted, but a server error reply does not.
        fragment.onSubmitted();
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.optInt("err") == 0) {
                fragment.onCancel();
                if (fragment.callback != null) {
                    fragment.callback.onResult(fragment.content, responseJson);
                }
                // content is cleared only after the callback has received it.
                fragment.content = null;
            } else {
                CustomToast.buildToast(responseJson.optString("msg")).show();
            }
        } catch (JSONException e) {
            fragment.onSubmitted();
        }
        fragment.dismissLoading();
    }

}
