package tv.veldalin.app;

import android.content.Context;
import android.view.View;

/**
 * One page of a profile pager; getViewId names the tab view that selects it.
 */
public interface PagerItem {
	View createView(Context context);

	void destroyView(Context context);

	int getViewId();

	void onHide();
}
