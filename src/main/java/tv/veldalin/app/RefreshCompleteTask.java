/*
 * Ends the owning tab's refresh spinner; scheduleRefreshComplete posts it after the remaining
 * minimum delay.
 */
package tv.veldalin.app;

class RefreshCompleteTask implements Runnable {

    final ProfileImpressTab owner;

    RefreshCompleteTask(ProfileImpressTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.onRefreshComplete();
    }
}
