/*
 * Shows one gossip entry as a list row: its text, optionally shortened, the author name, comment
 * count, time, a head picture chosen from the id, and a like count with its selected state.
 * onFinishInflate must run before setImpression, because binding writes into the child views it
 * looks up. Tapping like posts a like request with the stored session cookie and passes the reply
 * to LikeCallback. applyLike and applyComment raise the counts locally, rebind the row and post an
 * ItemChangeEvent. Tapping share builds share text with a link and posts a ShareEvent.
 */
package tv.veldalin.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.app.R;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.share.ShareData;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.ResponseHandler;
import tv.veldalin.app.utilities.TextHelper;

public class ImpressionItemView extends RelativeLayout implements View.OnClickListener
{
    private Gossip impression;
    private TextView nameView;
    private TextView commentsView;
    private TextView timeView;
    private ImageView headView;
    private TextView likeView;
    /**
     * Set when a like request is sent, so repeated taps cannot send another request while this one
     * is outstanding.
     */
    boolean likePending = false;
    /**
     * Upper limit for the shown content; 0 or less shows the whole text.
     */
    private int textShowLength = 0;
    /**
     * Number of bundled head pictures that bindHeader picks from, named headpic1 up to headpic40.
     */
    private int headPicCount = 40;

    public ImpressionItemView(Context context)
    {
        super(context);
    }

    public ImpressionItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ImpressionItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The share button is not kept in a field because only its clicks are used.
        findViewById(R.id.impression_share).setOnClickListener(this);
        likeView = (TextView) findViewById(R.id.impression_like);
        likeView.setOnClickListener(this);
        commentsView = (TextView) findViewById(R.id.impression_comments);
        nameView = (TextView) findViewById(R.id.impression_name);
        timeView = (TextView) findViewById(R.id.impression_time);
        headView = (ImageView) findViewById(R.id.impression_head);
    }

    public void setImpression(Gossip impression)
    {
        this.impression = impression;
        bindContent();
    }

    private void bindContent()
    {
        if (impression != null)
        {
            String content = impression.content;

            // The test uses the weighted length, but the cut is made by characters: with a limit
            // of 50, content over the weighted limit keeps its first 50 characters followed by
            // "...".
            if (textShowLength > 0 && TextHelper.getWeightedLength(content) > textShowLength)
            {
                content = content.substring(0, textShowLength) + "...";
            }
            TextView contentView = (TextView) findViewById(R.id.impression_content);
            contentView.setText(content);

            // The header and like views read the same impression, so they are refreshed whenever
            // the content is bound.
            bindHeader();
            bindLikeState();
        }
    }

    public void setTextShowLength(int length)
    {
        textShowLength = length;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        switch (id)
        {
            case R.id.impression_like:
                // A request is sent only if the like view is not already selected, an impression
                // is bound and no earlier request is still pending.
                if (!view.isSelected() && impression != null && !likePending)
                {
                    likePending = true;
                    String url = ApiUrls.baseUrl(ApiEndpoint.GOSSIP_LIKE);
                    JsonPostData postData = new JsonPostData().put("gossip_id", impression.id);
                    HttpRequest hr = new HttpRequest(url);
                    // The server call is authenticated by sending the session string saved in
                    // UserSettings as a cookie.
                    hr.addHeader("Cookie", "session=" + UserSettings.getInstance().getString("session"));
                    hr.post(postData.toString(), new ResponseHandler(), new LikeCallback(this));
                }
                break;
            case R.id.impression_share:
                if (impression != null)
                {
                    ShareData shareData = new ShareData();
                    // The owner shown is the self-profile string for the user's own gossip and the
                    // author's name otherwise; it fills the share template together with the
                    // content.
                    String impressionOwner = impression.isOwnGossip() ? getResources().getString(R.string.profile_name_self) : impression.getAuthor().getName();
                    shareData.text = getResources().getString(R.string.share_impression_text, impressionOwner, impression.content);
                    shareData.url = getResources().getString(R.string.share_impression_url, impression.id);
                    // The URL is appended to the text, so a share target that takes only text
                    // still receives the link.
                    shareData.text += shareData.url;
                    EventBus.post(new ShareEvent(shareData));
                }
        }
    }

    /**
     * Raises the like count on the shared Gossip object, refreshes the like view and posts the
     * changed gossip on the event bus. Nothing happens if no impression is bound.
     */
    public void applyLike()
    {
        if (impression != null)
        {
            impression.addLike();
            bindLikeState();

            EventBus.post(new ItemChangeEvent(impression));
        }
    }

    /**
     * Raises the comment count and rebinds the header, because the comment count is shown there.
     */
    public void applyComment()
    {
        if (impression != null)
        {
            impression.addComment();
            bindHeader();

            EventBus.post(new ItemChangeEvent(impression));
        }
    }

    /**
     * Fills the comment template with the user name, a colour and the comment count. One colour is
     * used when hasNewComment is set and another otherwise. Returns an empty string when no
     * impression is bound.
     */
    private String getCommentString()
    {
        if (impression == null)
        {
            return "";
        }
        String color = impression.hasNewComment ? "#fd8088" : "#9a9896";

        return getResources().getString(R.string.impression_comments_content, impression.userName, color, impression.commentCount);
    }

    /**
     * Callers check for a bound impression first; this method reads it without a null check.
     */
    private void bindLikeState()
    {
        likeView.setText("  " + impression.likeCount);
        likeView.setSelected(impression.liked);
    }

    private void bindHeader()
    {
        nameView.setText(impression.userName);
        commentsView.setText(" " + impression.commentCount);
        timeView.setText(impression.createTime == null ? "" : impression.createTime);

        // Pick one of the bundled head pictures by the gossip id
        String headPicName = "headpic" + String.valueOf(impression.id % headPicCount + 1);
        // getIdentifier returns 0 when no drawable with that name exists in the package.
        int resId = getResources().getIdentifier(headPicName, "drawable", "com.veldalin.app");
        headView.setImageResource(resId);
    }
}
