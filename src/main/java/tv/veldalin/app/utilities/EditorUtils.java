/*
 * Saves SharedPreferences edits with apply, which returns before the write reaches disk.
 */
package tv.veldalin.app.utilities;

import android.content.SharedPreferences;

public class EditorUtils {
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
