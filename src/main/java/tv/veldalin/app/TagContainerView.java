/*
 * A flow layout of tag chips kept in step with a list of ProfileTag labels. Every add goes through
 * mergeLabels, which folds labels with equal text into one, and then refresh updates the chips.
 * Refresh grows or hides child views to match the list, sorts the list, and sets each chip's text,
 * count badge, font size and background. Tapping a chip posts that tag for the profile given
 * through setProfile. The base font sizes are static, so every instance shares the sizes read from
 * the first chip laid out.
 */
package tv.veldalin.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

import com.veldalin.app.R;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.ResponseHandler;

public class TagContainerView extends FlowLayout implements View.OnClickListener {

	private final List labels;

	public TagContainerView(Context context) {
		super(context);
		labels = new LinkedList();
	}

	public TagContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		labels = new LinkedList();
	}

	public TagContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		labels = new LinkedList();
	}

	public void addLabelByName(String tagName) {
		this.addLabel(new ProfileTag(tagName));
	}

	public void addLabels(List values) {
		if (values == null || values.isEmpty())
			return;

		this.mergeLabels(values);
		this.refresh();
	}

	public void addLabel(ProfileTag label) {
		List values = new LinkedList();
		values.add(label);
		this.mergeLabels(values);
		this.refresh();
	}

	/**
	 * New values are appended, then the whole list is folded by text through a HashMap. The first
	 * label seen for a text is kept, and each later one with that text adds 1 to its count,
	 * whatever its own count, and is dropped. Example: an existing fun x3 plus a new fun gives one
	 * fun x4. The HashMap loses order, which layoutTags restores by sorting.
	 */
	private void mergeLabels(List values) {
		labels.addAll(values);

		Map labelMap = new HashMap();
		for (Iterator iterator = labels.iterator(); iterator.hasNext();) {
			ProfileTag label = (ProfileTag) iterator.next();
			if (labelMap.containsKey(label.text)) {
				ProfileTag existing = (ProfileTag) labelMap.get(label.text);
				existing.count++;
			} else {
				labelMap.put(label.text, label);
			}
		}
		labels.clear();
		labels.addAll(labelMap.values());
	}

	public void setLabels(List labels) {
		this.labels.clear();
		this.addLabels(labels);
	}

	public void clearLabels() {
		this.labels.clear();
		this.refresh();
	}

	public void refresh() {
		this.layoutTags();
	}

	private void layoutTags() {
		int tagCount = this.getChildCount();
		int requestCount = this.labels.size();

		// Child views are reused between refreshes: only the shortfall is inflated, and surplus
		// views are hidden rather than removed, so the child count never shrinks.
		for (int i = tagCount; i < requestCount; i++) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			View cell = inflater.inflate(R.layout.tag_view, this, false);
			cell.requestLayout();
			this.addView(cell);
		}

		for (int i = requestCount; i < tagCount; i++) {
			View cell = this.getChildAt(i);
			cell.setVisibility(View.GONE);
		}

		Collections.sort(labels);
		for (int i = 0; i < requestCount; i++) {
			View cell = this.getChildAt(i);
			ProfileTag label = (ProfileTag) this.labels.get(i);

			cell.setOnClickListener(this);
			cell.setVisibility(View.VISIBLE);

			// 设置标签
			TextView tag = (TextView) cell.findViewById(R.id.tag);
			tag.setText(label.text);

			// 设置数量
			TextView count = (TextView) cell.findViewById(R.id.number);
			String countNum = "x" + label.count;
			count.setText(countNum);

			// Read only while still 0, so the first chip's layout sizes become the base for all
			// later sizing.
			if (baseTagSize == 0)
				baseTagSize = tag.getTextSize();
			if (baseCountSize == 0)
				baseCountSize = count.getTextSize();

			//标签随数量等比例增大字体
			float tagTextPixels = baseTagSize + label.count * 2;
			float countTextPixels = baseCountSize + label.count * 2 ;
			// Each count adds 2 px to both sizes, capped at 60 px past a count of 30: a count of 5
			// gives base plus 10, while counts of 30 and 31 both give base plus 60.
			if(label.count > 30){
				tagTextPixels = baseTagSize + 60;
				countTextPixels = baseCountSize + 60;
			}
			tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextPixels);
			count.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextPixels);
			count.setVisibility(label.count > 1 ? View.VISIBLE
					: View.GONE);
			
			int[] tagBackgrounds = new int[]{
					R.drawable.tag_bg_1,R.drawable.tag_bg_2,
					R.drawable.tag_bg_3,R.drawable.tag_bg_4,
					R.drawable.tag_bg_5,R.drawable.tag_bg_6,
					R.drawable.tag_bg_7
			};
			// Backgrounds cycle through the seven drawables by label id, so id 9 uses tag_bg_3.
			cell.setBackgroundResource(tagBackgrounds[label.id % tagBackgrounds.length]);
		}
	}

	public int getLabelsCount() {
		return labels.size();
	}

	// 点赞
	private FriendProfile profile;

	public FriendProfile getProfile() {
		return profile;
	}

	public void setProfile(FriendProfile profile) {
		this.profile = profile;
	}

	private static int[] heatColors = { R.color.tag_heat_most, R.color.tag_heat_more,
			R.color.tag_heat_less };

	static float baseTagSize;
	static float baseCountSize;
	
    @Override
    public void onClick(View v) {
		TextView textView = (TextView) v.findViewById(R.id.tag);
		CharSequence tagSequence = textView.getText();
		String url = ApiUrls.baseUrl(ApiEndpoint.USER_TAGATTACH);

		// Needs setProfile to have been called first. The cuid sent is that profile's user id, and
		// the tag is the chip's shown text.
		JsonPostData post = new JsonPostData().put("cuid", getProfile().getUserId())
				.put("tag", tagSequence.toString());

		HttpRequest request = new HttpRequest(url);
		request.addHeader("Cookie",
				"session=" + UserSettings.getInstance().getString("session"));

		request.post(post.toString(), new ResponseHandler(), new LikeListener(this, tagSequence));
    }
}
