package tv.veldalin.app.utilities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs once the input method answered a show request, or when it did not in time: makes sure the
 * keyboard is shown for the view that still has focus.
 */
final class ImeRunnable implements Runnable {
	private final InputMethodManager inputManager;
	private final View view;

	ImeRunnable(InputMethodManager inputManager, View view) {
		this.inputManager = inputManager;
		this.view = view;
	}

	@Override
	public void run() {
		if (view.hasFocus() && !inputManager.isActive(view)) {
			inputManager.showSoftInput(view, 0);
		}
	}
}
