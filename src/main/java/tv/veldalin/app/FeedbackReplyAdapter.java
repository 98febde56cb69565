/*
 * Adapter that renders the fragment's feedback conversation as chat rows. Each Reply gets its
 * date, its text and a side marker: developer replies sit on the left with service styling, user
 * replies on the right. Count and items are read live from the conversation's reply list on each
 * call, so the adapter keeps no copy and only needs notifying when that list changes.
 */
package tv.veldalin.app;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackReplyAdapter extends BaseAdapter {
    final UmengFeedbackFragment fragment;

    FeedbackReplyAdapter(UmengFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        List<Reply> replyList = fragment.conversation.getReplyList();
        // A null reply list counts as zero rows, so getView and getItem are then never asked for a
        // position.
        return replyList == null ? 0 : replyList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.umeng_fb_list_item, null);
            // The holder caches the four child views on the row's tag, so a recycled row skips the
            // findViewById lookups.
            holder = new ReplyViewHolder(this);

            holder.dateView = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content);
            holder.serviceView = convertView.findViewById(R.id.feedback_service);
            holder.userView = convertView.findViewById(R.id.feedback_user);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        Reply reply = fragment.conversation.getReplyList().get(position);

        // A DevReply marks a developer reply; any other Reply is treated as the user's own.
        boolean isDevReply = reply instanceof DevReply;

        holder.serviceView.setVisibility(isDevReply ? View.VISIBLE : View.GONE);
        holder.userView.setVisibility(isDevReply ? View.GONE : View.VISIBLE);

        // The pattern uses HH, the 24-hour hour field.
        holder.dateView.setText(DateFormat.format("yyyy-MM-dd HH:mm", reply.getDatetime()));
        // Changes the content view's existing FrameLayout params in place, aligning the bubble
        // left for developer replies and right for the user's.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.contentView.getLayoutParams();
        params.gravity = isDevReply ? Gravity.LEFT : Gravity.RIGHT;
        holder.contentView.setText(reply.getContent());
        holder.contentView.setBackgroundResource(isDevReply ? R.drawable.replay_background_service : R.drawable.replay_background_user);
        holder.contentView.setTextColor(fragment.getResources().getColor(isDevReply ? R.color.umeng_fb_color_reply_dev : R.color.umeng_fb_color_reply_user));

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return fragment.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

}
