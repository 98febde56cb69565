/*
 * Carries a friend's user id and the gossip count to set for that friend.
 */
package tv.veldalin.app;

public class ItemCountEvent {
    public int itemId;
    public int count;

    ItemCountEvent(int itemId, int count) {
        this.itemId = itemId;
        this.count = count;
    }
}
