/*
 * Handles the friends sync reply. On success it decrypts the friend array, caches it as
 * FRIENDS_LIST, clears FriendManager's loaded flag and calls onFinishLoadFriends. Otherwise it
 * shows the server message or an error toast.
 */
package tv.veldalin.app;

import com.veldalin.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;

class FriendsSyncCallback implements ResponseCallback<String> {

    final FriendManager friendManager;

    FriendsSyncCallback(FriendManager friendManager) {
        this.friendManager = friendManager;
    }

    @Override
    public void onError(Exception e) {
        CustomToast.buildToast(R.string.network_error).show();
    }

    @Override
    public void onResponse(String response) {
        Logger.debug(FriendManager.TAG, "HttpListener.onHttpSuccess, response = " + response);
        JSONObject object;
        try {
            object = new JSONObject(response);
            // Success needs err 0 and a non-null cnt. optInt reads a missing err as 0, so a reply
            // without err but with cnt counts as success.
            if (object.optInt("err") == 0 && !object.isNull("cnt")) {
                CryptoUtils cryptoUtils = new CryptoUtils();
                JSONArray friendsArray = cryptoUtils.decryptJsonArray(object);
                CacheManager.getInstance().cacheData(CacheType.FRIENDS_LIST, friendsArray.toString());
                friendManager.loaded = false;
                friendManager.onFinishLoadFriends();
            } else {
                CustomToast.buildToast(object.optString("msg")).show();
            }
        } catch (JSONException e) {
            // Only JSON parse errors are caught here, and they show the generic unknown-error
            // message.
            Logger.error("TAG", "syncfnds or fnds didn't return a valid JSON string");
            CustomToast.buildToast(R.string.err_msg_unkown_error).show();
        }
    }
}
