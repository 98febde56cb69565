/*
 * Hides the keyboard when back is pressed in the friends search field; focus and paste events are
 * ignored.
 */
package tv.veldalin.app;

import tv.veldalin.app.custom_views.EditTextListener;

class FriendsPopupListener implements EditTextListener {
    final FriendsView friendsView;

    FriendsPopupListener(FriendsView friendsView) {
        this.friendsView = friendsView;
    }

    @Override
    public void onBackKeyPressed() {
        friendsView.hideKeyboard();
    }


    @Override
    public void onFocusChange(boolean hasFocus) {

    }

    @Override
    public void onPaste() {

    }
}
