/*
 * Routes bus events to MainActivity. Fragment events switch fragments, reload shows the main UI
 * and hides auth, share opens a ShareFragment, and clearing friends logs out.
 */
package tv.veldalin.app;

import tv.veldalin.app.utilities.Logger;

class MainEventHandler {
    final MainActivity activity;

    MainEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onFragmentEvent(FragmentEvent event) {
        activity.switchFragment(event.fragment, event.action, event.index);
    }

    public void onReloadEvent(ReloadEvent event) {
        activity.showMainUi();
        activity.showAuthUi(false);
    }

    public void onShareEvent(ShareEvent event) {
        Logger.debug(MainActivity.TAG, "onShareEvent: " + event);

        // The share fragment reports to the activity's shareManager and is added with index 0.
        ShareFragment fragment = ShareFragment.newInstance(event.shareData);
        fragment.setListener(activity.shareManager);
        activity.switchFragment(fragment, FragmentAction.Add, 0);
    }

    public void onClearFriends(ClearFriendsEvent event) {
        activity.logout();
    }

}
