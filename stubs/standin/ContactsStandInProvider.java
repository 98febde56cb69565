/*
 * Unlike Android's contacts provider, queries here ignore the selection text and sort order. A
 * /data path returns phone rows filtered only by the first selection argument as a contact id, and
 * any other path returns every contact.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the host
 * does not have here. It holds the contacts it is given, each with one phone number, and answers
 * the contacts query and the phone-number query by contact id.
 */
public class ContactsStandInProvider extends ContentProvider {
	private final List<String[]> contacts = new ArrayList<String[]>();

	/** Adds a contact; returns its id. */
	public long addContact(String name, String phone) {
		contacts.add(new String[] {name, phone});
		return contacts.size();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.getPath().startsWith("/data")) {
			String[] columns = projection != null ? projection : new String[] {
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
			MatrixCursor cursor = new MatrixCursor(columns);
			for (int i = 0; i < contacts.size(); i++) {
				String id = Integer.toString(i + 1);
				if (selectionArgs == null || selectionArgs.length == 0 || selectionArgs[0].equals(id)) {
					Object[] row = new Object[columns.length];
					for (int c = 0; c < columns.length; c++) {
						row[c] = columns[c].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? contacts.get(i)[1] : id;
					}
					cursor.addRow(row);
				}
			}
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
		for (int i = 0; i < contacts.size(); i++) {
			cursor.addRow(new Object[] {i + 1, contacts.get(i)[0], "1"});
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only stand-in");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only stand-in");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only stand-in");
	}
}
