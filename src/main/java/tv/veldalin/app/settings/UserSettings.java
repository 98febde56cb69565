/*
 * Process-wide int and string settings kept in a private SharedPreferences file, with per-key
 * defaults in a Bundle. init must run before any read or write, because prefs and defaults are set
 * only there. A write posts a SettingChangedEvent only when the value changed and the caller is on
 * the main thread.
 */
package tv.veldalin.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import tv.veldalin.app.EventBus;
import tv.veldalin.app.utilities.EditorUtils;

public class UserSettings {
private SharedPreferences prefs;
private Bundle defaults;
private static UserSettings instance = new UserSettings();

public static UserSettings getInstance() {
	return instance;
}

public void init(Context context) {
	prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
	defaults = new Bundle();
	defaults.putInt("uid", 0);
}

public int getInt(String key) {
	// Keys with no Bundle default fall back to 0, the same value as the uid default.
	final int defaultValue = defaults.getInt(key, 0);
	return prefs.getInt(key, defaultValue);
}

public void putInt(String key, int value) {
	final int oldValue = getInt(key);
	final SharedPreferences.Editor editor = prefs.edit();
	editor.putInt(key, value);
	EditorUtils.apply(editor);
	// The old value is read before the write, so writing an unchanged value posts nothing; writes
	// from other threads are stored but never announced.
	if (value != oldValue && isMainThread()) {
		EventBus.post(new SettingChangedEvent(key));
	}
}

public String getString(String key) {
	String defaultValue = defaults.getString(key);
	if (defaultValue == null) {
		defaultValue = "";
	}
	return prefs.getString(key, defaultValue);
}

public void putString(String key, String value) {
	final String oldValue = getString(key);
	final SharedPreferences.Editor editor = prefs.edit();
	editor.putString(key, value);
	EditorUtils.apply(editor);
	if (isMainThread()) {
		// Null and non-null count as different, and other values are compared with equals: storing
		// "b" over "a" posts an event, while storing "a" over "a" does not.
		if (value == null && value != oldValue ||
				value != null && !value.equals(oldValue)) {
			EventBus.post(new SettingChangedEvent(key));
		}
	}
}

public int getUid() {
	return getInt("uid");
}

public void setUid(int uid) {
	putInt("uid", uid);
}

private boolean isMainThread() {
	return Looper.myLooper() == Looper.getMainLooper();
}

}
