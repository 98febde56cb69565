/*
 * Returns the given username or mobile number unchanged.
 */
package tv.veldalin.app.utilities;

public class IdentityUtils {
    public static String identity(String usernameOrMobileNumber) {
    	return usernameOrMobileNumber;
    }
}
