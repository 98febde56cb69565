/*
 * List adapter that holds comment rows in a LinkedList, where new rows go at the top or the
 * bottom. Each row shows a 1-based number, the name, the time and the content. The avatar is
 * chosen from the comment's avatarIdx and the profile's id.
 */
package tv.veldalin.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.app.R;

import java.util.LinkedList;
import java.util.List;

class CommentAdapter extends BaseAdapter {
    private List comments;
    private Gossip userProfile;

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public View getView(int index, View itemView, ViewGroup viewGroup) {
        CommentItem comment = (CommentItem) this.comments.get(index);
        if (itemView == null) {
            // Inflated without a parent; recycled rows are reused, which is why every field below
            // is set again on each call.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.impression_comment_item_view, null);
        }
        ((TextView) itemView.findViewById(R.id.comment_number)).setText(itemView.getResources().getString(R.string.comment_number_text, index + 1));
        ((TextView) itemView.findViewById(R.id.commentator_name)).setText(comment.name);
        ((TextView) itemView.findViewById(R.id.comment_time)).setText(comment.time);
        ((TextView) itemView.findViewById(R.id.comment_content)).setText(comment.content);
        boolean isLastItem = index == this.getCount() - 1;
        // The last row's separator is INVISIBLE, not GONE, so it still takes up space.
        itemView.findViewById(R.id.comment_separator).setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        // Picks one of the 40 drawables headpic1 to headpic40. For example, avatarIdx 5 and
        // profile id 37 give (42 % 40) + 1 = 3, so headpic3. setProfile must have been called
        // first, because userProfile is read here.
        String varName = "headpic" + String.valueOf((comment.avatarIdx + userProfile.id) % 40 + 1);
        // Looks up the drawable by name at runtime; getIdentifier returns 0 when no drawable has
        // that name.
        int headRes = itemView.getResources().getIdentifier(varName, "drawable", "com.veldalin.app");
        ((ImageView) itemView.findViewById(R.id.commentator_head)).setImageResource(headRes);
        return itemView;
    }

    public CommentItem getComment(int index) {
        return (CommentItem) this.comments.get(index);
    }

    /**
     * Inserting at index 0 is cheap on a LinkedList. The adapter does not notify its list itself,
     * so callers refresh the view.
     */
    public void addCommentToTop(CommentItem item) {
        comments.add(0, item);
    }

    public void addComment(CommentItem comment) {
        this.comments.add(comment);
    }

    public void setProfile(Gossip gossip) {
        this.userProfile = gossip;
    }

    public CommentAdapter() {
        this.comments = new LinkedList();
    }
}
