/*
 * Shows a feedback conversation built on the Umeng feedback SDK. onCreate creates the
 * FeedbackAgent, the reply adapter and the default Conversation, which the view's list then
 * displays. Every resume and every sent reply syncs the conversation, and both sync callbacks
 * refresh the list. The back button hides the keyboard and pops the back stack.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.veldalin.app.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.veldalin.app.utilities.KeyboardUtils;

public class UmengFeedbackFragment extends Fragment implements
		View.OnClickListener, Conversation.SyncListener {

	private FeedbackAgent feedbackAgent;
	private FeedbackReplyAdapter adapter;
	private EditText replyInput;
	/**
	 * Default conversation, kept for the fragment's life; syncing and adding replies both go
	 * through it.
	 */
	Conversation conversation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		feedbackAgent = new FeedbackAgent(activity);
		adapter = new FeedbackReplyAdapter(this);
		conversation = feedbackAgent.getDefaultConversation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.umeng_fb_activity_conversation,
				container, false);
		ListView listReply = ((ListView) view
				.findViewById(R.id.umeng_fb_reply_list));
		listReply.setAdapter(adapter);
		long lu = feedbackAgent.getUserInfoLastUpdateAt();
		if (lu > 0) {
		}
		view.findViewById(R.id.umeng_fb_back).setOnClickListener(this);
		view.findViewById(R.id.umeng_fb_send).setOnClickListener(this);
		replyInput = (EditText) view.findViewById(R.id.umeng_fb_reply_content);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// replyInput was found in onCreateView, which runs before this method, so it can take
		// focus here.
		replyInput.requestFocus();
		KeyboardUtils.showKeyboard(replyInput);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Syncs on every resume, with this fragment as the listener that refreshes the list.
		syncConversation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_fb_back:
			closeFragment();
			break;
		case R.id.umeng_fb_send:
			sendReply();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSendUserReply(List replies) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onReceiveDevReply(List replies) {
		adapter.notifyDataSetChanged();
	}

	private void closeFragment() {
		// The keyboard is hidden before popping, while the view still exists.
		KeyboardUtils.hideKeyboard(getView());
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// Pops synchronously, so the fragment leaves the screen before this method returns.
		fm.popBackStackImmediate();
	}

	private void syncConversation() {
		conversation.sync(this);
	}

	private void sendReply() {
		// Input that is empty or only spaces after trimming is ignored.
		String content = replyInput.getEditableText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			// Contact info is saved first. The input is then cleared, and the reply is added
			// locally and shown before the sync.
			saveContactInfo();
			replyInput.getEditableText().clear();
			conversation.addUserReply(content);
			adapter.notifyDataSetChanged();
			syncConversation();
			KeyboardUtils.hideKeyboard(replyInput);
		}
	}

	private void saveContactInfo() {
		View view = getView();
		// Reads the contact field from the fragment's view, so this must run while the view
		// exists.
		EditText userInfoText = ((EditText) view
				.findViewById(R.id.feedback_user_info));
		String value = userInfoText.getEditableText().toString().trim();
		// An empty field leaves the stored user info untouched. Otherwise the existing UserInfo
		// and contact map are reused or created, and the plain entry is overwritten.
		if (!TextUtils.isEmpty(value)) {
			UserInfo userInfo = feedbackAgent.getUserInfo();
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
			Map<String, String> contact = userInfo.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}
			contact.put("plain", value);
			userInfo.setContact(contact);
			feedbackAgent.setUserInfo(userInfo);
		}
	}

}
