/*
 * A share picker shown as a fragment. A grid lists share targets from ShareItemAdapter. Picking
 * one runs that target's share with the data given at creation, passes the target to the
 * ShareManager listener, then pops the fragment off the back stack. Tapping the background or the
 * cancel button pops it without sharing.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

import tv.veldalin.app.share.BaseShare;
import tv.veldalin.app.share.ShareData;
import tv.veldalin.app.share.ShareManager;

public class ShareFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ShareData shareInfo;

	public static ShareFragment newInstance(ShareData data) {
		ShareFragment fragment = new ShareFragment();
		// The data is held in a plain field rather than in fragment arguments, so this factory is
		// the only way it gets set.
		fragment.shareInfo = data;
		return fragment;
	}

	private final ShareItemAdapter adapter = new ShareItemAdapter(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.share_fragment, container, false);
		root.setOnClickListener(this);

		GridView grid = (GridView) root.findViewById(R.id.grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);

		root.findViewById(R.id.cancel_button).setOnClickListener(this);

		return root;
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

	ShareManager listener;

	/**
	 * Must be called before an item is picked, since onItemClick calls the listener without a null
	 * check.
	 */
	public void setListener(ShareManager listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseShare share = (BaseShare) parent.getAdapter().getItem(position);
		share.share(shareInfo);
		listener.postShare(share);
		this.closeSelf();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_fragment_root:
			case R.id.cancel_button: {
				this.closeSelf();
				break;
			}
		}
	}

	private void closeSelf() {
		// Pops synchronously, so the fragment is gone before the click handler returns.
		getFragmentManager().popBackStackImmediate();
	}
}
