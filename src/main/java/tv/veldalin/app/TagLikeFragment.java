/*
 * An abstract fragment base that inflates the tag-like layout and routes its back button to this
 * fragment's onClick, which subclasses must supply.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.app.R;

public abstract class TagLikeFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View root = inflater.inflate(R.layout.tag_like_fragment, container, false);

		root.findViewById(R.id.back_button).setOnClickListener(this);

		return root;
	}
	
	@Override
	public void onViewCreated(View view,
							  Bundle savedInstanceState) {
		// Only defers to the superclass; no extra setup happens after the view is created.
		super.onViewCreated(view, savedInstanceState);
	}
}
