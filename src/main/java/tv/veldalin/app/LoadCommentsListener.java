/*
 * Handles one page of comments for the detail fragment. It decrypts the data, puts each comment at
 * the top of the adapter, and fills the impression from the gossip if its content is still empty.
 * It then either requests another page or tells the fragment that loading is done. Paging goes on
 * while the adapter holds fewer comments than the server total and the page just read had at least
 * 20 entries.
 */
package tv.veldalin.app;

import android.text.TextUtils;

import com.veldalin.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;
import tv.veldalin.app.utilities.TextHelper;

class LoadCommentsListener implements ResponseCallback {
    final DetailImpressionFragment fragment;

    LoadCommentsListener(DetailImpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        this.handleResponse((String) result);
    }

    @Override
    public void onError(Exception e) {
        CustomToast.buildToast(R.string.network_error).show();
    }

    public void handleResponse(String result) {
        Logger.debug(fragment.TAG, "LoadCommentsListener.onHttpSuccess, response = " + result);

        int pageSize;
        int totalCount;
        try {
            JSONObject resObj = new JSONObject(result);
            int err = resObj.optInt("err");
            int commentCount = 0;
            if (err == 0) {
                CryptoUtils util = new CryptoUtils();
                JSONObject data = util.decryptJsonObject(resObj);
                JSONObject gossip = data.optJSONObject("gossip");
                JSONArray comments = gossip.optJSONArray("comments");
                // Each comment is put at the top, so a page [a, b, c] leaves c, b, a first, and
                // the adapter's first item is this page's last comment.
                for (int i = 0; i < comments.length(); i++) {
                    JSONObject comment = comments.getJSONObject(i);
                    int id = comment.optInt("id");
                    int avatarIdx = comment.optInt("avatar_idx");
                    String uname = comment.optString("uname");
                    long createTime = comment.optLong("create");
                    String time = TextHelper.formatRelativeTime(createTime);
                    String content = comment.optString("comment");
                    CommentItem item = new CommentItem(avatarIdx, id, uname, content, time);
                    fragment.adapter.addCommentToTop(item);
                }

                // The header is filled from the gossip only while the impression content is still
                // empty, so this runs once.
                if (TextUtils.isEmpty(fragment.impression.content)) {
                    Gossip.parseInto(fragment.impression, gossip);
                    fragment.updateHeader();
                }
                // pageSize is this page's size. totalCount is the server's total comment count.
                pageSize = comments.length();
                totalCount = gossip.optInt("comment");
            } else {
                // A nonzero err sets both counts to 0, so the check below ends loading.
                pageSize = 0;
                totalCount = commentCount;
            }
        } catch (JSONException e) {
            totalCount = 0;
            pageSize = 0;
        } catch (NullPointerException e) {
            totalCount = 0;
            pageSize = 0;
        }
        // Example: the server total is 45 and the adapter holds 20 after a page of 20, so another
        // page loads. After a page of 5 the page is short and loading stops. The request passes
        // the negated id of the adapter's first comment.
        if (fragment.adapter.getCount() < totalCount && pageSize >= 20) {
            CommentItem first = fragment.adapter.getComment(0);
            fragment.loadComments(first.id * -1);
        }
        else {
            fragment.onCommentsLoaded();
        }
    }
}
