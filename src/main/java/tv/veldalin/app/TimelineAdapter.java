/*
 * ArrayAdapter for timeline entries whose rows are TimelineViewItem views inflated from
 * timeline_item.
 */
package tv.veldalin.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldalin.app.R;

class TimelineAdapter extends ArrayAdapter {
    final TimelineView timeline;

    TimelineAdapter(TimelineView timeline, Context context) {
        super(context, R.layout.timeline_item);
        this.timeline = timeline;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineEntry item = (TimelineEntry) getItem(position);
        TimelineViewItem view = null;
        if (convertView == null) {
            // The layout's root is cast to TimelineViewItem, so that view must be the root. A
            // recycled row is reused as is and refilled by setData.
            view = (TimelineViewItem) LayoutInflater.from(getContext()).inflate(R.layout.timeline_item, null, false);
        } else {
            view = (TimelineViewItem) convertView;
        }

        view.setData(item);
        return view;
    }
}
