/*
 * Loads the phone's contacts into a map from normalized mobile number to a JSON object holding the
 * contact's display name. loadContacts creates the map and a Handler on the calling thread.
 * ContactLoadThread then runs readContacts in the background and hands the filled map to the
 * callback through that handler.
 */
package tv.veldalin.app.utilities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactLoader {

	/**
	 * 加载手机联系人
	 */
	public static void loadContacts(ContactsCallback callback) {
		Map contacts = new HashMap();
		// A Handler built with no arguments binds to the calling thread's Looper, so loadContacts
		// must be called from a thread that has one, such as the main thread.
		Handler handler = new Handler();
		new ContactLoadThread(contacts, handler, callback).start();
	}

	static void readContacts(Map contacts) {
		String name;
		ContentResolver cr = AppContext.getApplication().getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// Only contacts flagged as having a phone number get the second query for
					// their phone rows.
					if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = cr.query(ContactsContract.Data.CONTENT_URI,
								new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER }, 
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='vnd.android.cursor.item/phone_v2'", 
								new String[] { id }, null);
						if (pCur != null) {
							while (pCur.moveToNext()) {
								// Numbers that do not normalize to 11 digits starting with 1 are
								// skipped. If two contacts share a number, the one read later
								// overwrites the earlier entry.
								String phone = normalizePhoneNumber(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
								if (TextHelper.isValidPhone(phone)) {
									try {
										JSONObject contactItem = new JSONObject();
										contactItem.put("name", name);
										contacts.put(phone, contactItem);
									} catch (JSONException e) {}
								}
							}
							pCur.close();
						}
					}
				}
			} finally {
				cur.close();
			}
		}
	}
	
	/**
	 * Example: "+86 138-1234-5678" loses its spaces and dashes to become "+8613812345678". Then
	 * the plus sign and the next two characters are cut, leaving "13812345678". Any exception,
	 * such as from a null input, yields an empty string, which isValidPhone rejects.
	 */
	private static String normalizePhoneNumber(String str){
		String phoneNum = "";
		try{
			str = str.replaceAll(" ", "");
			str = str.replaceAll("-", "");
			phoneNum = str;
			if(phoneNum.startsWith("+")){
				phoneNum = phoneNum.substring(3);
			}
			
			//超过11位时只保留后11位
			if (phoneNum.length() > 11) {
				// Example: "008613812345678" has 15 characters, so it keeps its last 11 and
				// becomes "13812345678".
				phoneNum = phoneNum.substring(phoneNum.length() - 11);
			}
		}catch(Exception e){
			phoneNum = "";
		}
		
		return phoneNum;
	}
	
	static String tag = "ContactUtils";
}
