/*
 * Names the key of a changed setting; only this package can create it, as UserSettings does.
 */
package tv.veldalin.app.settings;

public class SettingChangedEvent {

SettingChangedEvent(String key) {
	this.key = key;
}

public final String key;
}
