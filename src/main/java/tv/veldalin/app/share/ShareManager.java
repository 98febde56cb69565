/*
 * Holds the ordered share targets, which all use one UMSocialService, and posts a staged share
 * through that service, reporting the result to a ShareListener. registerAll must run before
 * getTarget or getTargetCount can return anything. postShare should follow the chosen target's
 * share call. onActivityResult passes sign-on results to the handler registered for that request
 * code and ignores codes with no handler.
 */
package tv.veldalin.app.share;

import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import tv.veldalin.app.utilities.AppContext;

public class ShareManager {
	private final UMSocialService service =
		UMServiceFactory.getUMSocialService("umeng_veldalin_share");
	private final List targets = new ArrayList();
	private final SnsPostListener listener = new ShareListener(this);

	public void registerAll() {
		// This order is the position order that getTarget uses; calling registerAll again appends
		// a second set of six targets.
		targets.add(new WeChatShare(service));
		targets.add(new WeChatCircleShare(service));
		targets.add(new QQShare(service));
		targets.add(new QZoneShare(service));
		targets.add(new SinaWeiboShare(service));
		targets.add(new SmsShare(service));
		for(BaseShare baseShare : (List<BaseShare>)targets) {
			baseShare.registerHandler();
		}
	}

	public int getTargetCount() {
		return targets.size();
	}

	public BaseShare getTarget(int position) {
		return (BaseShare)targets.get(position);
	}

	public void postShare(BaseShare baseShare) {
		service.postShare(AppContext.getActivity(), baseShare.getMedia(), listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final UMSsoHandler ssoHandler = service.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
