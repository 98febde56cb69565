/*
 * Parses the JSON reply to a request made for AuthManager and reports the outcome through the
 * owner's callback. err 0 calls onComplete directly, while server errors and unparseable bodies go
 * through notifyResult.
 */
package tv.veldalin.app;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.utilities.ResponseCallback;

class FeedbackSendListener implements ResponseCallback {
    final AuthManager owner;

    FeedbackSendListener(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Exception e) {
        // A network failure reports NetWork with an empty message straight to the callback, only
        // if a callback is set, and skips notifyResult.
        if (owner.callback != null) {
            owner.callback.onFailure(ResultCode.NetWork, "");
        }
    }

    public void handleResponse(String result) {
        ResultCode code = ResultCode.OK;
        String message = "";
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("err") == 0) {
                if (owner.callback != null)
                    owner.callback.onComplete();
            } else {
                code = ResultCode.SeverReply;
                message = json.optString("msg");
            }
        } catch (JSONException e) {
            code = ResultCode.BadData;
        }

        // For example, {"err":1,"msg":"x"} gives SeverReply with "x", and a body that is not JSON
        // gives BadData with an empty message.
        if (code != ResultCode.OK)
            owner.notifyResult(code, message);
    }
}
