/*
 * Shows one friend's impressions in a pull-to-refresh list that can be pulled from either end. A
 * pull from the top reloads the first page through ImpressionLoader, and a pull from the bottom
 * requests the page after the last loaded item; the loader reports back through onItemsLoaded and
 * onLoadFinished. Each change to the impressions list is followed by notifyDataSetChanged on the
 * adapter. A delayed RefreshCompleteTask keeps the spinner up for at least refreshDelay after each
 * pull. createView must run before any refresh, because listView is only set there.
 */
package tv.veldalin.app;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldalin.app.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileImpressTab implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PagerItem, ImpressionListener {

    /**
     * Minimum time in ms that the refresh spinner stays visible, measured from the start of the
     * pull.
     */
    private static long refreshDelay = 1000; // ms
    final ImpressionListAdapter adapter = new ImpressionListAdapter(this);
    private final ImpressionLoader loader = new ImpressionLoader(this);
    private final ProfileEventHandler updateHandler = new ProfileEventHandler(this);
    /**
     * Loaded items in list order; the last entry is the paging anchor for loadOlder.
     */
    ArrayList<Gossip> impressions = new ArrayList<Gossip>();
    View view;
    FriendProfile profile;
    PullToRefreshListView listView;

    private long lastRefreshTime = 0;
    /**
     * When set, the next createView starts the refresh spinner once and then clears the flag.
     */
    private boolean refreshPending = false;

    public void setProfile(FriendProfile profile) {
        this.profile = profile;
    }

    @Override
    public View createView(Context context) {
        // Inflation and the invite header happen once per instance. Later calls reattach the
        // adapter and listeners to the cached view, and the bus handler that onHide removed.
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.friend_profile_impress, null);

            // Set up the list view
            listView = (PullToRefreshListView) view
                    .findViewById(R.id.impression_list_view);

            // Only unregistered profiles get the invite header, and it is added at first inflation
            // only, so a later setProfile neither adds nor removes it.
            if (profile != null && !profile.registered) {
                View headerView = LayoutInflater.from(context).inflate(R.layout.invite_friend_button, null, false);
                final ListView refreshableView = listView.getRefreshableView();
                // The header is not selectable, so taps on it never reach onItemClick; the
                // button's own listener handles them.
                refreshableView.addHeaderView(headerView, null, false);
                View inviteFriend = headerView.findViewById(R.id.invite_friend_button);
                inviteFriend.setOnClickListener(new InviteFriendClickListener(this));
                ((TextView) headerView.findViewById(R.id.invite_friend_text)).setText(
                        headerView.getResources().getString(R.string.profile_invite_friend, profile.getName()));
            }
        }
        // Registered on every createView because onHide unregisters it; two createView calls
        // without an onHide between them call register twice.
        EventBus.register(updateHandler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH lets onRefresh fire for pulls from either end of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);

        if (refreshPending) {
            // Cleared before setRefreshing so that a pending refresh fires only once.
            refreshPending = false;
            listView.setRefreshing(true);
        }

        return view;
    }

    @Override
    public void destroyView(Context context) {
    }

    @Override
    public int getViewId() {
        return R.id.friend_profile_select_impress;
    }

    @Override
    public void onHide() {
        EventBus.unregister(updateHandler);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        DetailImpressionFragment fragment = new DetailImpressionFragment();
        // Uses the parent's adapter rather than the field so that header rows are counted in
        // position.
        fragment.setImpression((Gossip) parent.getAdapter().getItem(position));
        EventBus.post(new FragmentEvent(fragment));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before loading because loadLatest and loadOlder can call onLoadFinished
        // synchronously, and scheduleRefreshComplete measures elapsed time from this value.
        lastRefreshTime = System.currentTimeMillis();
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            // getLatest
            loadLatest();
        } else {
            // getOlder
            loadOlder();
        }
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onItemsLoaded(FriendDetail detail, boolean firstPage) {
        // The first page replaces the list and reports the total count; any other page is appended.
        if (firstPage) {
            replaceImpressions(detail.gossips);
            EventBus.post(new ItemCountEvent(
                    detail.userId, detail.gossipNum));
        } else {
            appendImpressions(detail.gossips);
        }
    }

    @Override
    public void onLoadFinished() {
        scheduleRefreshComplete();
    }

    private void scheduleRefreshComplete() {
        // The remaining part of the minimum spinner period, never negative. A load that finishes
        // 300 ms after the pull gives 1000 - 300 = 700 ms; one that finishes after 1500 ms gives
        // 0.
        final long delay = Math.max(refreshDelay - (System.currentTimeMillis() - lastRefreshTime), 0);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(
                new RefreshCompleteTask(this), delay);
    }

    private void loadLatest() {
        // With no profile there is nothing to load, but the spinner is still completed so it does
        // not keep running.
        if (profile != null) {
            loader.load(profile);
        } else {
            onLoadFinished();
        }
    }

    private void loadOlder() {
        if (profile == null) {
            onLoadFinished();
            return;
        }

        // With nothing loaded there is no last item to page from, so no request is made and the
        // spinner is only completed.
        final int size = impressions.size();
        if (size > 0) {
            final Gossip lastImpression = impressions.get(size - 1);
            // Pages from the last item's id, passed negated: a last id of 57 sends -57 to the
            // loader.
            loader.load(profile, -1 * lastImpression.id);
        } else {
            onLoadFinished();
        }
    }

    /**
     * Clears first, so the argument must not be this.impressions itself. Elements must be Gossip,
     * because loadOlder reads the last entry as one.
     */
    public void replaceImpressions(List impressions) {
        this.impressions.clear();
        this.impressions.addAll(impressions);
        adapter.notifyDataSetChanged();
    }

    /**
     * New entries go after the existing ones, and the new last entry becomes the next anchor for
     * loadOlder.
     */
    public void appendImpressions(List impressions) {
        this.impressions.addAll(impressions);
        adapter.notifyDataSetChanged();
    }

    public void clearImpressions() {
        impressions.clear();
        adapter.notifyDataSetChanged();
    }
}
