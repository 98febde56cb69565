/*
 * Handles a timeline fetch by decrypting the JSON array. On a refresh that returns data, it
 * replaces the stored timeline, saves it and clears the adapter; the data is then appended to the
 * adapter. Success, a parse failure and a network error all end by restarting auto-refresh.
 */
package tv.veldalin.app;

import android.widget.Toast;

import com.veldalin.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;

class TimelineLoadListener implements ResponseCallback {
    final TimelineView timeline;
    /**
     * True when this load should replace the stored timeline and the rows instead of only
     * appending.
     */
    private boolean refresh;

    @Override
    public void onResponse(Object result) {
        handleResponse((String) result);
    }

    TimelineLoadListener(TimelineView timeline, boolean refresh) {
        this.timeline = timeline;
        this.refresh = refresh;
    }

    @Override
    public void onError(Exception e) {
        Logger.error("TimelineView", "HttpListener.onHttpError, " + e);
        timeline.startAutoRefresh();
        CustomToast.buildToast(timeline.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    public void handleResponse(String result) {
        Logger.debug("TimelineView", "HttpListener.onHttpSuccess, response = " + result);
        try {
            JSONObject response = new JSONObject(result);
            JSONArray data = new CryptoUtils().decryptJsonArray(response);
            // An empty refresh keeps the current rows and the stored data. Without refresh, a page
            // is simply added after the existing rows.
            if (refresh && data.length() > 0) {
                timeline.timelineData = data;
                timeline.saveTimeline();
                timeline.adapter.clear();
            }
            timeline.addToAdapter(data);
        } catch (JSONException e) {
            Logger.debug("TimelineView", "HttpListener.onHttpSuccess: " + e);
        } catch (NullPointerException e) {
            Logger.debug("TimelineView", "HttpListener.NullPointerException: " + e);
        }
        // Placed after the try/catch so a bad body still restarts auto-refresh.
        timeline.startAutoRefresh();
    }
}
