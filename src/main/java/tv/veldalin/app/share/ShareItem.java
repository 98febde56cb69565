/*
 * Name and icon exposed by each share target; BaseShare supplies both from resource ids.
 */
package tv.veldalin.app.share;

import android.graphics.drawable.Drawable;

public interface ShareItem {

String getName();
Drawable getIcon();
}
