/*
 * Completes a like request for an impression item. Success applies the like to the view, failures
 * show a toast, and both callbacks clear likePending.
 */
package tv.veldalin.app;

import com.veldalin.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.ResponseCallback;

class LikeCallback implements ResponseCallback<String> {

    final ImpressionItemView view;

    LikeCallback(ImpressionItemView view) {
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        CustomToast.buildToast(R.string.network_error).show();
        view.likePending = false;
    }

    @Override
    public void onResponse(String response) {
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(response);
            // optInt reads a missing err as 0, so such a reply counts as success.
            if (responseJson.optInt("err") == 0) {
                view.applyLike();
            } else {
                CustomToast.buildToast(responseJson.optString("msg")).show();
            }
        } catch (JSONException e) {
            CustomToast.buildToast(R.string.like_impression_failed).show();
        }
        // Cleared after all three branches, including a parse failure.
        view.likePending = false;
    }
}
