/*
 * Single-method callback that receives a result string and its JSON data.
 */
package tv.veldalin.app;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(String result, JSONObject data);
}
