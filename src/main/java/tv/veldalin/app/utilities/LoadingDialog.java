/*
 * A single shared, non-cancelable, indeterminate progress dialog. show creates it on first use and
 * afterwards only replaces its message. dismiss closes it and forgets it, so the next show builds
 * a new one with the current AppContext context.
 */
package tv.veldalin.app.utilities;

import android.app.Dialog;
import android.app.ProgressDialog;

public class LoadingDialog {
	public static LoadingDialog getInstance() {
		return instance;
	}
	
	public void showResource(int messageResId) {
		show(AppContext.getContext().getResources().getString(messageResId));
	}
	
	public void show(String message) {
		if (dialog == null) {
			ProgressDialog progress = new ProgressDialog(AppContext.getContext());
			progress.setMessage(message);
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			
			dialog = progress;
		} else {
			((ProgressDialog) dialog).setMessage(message);
		}
		
		dialog.show();
	}
	
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	private LoadingDialog() {}
	private Dialog dialog;
	private static LoadingDialog instance = new LoadingDialog();
}
