/*
 * WeChat chat share target that uses WeiXinShareContent. registerHandler builds a UMWXHandler from
 * the app id and secret and sets circle mode from getMedia, so a subclass that returns
 * WEIXIN_CIRCLE gets a circle handler from the same code.
 */
package tv.veldalin.app.share;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class WeChatShare extends BaseShare {

public WeChatShare(UMSocialService service) {
	super(service, R.string.share_platform_wechat, R.drawable.share_wechat);
	content = new WeiXinShareContent();
}

@Override
public void registerHandler() {
	final UMWXHandler wxHandler = new UMWXHandler(
			getContext(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
	wxHandler.setToCircle(getMedia() == SHARE_MEDIA.WEIXIN_CIRCLE);
	wxHandler.addToSocialSDK();
}

@Override
public SHARE_MEDIA getMedia() {
	return SHARE_MEDIA.WEIXIN;
}
}
