/*
 * Receives RedPointTask's upload reply. Errors are ignored, and success only logs the response.
 */
package tv.veldalin.app;

import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;

class RedPointCallback implements ResponseCallback<String> {

    final RedPointTask task;

    RedPointCallback(RedPointTask task) {
        this.task = task;
    }

    @Override
    public void onError(Exception e) {
        // ignored
    }

    @Override
    public void onResponse(String response) {
        // The response is not parsed, so the server's result has no effect.
        Logger.debug(MainActivity.TAG, "RedPointReminderTask.onHttpSuccess, response = " + response);
    }

}
