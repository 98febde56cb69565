/*
 * Handles the server's reply to liking a tag. On success it shows a toast and adds the tag name to
 * the tag container view. Otherwise it maps two known msg values to their own toasts.
 */
package tv.veldalin.app;

import android.widget.Toast;

import com.veldalin.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.ResponseCallback;

class LikeListener implements ResponseCallback {
    final TagContainerView tagView;
    final CharSequence tagName;

    LikeListener(TagContainerView tagView, CharSequence tagName) {
        this.tagView = tagView;
        this.tagName = tagName;
    }

    @Override
    public void onResponse(Object result) {
        handleLikeResponse((String) result);
    }

    @Override
    public void onError(Exception e) {
        // Network failure shows a short network-error toast; the tag view is left unchanged.
        CustomToast.buildToast(tagView.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    public void handleLikeResponse(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            // optInt returns 0 when err is missing, so a JSON reply without an err field counts as
            // success.
            if (resultObj.optInt("err") == 0) {
                CustomToast.buildToast(tagView.getContext(), "\u70b9\u8d5e\u6210\u529f", Toast.LENGTH_SHORT).show();
                tagView.addLabelByName(tagName.toString());
            } else {
                String msg = resultObj.optString("msg");
                int errCode = -1;
                // msg is first turned into a code. optString never returns null, so this string
                // switch cannot throw. Any other msg keeps -1, and no toast is shown.
                switch (msg) {
                    case "attached_already":
                        errCode = 0;
                        break;
                    case "cannot_operate_self":
                        errCode = 1;
                        break;
                }
                switch (errCode) {
                    case 0:
                        CustomToast.buildToast(tagView.getContext(), "\u4eb2\uff0c\u60a8\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86\u5594!", Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        CustomToast.buildToast(tagView.getContext(), "\u4eb2\uff0c\u4e0d\u80fd\u7ed9\u81ea\u5df1\u70b9\u8d5e\u5594!", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        } catch (JSONException e) {
            // Only a body that is not valid JSON reaches here. This toast uses the overload
            // without a context.
            CustomToast.buildToast(R.string.like_label_failed).show();
        }
    }
}
