/*
 * Common base for share targets that all use one UMSocialService. share copies ShareData's text,
 * title and URL, plus the fixed app icon, into the subclass's content object and stages it on the
 * service. ShareManager.postShare then sends it, so share must come first. Subclasses must assign
 * content in their constructor, because share reads it.
 */
package tv.veldalin.app.share;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import tv.veldalin.app.utilities.AppContext;

public abstract class BaseShare implements ShareItem {

/**
 * Captured when the target is built, so name, icon and image lookups use the activity that was
 * current at that moment.
 */
private final Context context = AppContext.getActivity();
protected BaseShareContent content;
protected final UMSocialService service;
private final int titleRes;
private final int iconRes;

public BaseShare(UMSocialService service, int titleRes, int iconRes) {
	this.service = service;
	this.titleRes = titleRes;
	this.iconRes = iconRes;
}

@Override
public String getName() {
	return context.getString(titleRes);
}

@Override
public Drawable getIcon() {
	return context.getResources().getDrawable(iconRes);
}

public abstract void registerHandler();

public abstract SHARE_MEDIA getMedia();

public void share(ShareData shareData) {
	content.setShareContent(shareData.text);
	content.setTitle(shareData.title);
	content.setTargetUrl(shareData.url);
	content.setShareImage(toImage(ShareImages.getShareIconUri()));
	service.setShareContent(shareData.text);
	service.setShareMedia(content);
}

public Context getContext() {
	return context;
}

/**
 * An android.resource URI carries the drawable id as its last path segment, so ".../123" gives
 * resource 123; any other URI is read as a file path.
 */
protected UMImage toImage(Uri uri) {
	return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme()) ?
			new UMImage(getContext(), Integer.valueOf(uri.getLastPathSegment())) :
			new UMImage(getContext(), new File(uri.getPath()));
}
}
