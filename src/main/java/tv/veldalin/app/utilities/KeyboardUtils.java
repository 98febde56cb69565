package tv.veldalin.app.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view of the activity given to init.
 */
public class KeyboardUtils {
	static Handler handler;
	private static InputMethodManager inputManager;

	public static void init(Activity activity) {
		handler = new Handler();
		inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Asks for the keyboard; when the input method has not answered within half a second the
	 * request is made once more.
	 */
	public static void showKeyboard(View view) {
		ImeRunnable retry = new ImeRunnable(inputManager, view);
		handler.postDelayed(retry, 500);
		inputManager.showSoftInput(view, 0, new ImeResultReceiver(handler, retry));
	}

	public static void hideKeyboard(View view) {
		if (view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static final class ImeResultReceiver extends ResultReceiver {

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			KeyboardUtils.handler.removeCallbacks(runnable);
			runnable.run();
		}

		final ImeRunnable runnable;

		ImeResultReceiver(Handler handler, ImeRunnable imeRunnable) {
			super(handler);
			runnable = imeRunnable;
		}
	}
}
