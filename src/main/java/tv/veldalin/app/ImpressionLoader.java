/*
 * Fetches pages of a user's gossip and reports them to an ImpressionListener. load builds the URL
 * with ApiUrls.gossipUrl and sends the session cookie. The reply arrives in onResponse or onError,
 * and when a listener is set each outcome ends with onLoadFinished, preceded by onLoadError on
 * failure.
 */
package tv.veldalin.app;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.ResponseCallback;
import tv.veldalin.app.utilities.ResponseHandler;

public class ImpressionLoader implements ResponseCallback<String> {

    /**
     * Set by load and read by onResponse; it records whether the latest request was for page 0.
     */
    private boolean firstPage;
    private ImpressionListener listener;

    public ImpressionLoader(ImpressionListener listener) {
        this.listener = listener;
    }

    public void load(FriendProfile profile) {
        load(profile, 0);
    }

    /**
     * pageIndex is sent as the since parameter; 0 marks the first page.
     */
    public void load(FriendProfile profile, int pageIndex) {
        String url = ApiUrls.gossipUrl(profile.getUserId(), pageIndex);
        HttpRequest httpRequest = new HttpRequest(url);
        httpRequest.addHeader("Cookie", "session=" + UserSettings.getInstance().getString("session"));
        httpRequest.execute(new ResponseHandler(), this);
        firstPage = pageIndex == 0;
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onLoadError();
            listener.onLoadFinished();
        }
    }

    @Override
    public void onResponse(String response) {
        boolean success = false;
        try {
            JSONObject object = new JSONObject(response);
            // Unlike optInt elsewhere, getInt throws when err is missing, which lands in the catch
            // and counts as a failed load.
            if (object.getInt("err") == 0 && !object.isNull("cnt")) {
                JSONObject decryptedObject = new CryptoUtils().decryptJsonObject(object);
                FriendDetail detail = FriendDetail.fromJson(decryptedObject);
                // A null result from fromJson also counts as a failure, so onLoadError fires.
                if (detail != null) {
                    success = true;
                    if (listener != null) {
                        listener.onItemsLoaded(detail, firstPage);
                    }
                }
            }
        } catch (JSONException e) {
            // treated as a failed load below
        }

        // With a null listener every outcome is dropped.
        if (listener != null) {
            if (!success) {
                listener.onLoadError();
            }
            listener.onLoadFinished();
        }
    }
}
