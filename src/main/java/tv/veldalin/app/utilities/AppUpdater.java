/*
 * Checks the server for a newer app version and offers the update. checkForUpdate sends a request
 * carrying the session cookie, and UpdateCallback handles the response: it compares versions and
 * calls showUpdateDialog. The dialog's buttons use DownloadClickListener, which opens the link
 * through openUrl, and CancelClickListener. When showFeedback is true, a loading dialog is shown
 * here and UpdateCallback dismisses it.
 */
package tv.veldalin.app.utilities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.veldalin.app.R;

import tv.veldalin.app.ApiEndpoint;
import tv.veldalin.app.ApiUrls;
import tv.veldalin.app.settings.UserSettings;

public class AppUpdater {
	public static void checkForUpdate(boolean showFeedback) {
		String url = ApiUrls.url(ApiEndpoint.CHECK_UPDATE);
		HttpRequest request = new HttpRequest(url);
		String session = "session="
				+ UserSettings.getInstance().getString("session");
		request.addHeader("Cookie", session);
		request.send(new ResponseHandler(), new UpdateCallback(showFeedback));
		// The loading dialog is shown after send is called; UpdateCallback dismisses it on both
		// response and error when showFeedback is set.
		if (showFeedback) {
			LoadingDialog.getInstance().showResource(
					R.string.settings_check_update_start);
		}
	}

	public static void showUpdateDialog(String newVersionString, String updateUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getContext());
        builder.setMessage(getAppResources().getString(R.string.new_version_found, newVersionString))
		       .setTitle(getAppResources().getString(R.string.update_title))
		       .setCancelable(true)
		       .setPositiveButton(getAppResources().getString(R.string.do_upgrade), new DownloadClickListener(updateUrl))
		       .setNegativeButton(getAppResources().getString(R.string.not_upgrade), new CancelClickListener())
		       .show();
	}
	
	public static void openUrl(String url) {
		// The URL goes to whatever activity handles ACTION_VIEW for it, normally a browser for
		// http links.
		Intent intent = new Intent()
		.setAction(Intent.ACTION_VIEW)
		.setData(Uri.parse(url));
	
		AppContext.getContext().startActivity(intent);
	}
	
	private static Resources getAppResources(){
		return AppContext.getApplication().getResources();
	}
}
