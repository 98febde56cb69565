/*
 * After a comment is sent, builds a CommentItem from the decrypted reply data plus the sent text.
 * It appends the item to the adapter, refreshes the list and the header, then asks the fragment to
 * update.
 */
package tv.veldalin.app;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.TextHelper;

class SendCommentListener implements ResultCallback {
    final DetailImpressionFragment fragment;

    SendCommentListener(DetailImpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String content, JSONObject data) {
        try {
            CryptoUtils util = new CryptoUtils();
            JSONObject resultObj = util.decryptJsonObject(data);
            int id = resultObj.optInt("id");
            int avatarIdx = resultObj.optInt("avatar_idx");
            String uname = resultObj.optString("uname");
            // Unlike the opt calls above, getLong throws when create is missing or not a number,
            // and then no comment is added.
            long createTime = resultObj.getLong("create");
            String time = TextHelper.formatRelativeTime(createTime);
            CommentItem comment = new CommentItem(avatarIdx, id, uname, content, time);
            fragment.adapter.addComment(comment);
            // addComment only changes the backing list, so the view must be told to redraw.
            fragment.adapter.notifyDataSetChanged();
            fragment.headerView.applyComment();
            fragment.postUpdate();
            Logger.debug(fragment.TAG, "sendComments.onHttpSuccess, add sendComments success");
        } catch (JSONException e) {
        }
    }
}
