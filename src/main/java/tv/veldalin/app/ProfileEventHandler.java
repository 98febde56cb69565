/*
 * Redraws the owning tab's list when an ItemChangeEvent concerns an item authored by the profile
 * on show. createView registers it on the EventBus and onHide unregisters it.
 */
package tv.veldalin.app;

class ProfileEventHandler {

    final ProfileImpressTab owner;

    ProfileEventHandler(ProfileImpressTab owner) {
        this.owner = owner;
    }

    public void onProfileEvent(ItemChangeEvent event) {
        if (owner.profile.getUserId() == event.item.getAuthor().userId) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
