/*
 * QZone share target. It follows the QQ target's pattern but uses QZoneShareContent and a
 * QZoneSsoHandler, built from the current activity and the same QQ id and key strings and added to
 * the social SDK by registerHandler.
 */
package tv.veldalin.app.share;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;

import tv.veldalin.app.utilities.AppContext;

public class QZoneShare extends BaseShare {

public QZoneShare(UMSocialService service) {
	super(service, R.string.share_platform_qq_zone, R.drawable.share_qq_zone);
	content = new QZoneShareContent();
}

@Override
public void registerHandler() {
	final QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
			AppContext.getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	qZoneSsoHandler.addToSocialSDK();
}

@Override
public SHARE_MEDIA getMedia() {
	return SHARE_MEDIA.QZONE;
}
}
