/*
 * Filters the friends list as the search text changes.
 */
package tv.veldalin.app;

import android.text.Editable;
import android.text.TextWatcher;

class FriendsSearchWatcher implements TextWatcher {
    final FriendsView friendsView;

    FriendsSearchWatcher(FriendsView friendsView) {
        this.friendsView = friendsView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Each change passes the whole current text to the adapter's filter. Only onTextChanged
        // acts.
        friendsView.adapter.getFilter().filter(sequence);
    }

}
