/*
 * Keeps MainUi's selected page in step with page-select and reload events.
 */
package tv.veldalin.app;

class MainUiEventHandler {

    final MainUi ui;

    MainUiEventHandler(MainUi ui) {
        this.ui = ui;
    }

    public void onPageSelected(PageSelectEvent event) {
        ui.setSelectedPage(event.page.ordinal());
        // profile_page holds a ProfileTab ordinal. A value of -1, or no value, leaves the tab
        // alone.
        int profilePage = event.extras.getInt("profile_page", -1);
        if (profilePage != -1) {
            EventBus.post(new ProfileTabEvent(ProfileTab.values()[profilePage]));
        }
    }

    public void onReloadEvent(ReloadEvent event) {
        ui.setSelectedPage(0);
    }

}
