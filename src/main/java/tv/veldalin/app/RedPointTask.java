/*
 * Posts the device model, OS release, registration id and app version to the upload endpoint, and
 * passes the reply to RedPointCallback.
 */
package tv.veldalin.app;

import android.os.Build;

import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.ResponseCallback;
import tv.veldalin.app.utilities.ResponseHandler;

class RedPointTask implements Runnable {

    final MainActivity activity;
    private ResponseCallback<String> callback;

    RedPointTask(MainActivity activity) {
        this.activity = activity;
        this.callback = new RedPointCallback(this);
    }

    @Override
    public void run() {
        // Uses rootUrl, so the URL has no version segment and no query string.
        HttpRequest request = new HttpRequest(ApiUrls.rootUrl(ApiEndpoint.USER_UPLOAD));
        JsonPostData postData = new JsonPostData();
        // This device value replaces the device id that JsonPostData adds first.
        postData.put("device", Build.MODEL + "," + Build.VERSION.RELEASE)
                .put("devicetoken", MainActivity.registrationId)
                .put("ver", "" + AppContext.getVersion());
        request.post(postData.toString(), new ResponseHandler(), callback);
    }

}
