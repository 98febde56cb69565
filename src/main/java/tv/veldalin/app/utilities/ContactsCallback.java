/*
 * Receives the phone number to name map once background contact loading finishes.
 */
package tv.veldalin.app.utilities;

import java.util.Map;

public interface ContactsCallback {
	public void onContactsLoaded(Map contacts);
}
