/*
 * Backs a list with the impressions held by a ProfileImpressTab, binding each one to an
 * ImpressionItemView row and marking only the first row as new. The list is read from the tab on
 * every call, so the rows always follow its current contents.
 */
package tv.veldalin.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldalin.app.R;

public class ImpressionListAdapter extends BaseAdapter implements
		View.OnClickListener {

	final ProfileImpressTab page;

	public ImpressionListAdapter(ProfileImpressTab page) {
		super();
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.impressions.size();
	}

	@Override
	public Object getItem(int position) {
		return getImpression(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public Gossip getImpression(int position) {
		return page.impressions.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Sets the tab's profile as the author on every bind, which changes the shared Gossip
		// object.
		Gossip impression = page.impressions.get(position);
		impression.setAuthor(page.profile);

		View view = convertView;
		// Reuses the recycled row when one is given. The inflated layout's root must be an
		// ImpressionItemView for the cast below.
		if (view == null) {
			LayoutInflater vi = LayoutInflater.from(parent.getContext());
			view = vi.inflate(R.layout.profile_impression_item, null);
		}
		ImpressionItemView itemView = (ImpressionItemView) view;
		// The text length limit is read from an integer resource on every bind.
		int shortLen = itemView.getResources().getInteger(
				R.integer.impression_list_upper_limit);
		itemView.setTextShowLength(shortLen);
		itemView.setImpression(impression);
		// Position 0 shows the new marker and every other row hides it, which also resets recycled
		// rows.
		itemView.findViewById(R.id.impression_new).setVisibility(
				position == 0 ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
