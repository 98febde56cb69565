/*
 * Runnable that smoothly scrolls the fragment's comment list to the position equal to the
 * adapter's comment count.
 */
package tv.veldalin.app;

class ScrollToBottomTask implements Runnable {
    final DetailImpressionFragment fragment;

    ScrollToBottomTask(DetailImpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentList.smoothScrollToPosition(fragment.adapter.getCount());
    }
}
