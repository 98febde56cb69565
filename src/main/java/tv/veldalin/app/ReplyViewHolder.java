/*
 * Per-row holder for a feedback row's date and content views and its service and user marker
 * views.
 */
package tv.veldalin.app;

import android.view.View;
import android.widget.TextView;

class ReplyViewHolder {
    final FeedbackReplyAdapter adapter;
    TextView dateView;
    TextView contentView;
    View serviceView;
    View userView;

    ReplyViewHolder(FeedbackReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
