/*
 * Shows one gossip as an unselectable list header with its comments listed below, and lets the
 * user go back, share it, open the author's profile or write a comment. setImpression must be
 * called before the view is built, because onCreateView reads the gossip at once. onCreateView
 * fills the header and starts loadComments(0), and the response goes to a LoadCommentsListener.
 * onCommentsLoaded refreshes the adapter, hides the spinner and scrolls to the comment id that
 * newInstance stored. The destroyed flag stops that work once the view is gone.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.share.ShareData;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.ResponseHandler;

public class DetailImpressionFragment extends Fragment implements OnClickListener {

  String TAG = "DetailImpressionFragment";
  Gossip impression;
  CommentAdapter adapter;
  ListView commentList;
  ImpressionItemView headerView;
  private View rootView;
  /**
   * Set when the view is torn down. onCommentsLoaded checks it, so a response that arrives later
   * changes nothing.
   */
  private boolean destroyed;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.friend_detail_impression_fragment, container, false);

    root.findViewById(R.id.back_button).setOnClickListener(this);
    root.findViewById(R.id.share_button).setOnClickListener(this);

    commentList = (ListView)root.findViewById(R.id.impression_comments_list_view);
    // Inflated with no parent because the ListView attaches it as a header itself. The header's
    // own share and comment controls are hidden, since this screen has its own share button and
    // comment bar.
    ImpressionItemView header = (ImpressionItemView)inflater.inflate(R.layout.profile_impression_item, null, false);
    header.findViewById(R.id.impression_share).setVisibility(View.GONE);
    header.findViewById(R.id.impression_comments).setVisibility(View.GONE);
    header.findViewById(R.id.impression_line).setVisibility(View.VISIBLE);
    assert impression != null;
    // Your own gossip gets a fixed title. Anyone else's shows the author's name with a leading
    // space, and the title becomes a clickable button that onClick handles.
    if (impression.isOwnGossip()) {
      ((TextView) root.findViewById(R.id.friend_profile_title))
          .setText(R.string.profile_title_self_impress);
    } else {
      TextView title = (TextView) root.findViewById(R.id.friend_profile_title);
      title.setText(getString(R.string.profile_title_friend_impress, " " + impression.getAuthor().getName()));
      title.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_button_background));
      title.setClickable(true);
      title.setOnClickListener(this);
    }
    // Added before setAdapter, which older ListView versions require. The false flag keeps the
    // header row from being selectable.
    commentList.addHeaderView(header, null, false);
    headerView = header;
    root.findViewById(R.id.comment_bottom_bar).setOnClickListener(this);
    TextView comment = (TextView)root.findViewById(R.id.comment_editor);
    comment.setHint(R.string.hint_text_write_comment);
    comment.setOnClickListener(this);

    rootView = root;
    adapter = new CommentAdapter();
    adapter.setProfile(impression);
    commentList.setAdapter(adapter);
    updateHeader();
    // Offset 0 asks for the first page of comments. The loading indicator stays visible until
    // onCommentsLoaded hides it.
    loadComments(0);

    return root;
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    destroyed = true;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.friend_profile_title:
        // With no arguments, or a false "from" flag, there is no break. The title click then falls
        // through and acts like the back button.
        if (getArguments() != null && getArguments().getBoolean("from")) {
          FriendProfileFragment fg = new FriendProfileFragment();
          fg.setFriend(impression.getAuthor());
          EventBus.post(new FragmentEvent(fg));
          break;
        }
      case R.id.back_button:
        getFragmentManager().popBackStack();
        break;
      case R.id.share_button:
        if (impression != null) {
          ShareData shareData = new ShareData();
          shareData.text = getResources()
                               .getString(
                                   R.string.share_impression_text,
                                   impression.isOwnGossip()
                                       ? getResources().getString(R.string.profile_name_self)
                                       : impression.getAuthor().getName(),
                                   impression.content);
          // The link is built from the gossip id and then appended, so shareData.text ends with
          // the same URL that shareData.url holds.
          shareData.url = getResources().getString(R.string.share_impression_url, impression.id);
          shareData.text += shareData.url;
          EventBus.post(new ShareEvent(shareData));
        }
        break;
      case R.id.comment_editor:
      case R.id.comment_bottom_bar: {
        SubmitCommentFragment f = new SubmitCommentFragment();
        f.setImpression(impression);
        f.setCallback(new SendCommentListener(this));
        EventBus.post(new FragmentEvent(f));
      }
        break;
    }
  }

  public void setImpression(Gossip impression) {
    this.impression = impression;
  }

  void loadComments(final int offset) {
    // Asks for at most 20 comments from the given offset. For offset 0 the query ends in
    // "&num=20&since=0". The session cookie value comes from stored user settings.
    String url = ApiUrls.url(ApiEndpoint.GOSSIP_DETAIL, Integer.toString(impression.id)) + "&num=20&since="+offset;
    String session = UserSettings.getInstance().getString("session");
    HttpRequest request = new HttpRequest(url);
    request.setHeader("Cookie", "session=" + session);
    request.send(new ResponseHandler(), new LoadCommentsListener(this));
  }

  /**
   * Does nothing once the view is destroyed. getInt returns 0 when no comment id was stored, and
   * scrollToComment ignores ids of 0 or less.
   */
  final void onCommentsLoaded() {
    if (!destroyed) {
      adapter.notifyDataSetChanged();
      rootView.findViewById(R.id.impression_comments_loading).setVisibility(View.GONE);

      if (getArguments() != null) {
        scrollToComment(getArguments().getInt("comment_id"));
      }
    }
  }

  final void updateHeader() {
    if (impression != null) {
      headerView.setImpression(impression);
    }
  }

  final void postUpdate() {
    // new Handler() binds to the calling thread's looper, so the task runs after the current
    // message finishes, not inside this call.
    new Handler().post(new ScrollToBottomTask(this));
  }

  /**
   * Example: with one header row, a matching comment at adapter index 3 selects list position 4.
   */
  private void scrollToComment(int commentId) {
    if (commentId > 0) {
      // Falls back to the top of the list when the comment is not found
      int position = 0;
      for (int i=0; i<adapter.getCount(); ++i) {
        if (adapter.getComment(i).id == commentId) {
          // List positions count the header row before the comments.
          position = i + commentList.getHeaderViewsCount();
          break;
        }
      }
      commentList.setSelection(position);
    }
  }

  /**
   * Stores the comment to jump to and the "from" flag that onClick reads. The gossip itself must
   * still be set through setImpression.
   */
  public static DetailImpressionFragment newInstance(int commentId, boolean fromMyImprs) {
    DetailImpressionFragment f = new DetailImpressionFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("comment_id", commentId);
    bundle.putBoolean("from", fromMyImprs);
    f.setArguments(bundle);
    return f;
  }

  /**
   * Comment editor for one gossip. It sets its title, hint and length limits from resources, and
   * sendRequest posts gossip_id and comment with the session. setImpression must be called first,
   * because sendRequest reads impression.id.
   */
  public static class SubmitCommentFragment extends SubmitFragment {

    private Gossip impression;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      TextView title = (TextView) view.findViewById(R.id.friend_profile_title);
      title.setText(R.string.title_text_write_comment);
      setMinAndMaxLength(
          getResources().getInteger(R.integer.comment_sent_lower_limit),
          getResources().getInteger(R.integer.comment_sent_upper_limit));
      ((TextView) view.findViewById(R.id.submit_edit_text)).setHint(R.string.hint_text_write_comment);
    }

    @Override
    protected void sendRequest(String content) {
      postWithSession(ApiUrls.baseUrl(ApiEndpoint.GOSSIP_COMMENT), new JsonPostData()
          .put("gossip_id", impression.id)
          .put("comment", content).toString());
    }

    @Override
    protected void onSubmitted() {
      CustomToast.buildToast(R.string.sending_comment_failed).show();
    }

    public void setImpression(Gossip impression) {
      this.impression = impression;
    }
  }
}
