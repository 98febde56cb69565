/*
 * Builds a JSON request body that starts with the device id and app version. Its chainable put
 * methods log JSON errors instead of throwing them.
 */
package tv.veldalin.app;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.DeviceInfo;
import tv.veldalin.app.utilities.Logger;

public class JsonPostData {
    private final JSONObject data;

    /**
     * Later puts with the key device or ver replace these values, as RedPointTask does for device.
     */
    JsonPostData() {
        data = new JSONObject();
        try {
            data.put("device", DeviceInfo.getOrCreateDeviceId());
            data.put("ver", AppContext.getVersion());
        } catch (JSONException e) {
            Logger.error("JsonPostData", e.toString());
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }

    public JsonPostData put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.error("JsonPostData", e.toString());
        }
        return this;
    }

    public JsonPostData put(String key, int value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.error("JsonPostData", e.toString());
        }
        return this;
    }

    /**
     * Each put returns this so calls can chain, even when the put failed and was only logged.
     */
    public JsonPostData put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.error("JsonPostData", e.toString());
        }
        return this;
    }
}
