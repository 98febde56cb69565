/*
 * Runnable that redraws the timeline list from its adapter, then calls onRefreshComplete on the
 * list view.
 */
package tv.veldalin.app;

class TimelineRefreshTask implements Runnable {
    final TimelineView timeline;

    TimelineRefreshTask(TimelineView view) {
        this.timeline = view;
    }

    @Override
    public void run() {
        timeline.adapter.notifyDataSetChanged();
        timeline.listView.onRefreshComplete();
    }
}
