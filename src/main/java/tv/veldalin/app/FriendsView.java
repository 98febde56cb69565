/*
 * Lists friends from the shared FriendManager, watches the search box and opens a friend's profile
 * on tap. Inflation wires up the list, the search watcher and the popup listener, makes this view
 * FriendManager's listener and does a first load. onFriendsChanged reloads the list. The event bus
 * listener lives only while the view is attached, and detaching also resets FriendManager.
 */
package tv.veldalin.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldalin.app.R;

import java.util.List;

import tv.veldalin.app.custom_views.ObservableEditText;
import tv.veldalin.app.utilities.KeyboardUtils;
import tv.veldalin.app.utilities.Logger;

public class FriendsView extends RelativeLayout implements
  OnItemClickListener,
  FriendClickListener,
  FriendsFinishListener
 {

  /**
   * Field initializers run after the super constructor, so getContext already returns the context
   * that was passed in.
   */
  final FriendListAdapter adapter = new FriendListAdapter(getContext(), this);
  private final FriendsEventHandler listener = new FriendsEventHandler(this);

  private ObservableEditText searchInput;

  public FriendsView(Context context) {
    super(context);
  }

  public FriendsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FriendsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBus.register(listener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.unregister(listener);
    FriendManager.getInstance().reset();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    ListView friendList = (ListView)findViewById(R.id.friends_list_view);
    friendList.setOnItemClickListener(this);
    friendList.setAdapter(adapter);

    searchInput = (ObservableEditText) findViewById(R.id.friends_input_search);
    searchInput.addTextChangedListener(new FriendsSearchWatcher(this));
    searchInput.setListener(new FriendsPopupListener(this));

    FriendManager.getInstance().setListener(this);

    loadFriends();

    Logger.debug("FriendsView", "FriendsView: inflate done.");
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    // Clicks on list rows and on adapter items both hide the keyboard first, then post a new
    // profile fragment for the friend.
    hideKeyboard();
    openProfile((FriendProfile)adapterView.getAdapter().getItem(i));
  }

  @Override
  public void onItemClicked(FriendProfile friend) {
    hideKeyboard();
    openProfile(friend);
  }

  @Override
  public void onFriendsChanged() {
    loadFriends();
  }

  final void hideKeyboard() {
    if (null != searchInput && searchInput.hasFocus()) {
      KeyboardUtils.hideKeyboard(searchInput);
      searchInput.clearFocus();
    }
  }

  private void openProfile(FriendProfile friend) {
    FriendProfileFragment profile = new FriendProfileFragment();
    profile.setFriend(friend);
    EventBus.post(new FragmentEvent(profile));
  }

  /**
   * A null list means the friends are not loaded yet: the adapter keeps its old items and the
   * loading indicator shows. The empty hint follows the adapter count, so it also shows during
   * loading when nothing was listed before.
   */
  private void loadFriends() {
    List<FriendProfile> friends = FriendManager.getInstance().getFriends();
    if (null != friends) {
      adapter.replaceItems(friends);
      adapter.notifyDataSetChanged();
    }

    findViewById(R.id.no_friend_hind).setVisibility(0 == adapter.getCount() ? View.VISIBLE : View.GONE);
    findViewById(R.id.friend_list_loading).setVisibility(null == friends ? View.VISIBLE : View.GONE);
  }
}
