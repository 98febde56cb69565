/*
 * Reacts to bus events for the friends screen. A reload starts fetching friends, and a clear
 * empties the list. Item and count events update one friend's gossip figures in place.
 */
package tv.veldalin.app;

import android.view.View;

import com.veldalin.app.R;

class FriendsEventHandler {
    final FriendsView friendsView;

    FriendsEventHandler(FriendsView friendsView) {
        this.friendsView = friendsView;
    }

    public void onReloadEvent(ReloadEvent event) {
        FriendManager.getInstance().startLoadFriends();
        FriendManager.getInstance().setListener(friendsView);
    }

    public void onClearFriends(ClearFriendsEvent event) {
        friendsView.adapter.clear();
        friendsView.adapter.notifyDataSetChanged();
        // Shows the loading indicator while the list is empty and resets FriendManager's contact
        // upload state.
        View friendLoading = friendsView.findViewById(R.id.friend_list_loading);
        friendLoading.setVisibility(View.VISIBLE);
        FriendManager.getInstance().resetContactUpload();

    }

    public void onFriendItemChanged(FriendItemEvent event) {
        // Searches linearly by user id. Only the first match is changed, and the adapter is
        // refreshed once before the loop stops.
        for (int i = 0; i < friendsView.adapter.getCount(); i++) {
            FriendProfile profile = (FriendProfile) friendsView.adapter.getItem(i);
            if (profile.getUserId() == event.item.getUserId()) {
                profile.gossiped = true;
                profile.gossipNum++;
                friendsView.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onItemCountChanged(ItemCountEvent event) {
        for (int i = 0; i < friendsView.adapter.getCount(); i++) {
            FriendProfile profile = (FriendProfile) friendsView.adapter.getItem(i);
            if (profile.getUserId() == event.itemId) {
                profile.gossiped = true;
                // Unlike onFriendItemChanged, this sets the count to the event's value instead of
                // adding one: a count of 5 makes gossipNum 5 whatever it was before.
                profile.gossipNum = event.count;
                friendsView.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
