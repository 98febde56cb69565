/*
 * Carries the friend profile whose gossip count should rise by one.
 */
package tv.veldalin.app;

public class FriendItemEvent {
    public final FriendProfile item;
    FriendItemEvent(FriendProfile item) {
        this.item = item;
    }
}
