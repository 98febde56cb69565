/*
 * SMS share target that overrides share to send only the text, dropping the title, URL and image.
 * The base content field stays unset because its own smsContent is staged instead. registerHandler
 * adds an SmsHandler to the social SDK.
 */
package tv.veldalin.app.share;

import com.veldalin.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.sso.SmsHandler;

public class SmsShare extends BaseShare {

private final SmsShareContent smsContent = new SmsShareContent();

public SmsShare(UMSocialService service) {
	super(service, R.string.share_platform_sms, R.drawable.share_sms);
}

@Override
public void registerHandler() {
	SmsHandler sms = new SmsHandler();
	sms.addToSocialSDK();
}

@Override
public SHARE_MEDIA getMedia() {
	return SHARE_MEDIA.SMS;
}

@Override
public void share(ShareData shareData) {
	smsContent.setShareContent(shareData.text);
	service.setShareContent(shareData.text);
	service.setShareMedia(smsContent);
}
}
