/*
 * Dialog button handler that opens the stored download URL through AppUpdater.openUrl and then
 * dismisses the dialog.
 */
package tv.veldalin.app.utilities;

import android.content.DialogInterface;

final class DownloadClickListener implements
		android.content.DialogInterface.OnClickListener {

	DownloadClickListener(String updateUrl) {
		super();
		downloadUrl = updateUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpdater.openUrl(downloadUrl);
		dialog.dismiss();
	}

	final String downloadUrl;
}
