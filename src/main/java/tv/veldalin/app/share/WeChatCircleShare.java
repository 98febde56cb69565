/*
 * WeChat Moments target built on WeChatShare. It replaces the parent's content with
 * CircleShareContent and overrides name, icon and media, because the parent's resource ids are
 * fixed. The inherited registerHandler reads getMedia, so WEIXIN_CIRCLE here puts the handler into
 * circle mode.
 */
package tv.veldalin.app.share;

import android.graphics.drawable.Drawable;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.media.CircleShareContent;

public class WeChatCircleShare extends WeChatShare {

public WeChatCircleShare(UMSocialService service) {
	super(service);
	content = new CircleShareContent();
}

@Override
public String getName() {
	return getContext().getString(R.string.share_platform_wechat_circle);
}

@Override
public Drawable getIcon() {
	return getContext().getResources().getDrawable(R.drawable.share_wechat_circle);
}

@Override
public SHARE_MEDIA getMedia() {
	return SHARE_MEDIA.WEIXIN_CIRCLE;
}
}
