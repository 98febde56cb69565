/*
 * Decodes Base64 text into bytes using Android's DEFAULT flag.
 */
package tv.veldalin.app.utilities;

import android.util.Base64;

public class Base64Decoder {
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
