/*
 * Decrypts JSON payloads whose cnt field carries Base64 data. The first 16 decoded characters seed
 * the key, and their SHA-1 hex digest becomes an RC4 key. The remaining characters are
 * RC4-decrypted and parsed as JSON. decryptJsonObject and decryptJsonArray share this path and
 * differ only in the final parse; rc4Decrypt and sha1Hex are the static building blocks they call.
 */
package tv.veldalin.app.utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtils {
    /**
     * RC4 is symmetric, because XORing with the same keystream undoes itself, so this routine
     * would also encrypt. It works on chars, and each keystream value lies between 0 and 255.
     */
    public static String rc4Decrypt(String data, String pwd) {
        int[] iS = new int[256];
        byte[] iK = new byte[256];

        for (int i = 0; i < 256; i++)
            iS[i] = i;

        // The key's characters repeat cyclically to fill 256 entries; a 40-character hex digest
        // fills them 6.4 times.
        for (int i = 0; i < 256; i++)
            iK[i] = (byte) pwd.charAt(i % pwd.length());

        int j = 0;
        // Key scheduling permutes the identity table under the key, so the starting state depends
        // on the key.
        for (int i = 0; i < 256; i++) {
            j = (j + iS[i] + iK[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
        }

        int i = 0;
        j = 0;
        char[] kData = data.toCharArray();
        char[] result = new char[kData.length];
        // Each step advances i, moves j, swaps the two state entries and XORs the data char with
        // the entry their sum selects, so the state keeps changing across the whole input.
        for (int x = 0; x < kData.length; x++) {
            i = (i + 1) % 256;
            j = (j + iS[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
            int t = (iS[i] + (iS[j] % 256)) % 256;
            int iY = iS[t];
            char cY = (char) iY;
            result[x] = (char) (kData[x] ^ cY);
        }
        return new String(result);
    }

    public static String sha1Hex(String password)
            throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding.
        digest.update(password.getBytes());
        StringBuffer hexString = new StringBuffer();
        // SHA1算法生成了160位的摘要，为了便于读取，一般都将这160位再转换成16进制。
        byte[] hash = digest.digest();
        for (int i = 0; i < hash.length; i++) {
            // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading
            // zero so each byte gives two hex digits: 10 becomes 0a, and the 20-byte digest gives
            // 40 characters.
            int value = hash[i];
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(value));
        }
        return hexString.toString();
    }

    public String randomString() {
        Random random = new Random();
        final int STR_LENGTH = 16;
        String randomStr = "";
        for (int i = 0; i < STR_LENGTH; i++) {
            int rdType = random.nextInt(2);
            String charOrNum = rdType % 2 == 0 ? "" : "";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                randomStr += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                randomStr += String.valueOf(random.nextInt(10));
            }
        }
        return randomStr;
    }
    
    public JSONObject decryptJsonObject(JSONObject object) {
        if (!object.isNull("cnt")) {
            byte[] cnt = Base64Decoder.decode(object.optString("cnt"));
            // The decoded bytes become a String in the platform default charset before being split
            // into seed and ciphertext.
            String all = new String(cnt);
            // Fewer than 16 characters cannot hold the seed, so null is returned.
            if (all.length() < 16) {
                return null;
            }
            String pwd = "";
            pwd += all.substring(0, 16);
            String bd = all.substring(16, all.length());
            try {
                // If SHA1 is unavailable, the exception is printed and the raw 16-character seed
                // is used as the key instead.
                pwd = CryptoUtils.sha1Hex(pwd);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String result = CryptoUtils.rc4Decrypt(bd, pwd);
            // Returns null when the decrypted text is not valid JSON, as well as when cnt is
            // absent.
            try {
                return new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Follows the same steps as decryptJsonObject, but the decrypted text must parse as a JSON
     * array.
     */
    public JSONArray decryptJsonArray(JSONObject object) {
        if (!object.isNull("cnt")) {
            byte[] cnt = Base64Decoder.decode(object.optString("cnt"));
            String all = new String(cnt);
            if (all.length() < 16) {
                return null;
            }
            String pwd = "";
            pwd += all.substring(0, 16);
            String bd = all.substring(16, all.length());
            try {
                pwd = CryptoUtils.sha1Hex(pwd);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String result = CryptoUtils.rc4Decrypt(bd, pwd);
            try {
                return new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
