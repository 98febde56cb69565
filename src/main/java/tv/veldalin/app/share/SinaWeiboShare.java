/*
 * Sina Weibo share target. It uses SinaShareContent with the base share flow and, unlike the QQ
 * targets, sets its SSO handler directly in the service config, where
 * ShareManager.onActivityResult finds it by request code.
 */
package tv.veldalin.app.share;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;

public class SinaWeiboShare extends BaseShare {

public SinaWeiboShare(UMSocialService service) {
	super(service, R.string.share_platform_weibo, R.drawable.share_weibo);
	content = new SinaShareContent();
}

@Override
public void registerHandler() {
	service.getConfig().setSsoHandler(new SinaSsoHandler());
}

@Override
public SHARE_MEDIA getMedia() {
	return SHARE_MEDIA.SINA;
}
}
