/*
 * Shows a titled page of text from string resources, with a back button that pops the back stack.
 * The factories put the title id, text id and HTML flag into the arguments bundle, and
 * onCreateView reads them back. onResume and onPause mark the page start and end for analytics.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

public class TextViewFragment extends Fragment implements View.OnClickListener {

	public static Fragment newInstance(int titleResId, int resourceContentId){
		// Plain text is the default.
		return newInstance(titleResId, resourceContentId, false);
	}
	
	public static Fragment newInstance(int titleResId, int resourceContentId, boolean isHtmlText){
		// Stored in arguments rather than fields, so the values survive the system recreating the
		// fragment.
		Bundle args = new Bundle();
		args.putInt("title", titleResId);
		args.putInt("text", resourceContentId);
		args.putBoolean("is_html", isHtmlText);
		
		TextViewFragment fragment = new TextViewFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.textview_fragment, container, false);
		
		int titleId = this.getArguments().getInt("title");
		int textId = this.getArguments().getInt("text");
		boolean isHtml = this.getArguments().getBoolean("is_html");
		
		TextView titleView = (TextView) view.findViewById(R.id.friend_profile_title);
		titleView.setText(titleId);
        // The width cap is in pixels.
        titleView.setMaxWidth(680);
		TextView contentView = (TextView) view.findViewById(R.id.content);
		if(isHtml){
			// With the HTML flag set, the resource is read as a string and its markup is parsed;
			// otherwise the id is set directly and the text is shown as written.
			contentView.setText(Html.fromHtml(getString(textId)));
		}else{
			contentView.setText(textId);
		}
		
		view.findViewById(R.id.back_button).setOnClickListener(this);
		// This layout's share button has no use here, so it is hidden.
		view.findViewById(R.id.share_button).setVisibility(View.GONE);
		
		return view;		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				this.getFragmentManager().popBackStack();
				break;
		}
	}
}
