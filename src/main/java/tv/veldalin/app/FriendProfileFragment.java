/*
 * Shows a friend's profile in a pager, with impressions on page 0 and labels on page 1, plus
 * header tabs, counts and a bottom bar for writing to the current page. setFriend must be called
 * before the view is created. onViewCreated then sets the titles, fills the lists from the cached
 * profile when it belongs to this friend, and starts a network load through ImpressionLoader. The
 * event bus listener is registered in onCreate and unregistered in onDestroy, so it spans the
 * fragment's life, not just the view's. pager.getCurrentItem decides the titles, the hints and
 * which submit screen opens.
 */
package tv.veldalin.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.share.ShareData;

public class FriendProfileFragment extends Fragment implements OnPageChangeListener,
    OnClickListener {

  /**
   * Static, so every instance shares it, and it stays true for the rest of the process once any
   * profile view has been created.
   */
  static boolean started;
  private final FriendProfileEventHandler busListener = new FriendProfileEventHandler(this);
  FriendProfile friend;
  /**
   * -1 means no tab has been highlighted yet, so the first onPageSelected call has nothing to
   * deselect.
   */
  private int selectedPage = -1;
  ViewPager pager;
  View rootView;
  private TextView title;
  TextView impressNumText;
  TextView labelNumText;
  private TextView commentEditor;

  final ProfileImpressTab impressionList = new ProfileImpressTab();
  final ProfileLabelsPage labelList = new ProfileLabelsPage();
  boolean destroyed;

  /**
   * Page index read from the "profile_page" argument, or 0 when it is absent. reset sets it back
   * to 0.
   */
  int profilePage = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.register(busListener);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.friend_profile_fragment, container, false);

    root.findViewById(R.id.back_button).setOnClickListener(this);
    root.findViewById(R.id.share_button).setOnClickListener(this);

    rootView = root;

    root.findViewById(R.id.comment_bottom_bar).setOnClickListener(this);
    impressNumText = (TextView) root.findViewById(R.id.friend_profile_select_impress_num);
    impressNumText.setOnClickListener(this);
    labelNumText = (TextView) root.findViewById(R.id.friend_profile_select_label_num);
    labelNumText.setOnClickListener(this);

    title = (TextView) root.findViewById(R.id.friend_profile_title);
    commentEditor = (TextView) root.findViewById(R.id.comment_editor);
    commentEditor.setOnClickListener(this);

    pager = ((ViewPager)(rootView.findViewById(R.id.friend_detail_pager)));
    Bundle b = getArguments();
    // The default covers a missing key, and the null check covers a fragment built without
    // arguments, which is how DetailImpressionFragment and FriendsView create this one.
    profilePage = b == null ? 0 : b.getInt("profile_page", 0);

    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getFriend() != null) {
      updateTitles();
    }
    // Cached data is filled in before the network load starts. The one cached profile is shown
    // only when it is this friend's.
    loadCachedProfile();
    loadProfile();
    started = true;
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

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyed = true;
    releaseResources();

    // Assumes the adapter is a ProfilePagerAdapter. Each of its pages gets onHide, and the null
    // check covers a pager that never had an adapter set.
    ProfilePagerAdapter adapter = (ProfilePagerAdapter)pager.getAdapter();
    if (adapter != null) {
      for (int i=0; i<adapter.getCount(); ++i) {
        adapter.getPage(i).onHide();
      }
    }

    EventBus.unregister(busListener);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.back_button:
        getFragmentManager().popBackStack();
        break;
      case R.id.share_button:
        // The task is posted rather than run inline, so it executes after this click has been
        // handled.
        new Handler().post(new FriendProfileRefreshTask(this));
        break;
      case R.id.comment_editor:
      case R.id.comment_bottom_bar: {
        SubmitFragment f;
        // Page 0 opens the impression editor and any other page opens the label editor. Each gets
        // a callback built with this fragment.
        if (pager.getCurrentItem() == 0){
          f= new SubmitImpressionFragment();
          f.setProfile(getFriend());
          f.setCallback(new FriendsLoadCallback(this));
        } else {
          f = new SubmitLabelFragment();
          f.setProfile(getFriend());
          f.setCallback(new LabelsLoadCallback(this));
        }
        EventBus.post(new FragmentEvent(f));
        break;
      }
      case R.id.friend_profile_select_impress_num:
      case R.id.friend_profile_select_label_num:
        // The count texts map to fixed pages: 0 for impressions, 1 for labels. The switch is
        // skipped when there is no adapter or only one page, so setCurrentItem(1) is never asked
        // of a single-page pager.
        int page = id == R.id.friend_profile_select_impress_num ? 0 : 1;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
          pager.setCurrentItem(page);
        }
        break;
      case R.id.friend_profile_select_impress:
        // Each tab's tag holds its page index, and a tab that is already selected is left alone.
        // The label tab also records its index in profilePage.
        if (!view.isSelected()) {
          pager.setCurrentItem((Integer)view.getTag());
        }
        break;
      case R.id.friend_profile_select_label:
        if (!view.isSelected()) {
          pager.setCurrentItem((Integer)view.getTag());
          profilePage = (Integer) view.getTag();
        }
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageSelected(int i) {
    // The adapter maps each page to the id of its tab view. The old tab loses its selected state
    // before the new one gains it.
    ProfilePagerAdapter adapter = (ProfilePagerAdapter) pager.getAdapter();

    TextView impTab = (TextView) rootView.findViewById(R.id.friend_profile_select_impress);
    TextView impNumTab = (TextView) rootView.findViewById(R.id.friend_profile_select_impress_num);
    TextView labelTab = (TextView) rootView.findViewById(R.id.friend_profile_select_label);
    TextView labelNumTab = (TextView) rootView.findViewById(R.id.friend_profile_select_label_num);

    if (selectedPage != -1) {
      ((TextView)(rootView.findViewById(adapter.getPage(selectedPage).getViewId()))).setSelected(false);
    }

    selectedPage = i;
    int titleId = adapter.getPage(selectedPage).getViewId();
    // Page 0 paints the impression texts white and the label texts with ARGB 0xFF7BC9E7. Any other
    // page swaps the two.
    if (selectedPage == 0) {
      impTab.setTextColor(Color.WHITE); impNumTab.setTextColor(Color.WHITE);
      labelTab.setTextColor(0xFF7BC9E7); labelNumTab.setTextColor(0xFF7BC9E7);
    } else {
      impTab.setTextColor(0xFF7BC9E7); impNumTab.setTextColor(0xFF7BC9E7);
      labelTab.setTextColor(Color.WHITE); labelNumTab.setTextColor(Color.WHITE);
    }
    ((TextView)(rootView.findViewById(titleId))).setSelected(true);

    // The share button is shown only while the selected page's tab is the label tab.
    rootView.findViewById(R.id.share_button).setVisibility(titleId == R.id.friend_profile_select_label ? View.VISIBLE : View.GONE);
    updateTitles();
  }

  public FriendProfile getFriend() {
    return friend;
  }

  protected ViewPager getPager() {
    return pager;
  }

  public void setFriend(FriendProfile profile) {
    friend = profile;
  }

  /**
   * Returns false when no friend is set. Otherwise it compares the friend's user id with the uid
   * stored in UserSettings.
   */
  private boolean isSelf() {
    FriendProfile friend = getFriend();
    return friend != null && friend.getUserId() == UserSettings.getInstance().getUid();
  }

  private void loadCachedProfile() {
    String profileJson = CacheManager.getInstance().getCachedData(CacheType.FRIEND_PROFILE);
    // Null or empty cache text is skipped, and so is JSON that FriendDetail.parse rejects or
    // another user's profile.
    if (!TextUtils.isEmpty(profileJson)) {
      FriendDetail detail = FriendDetail.parse(profileJson);
      if (detail != null && friend != null && detail.userId == friend.getUserId()) {
        impressionList.replaceImpressions(detail.gossips);
        labelList.setLabels(detail.tags);
        impressNumText.setText(Integer.toString(detail.gossipNum));
        labelNumText.setText(Integer.toString(detail.tagNum));
      }
    }
  }

  /**
   * Does nothing until setFriend has been called. The result goes to a ProfileLoadListener built
   * with this fragment.
   */
  final void loadProfile() {
    if (friend != null) {
      new ImpressionLoader(new ProfileLoadListener(this)).load(friend);
    }
  }

  private void releaseResources() {
  }

  /**
   * On your own profile only the title changes between pages, and the editor hint is left as it
   * is. On a friend's profile the title includes the friend's name and the hint switches to match
   * the page.
   */
  private void updateTitles() {
    if (friend != null) {
      if (isSelf()) {
        if (pager.getCurrentItem() == 0) {
          title.setText(R.string.profile_title_self_impress);
        } else {
          title.setText(R.string.profile_title_self_label);
        }
      } else {
        if (pager.getCurrentItem() == 0) {
          title.setText(getString(R.string.profile_title_friend_impress, friend.getName()));
          commentEditor.setHint(R.string.hint_text_write_impression);
        } else {
          title.setText(getString(R.string.profile_title_friend_label, friend.getName()));
          commentEditor.setHint(R.string.hint_text_write_label);
        }
      }
    }
  }

  /**
   * Needs a friend to be set, because friend.getName and friend.userId are read directly. The URL
   * is appended, so the shared text ends with the link.
   */
  final void shareProfile() {
    ShareData shareData = new ShareData();
    shareData.text = getString(R.string.share_friend_tag_text, isSelf()
        ? getString(R.string.profile_name_self) : friend.getName());
    shareData.url = getString(R.string.share_friend_tag_url, friend.userId);
    shareData.text += shareData.url;
    EventBus.post(new ShareEvent(shareData));
  }

  /**
   * Uses rootView, so it must run after onCreateView has set it.
   */
  void setLoading(boolean loading) {
    rootView.findViewById(R.id.profile_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  protected void refresh() {
    loadProfile();
  }

  /**
   * Clears both lists and shows the loading indicator without starting a load; refresh calls
   * loadProfile for that.
   */
  protected void reset() {
    profilePage = 0;
    setLoading(true);
    impressionList.clearImpressions();
    labelList.removeLabel();
  }

  /**
   * Impression editor with minimum and maximum lengths taken from integer resources. sendRequest
   * posts the friend's user id as cuid and the text as gossip, so setProfile must be called before
   * sending.
   */
  public static class SubmitImpressionFragment extends SubmitFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      TextView title = (TextView) view.findViewById(R.id.friend_profile_title);
      title.setText(R.string.title_text_write_impression);
      setMinAndMaxLength(
          getResources().getInteger(R.integer.impression_sent_lower_limit),
          getResources().getInteger(R.integer.impression_sent_upper_limit));
      ((TextView) view.findViewById(R.id.submit_edit_text)).setHint(R.string.hint_text_write_impression);
    }

    @Override
    protected void sendRequest(String content) {
      postWithSession(ApiUrls.baseUrl(ApiEndpoint.GOSSIP_ADD), new JsonPostData()
          .put("cuid", getProfile().getUserId())
          .put("gossip", content).toString());
    }

    @Override
    protected void onSubmitted() {
      CustomToast.buildToast(R.string.sending_impression_failed).show();
    }
  }

  /**
   * Label editor. Only an upper length limit is set, and the text is posted as tag together with
   * the friend's user id as cuid.
   */
  public static class SubmitLabelFragment extends SubmitFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      TextView title = (TextView) view.findViewById(R.id.friend_profile_title);
      title.setText(R.string.title_text_write_label);
      setMaxLength(getResources().getInteger(R.integer.label_sent_upper_limit));
      ((TextView) view.findViewById(R.id.submit_edit_text)).setHint(R.string.hint_text_write_label);
    }

    @Override
    protected void sendRequest(String content) {
      postWithSession(ApiUrls.baseUrl(ApiEndpoint.USER_TAGATTACH), new JsonPostData()
          .put("cuid", getProfile().getUserId())
          .put("tag", content).toString());
    }

    @Override
    protected void onSubmitted() {
      CustomToast.buildToast(R.string.sending_tag_failed).show();
    }
  }
}
