/*
 * QQ share target. It uses QQShareContent with the base share flow, and registerHandler adds a QQ
 * single sign-on handler, built from the current activity and the app id and key, to the social
 * SDK.
 */
package tv.veldalin.app.share;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.sso.UMQQSsoHandler;

import tv.veldalin.app.utilities.AppContext;

public class QQShare extends BaseShare {

public QQShare(UMSocialService service) {
	super(service, R.string.share_platform_qq, R.drawable.share_qq);
	content = new QQShareContent();
}

@Override
public void registerHandler() {
	UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
			AppContext.getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	qqSsoHandler.addToSocialSDK();
}

@Override
public SHARE_MEDIA getMedia() {
	return SHARE_MEDIA.QQ;
}
}
