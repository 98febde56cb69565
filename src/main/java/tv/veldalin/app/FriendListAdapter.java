package tv.veldalin.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.veldalin.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend rows: name, number and impression count. The filter keeps the friends whose name or
 * number holds the typed text.
 */
public class FriendListAdapter extends ArrayAdapter {
	private final FriendClickListener listener;
	private final List<FriendProfile> allFriends = new ArrayList<FriendProfile>();
	private CharSequence constraint = "";

	public FriendListAdapter(Context context, FriendClickListener listener) {
		super(context, R.layout.friend_list_item_view);
		this.listener = listener;
	}

	public void replaceItems(List<FriendProfile> friends) {
		allFriends.clear();
		allFriends.addAll(friends);
		clear();
		addAll(matching(constraint));
	}

	private List<FriendProfile> matching(CharSequence text) {
		String query = text == null ? "" : text.toString().trim();
		List<FriendProfile> result = new ArrayList<FriendProfile>();
		for (FriendProfile friend : allFriends) {
			if (friend.getName().contains(query) || friend.getCellNumber().contains(query)) {
				result.add(friend);
			}
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.friend_list_item_view, parent, false);
		final FriendProfile friend = (FriendProfile) getItem(position);
		((TextView) view.findViewById(R.id.friend_name)).setText(friend.getName());
		((TextView) view.findViewById(R.id.friend_phone)).setText(friend.getCellNumber());
		TextView count = (TextView) view.findViewById(R.id.impression_num);
		count.setText(Integer.toString(friend.gossipNum));
		count.setSelected(friend.hasNewGossip);
		count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClicked(friend);
			}
		});
		return view;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence text) {
				FilterResults results = new FilterResults();
				List<FriendProfile> list = matching(text);
				results.values = list;
				results.count = list.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence text, FilterResults results) {
				constraint = text;
				clear();
				addAll((List<FriendProfile>) results.values);
			}
		};
	}
}
