/*
 * Moves MyProfileFragment's pager on tab events and reloads the profile on NotifyEvent.
 */
package tv.veldalin.app;

class ProfilePagerHandler {
    final MyProfileFragment fragment;

    ProfilePagerHandler(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    public void onProfileTabSelected(ProfileTabEvent event) {
        // Ordinals are pager indexes: Impression is 0 and Label is 1.
        fragment.getViewPager().setCurrentItem(event.tab.ordinal());
    }

    public void onNotifyEvent(NotifyEvent event) {
        fragment.loadProfile();
    }

}
