/*
 * Receives pages of a friend's gossip from ImpressionLoader, and the outcome of each load.
 */
package tv.veldalin.app;

public interface ImpressionListener {
    void onItemsLoaded(FriendDetail detail, boolean firstPage);
    void onLoadFinished();
    void onLoadError();
}
