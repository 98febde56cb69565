/*
 * Handles the status reply from MainUiRedPointTask. When the decrypted user object has notify set
 * to true, it shows MainUi's red point and posts a NotifyEvent.
 */
package tv.veldalin.app;

import org.json.JSONObject;

import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;

class MainUiRedPointCallback implements ResponseCallback<String> {

    final MainUiRedPointTask task;

    MainUiRedPointCallback(MainUiRedPointTask task) {
        this.task = task;
    }

    @Override
    public void onError(Exception e) {
        Logger.debug("MainUi", "RedPointReminderTask.onHttpError");
    }

    @Override
    public void onResponse(String response) {
        Logger.debug("MainUi", "RedPointReminderTask.onHttpSuccess, response = " + response);
        try {
            JSONObject json = new JSONObject(response);
            CryptoUtils cryptoUtils = new CryptoUtils();
            JSONObject decryptedObject = cryptoUtils.decryptJsonObject(json);
            // A missing user object makes optJSONObject return null, so this line throws. The
            // catch below drops that like any other bad reply, and nothing changes.
            boolean flag = decryptedObject.optJSONObject("user").optBoolean("notify");
            if (flag) {
                task.ui.updateRedPoint(true);
                EventBus.post(new NotifyEvent());
            }
        } catch (Exception e) {
            // malformed or incomplete responses are ignored
        }
    }

}
