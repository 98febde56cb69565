/*
 * Asks the profile pager to show the given tab.
 */
package tv.veldalin.app;

public class ProfileTabEvent {
    public final ProfileTab tab;

    public ProfileTabEvent(ProfileTab tab) {
        this.tab = tab;
    }

}
