/*
 * Lists share targets by reading them from the fragment's listener on each call. The count and the
 * rows follow whatever the listener holds when the list draws.
 */
package tv.veldalin.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.app.R;

import tv.veldalin.app.share.ShareItem;

class ShareItemAdapter extends BaseAdapter {

    final ShareFragment fragment;

    ShareItemAdapter(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.listener.getTargetCount();
    }

    @Override
    public Object getItem(int index) {
        return fragment.listener.getTarget(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation; a new row is inflated without a parent.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.share_item, null);
        }

        ShareItem item = fragment.listener.getTarget(index);
        // The row's tag is its ShareItem, so code that holds the view can read which target it
        // shows.
        convertView.setTag(item);
        TextView title = (TextView) convertView.findViewById(R.id.share_item_title);
        ImageView icon = (ImageView) convertView.findViewById(R.id.share_item_icon);

        title.setText(item.getName());
        icon.setImageDrawable(item.getIcon());
        return convertView;
    }

}
