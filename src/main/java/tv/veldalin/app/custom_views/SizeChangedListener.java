/*
 * Receives the view and its new and old width and height after each resize.
 */
package tv.veldalin.app.custom_views;

import android.view.View;

public interface SizeChangedListener {
	public void onSizeChanged(View view, int w, int h, int oldw, int oldh);
}
