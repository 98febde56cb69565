/*
 * Builds the android.resource URI of the app's share icon from the package name and drawable id,
 * the form that BaseShare.toImage reads as a resource.
 */
package tv.veldalin.app.share;

import android.content.ContentResolver;
import android.net.Uri;

import com.veldalin.app.R;

import tv.veldalin.app.utilities.AppContext;

public final class ShareImages {

static Uri getShareIconUri() {
	return Uri.parse(String.format("%s://%s/%d", ContentResolver.SCHEME_ANDROID_RESOURCE,
			AppContext.getApplication().getPackageName(), R.drawable.share_icon));
}

}
