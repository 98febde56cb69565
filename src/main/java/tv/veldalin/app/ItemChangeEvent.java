/*
 * Carries a changed gossip item and whether it was added or updated.
 */
package tv.veldalin.app;

public class ItemChangeEvent {
    public final Gossip item;
    public final ChangeType changeType;

    /**
     * Defaults to UPDATE.
     */
    public ItemChangeEvent(Gossip item) {
        this(item, ChangeType.UPDATE);
    }

    public ItemChangeEvent(Gossip item, ChangeType changeType) {
        this.item = item;
        this.changeType = changeType;
    }
}
