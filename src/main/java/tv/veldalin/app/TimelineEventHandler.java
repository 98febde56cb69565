/*
 * Reacts to timeline events. A reload clears autoRefreshStarted and forces a refresh. A data clear
 * empties the adapter, shows loading and resets the stored timeline to an empty array.
 */
package tv.veldalin.app;

import org.json.JSONArray;

class TimelineEventHandler {
    final TimelineView timeline;

    TimelineEventHandler(TimelineView timeline) {
        this.timeline = timeline;
    }

    public void onReloadEvent(ReloadEvent event) {
        timeline.autoRefreshStarted = false;
        timeline.refreshData(true);
    }

    public void onDataCleared(ClearFriendsEvent event) {
        timeline.adapter.clear();
        timeline.adapter.notifyDataSetChanged();
        timeline.showLoading(true);
        timeline.timelineData = new JSONArray();
    }
}
