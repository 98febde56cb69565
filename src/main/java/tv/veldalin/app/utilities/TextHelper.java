/*
 * Text helpers for checking phone numbers, formatting relative times in the Chinese locale, and
 * measuring a display length in which ASCII characters count half.
 */
package tv.veldalin.app.utilities;

import android.text.TextUtils;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class TextHelper {
	/**
	 * 验证电话号合法性
	 */
	public static boolean isValidPhone(String phone) {
		// Matches exactly 11 digits beginning with 1, for example 13812345678.
		return  !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
	}
	
	public static String formatRelativeTime(long seconds) {
		PrettyTime time = new PrettyTime(Locale.CHINA);
		// The argument is in Unix seconds and is converted to milliseconds for Date.
		return time.format(new Date(seconds * 1000));
	}
	
	//例如一个Char占半个Byte的算法, 即偶数个ASCII+偶数个CJK ＝ (CJK+ASCII/2)
	public static int getWeightedLength(String string){
		int realLength = 0;
		if(!TextUtils.isEmpty(string )){
			int ByteSum = 0;
			int CharSum = 0;
			for (int i = 0; i < string.length(); i++) {
				if (string.charAt(i) < 0x80) {
					ByteSum++;
				} else {
					CharSum++;
				}
			}
			// Half counts round up. For "ab中", the two ASCII characters give (2 + 1) / 2 = 1, plus
			// 1 for the other character, so the result is 2; "abc" gives (3 + 1) / 2 = 2.
			realLength = CharSum + (ByteSum + 1) / 2;
		}
		
		return realLength;
	}
	
}
