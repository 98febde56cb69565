/*
 * Reschedules ui.redPointTask every five seconds and, while no red point is shown and a session is
 * stored, requests the status endpoint. The reply goes to MainUiRedPointCallback.
 */
package tv.veldalin.app;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;
import tv.veldalin.app.utilities.ResponseHandler;

class MainUiRedPointTask implements Runnable {
    final MainUi ui;
    private ResponseCallback<String> callback;

    MainUiRedPointTask(MainUi ui) {
        this.ui = ui;
        this.callback = new MainUiRedPointCallback(this);
    }

    @Override
    public void run() {
        Logger.debug("MainUi", "RedPointReminderTask.run");
        // Schedules redPointTask 5 seconds later on every run, before the checks. The schedule keeps
        // going even when the request is skipped.
        ui.handler.postDelayed(ui.redPointTask, 5000L);
        // No request is sent while the red point is shown, so after a notify the schedule keeps
        // running without network calls. No request is sent either while the stored session is the
        // empty string.
        if (!ui.isRedPointShown() && !"".equals(UserSettings.getInstance().getString("session"))) {
            String url = ApiUrls.url(ApiEndpoint.STATUS);
            HttpRequest request = new HttpRequest(url);
            request.addHeader("Cookie", "session=" + UserSettings.getInstance().getString("session"));
            request.execute(new ResponseHandler(), callback);
        }
    }

}
