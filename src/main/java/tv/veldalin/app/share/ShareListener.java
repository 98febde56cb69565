/*
 * Receives the social SDK's post result and shows a toast on the current activity: a success
 * message for code 200, and otherwise a failure message that includes the code.
 */
package tv.veldalin.app.share;

import android.content.Context;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.utilities.AppContext;

class ShareListener
implements SnsPostListener {

    final ShareManager manager;

    ShareListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        final Context context = AppContext.getActivity();
        // Any code other than 200 counts as failure and is passed as the failure string's format
        // argument.
        CustomToast.buildToast(eCode == 200 ?
                context.getString(R.string.share_successful) : context.getString(R.string.share_failed, Integer.valueOf(eCode))).show();
    }
}
