/*
 * Fixed lookup from server error keys to string resource ids, filled once in the constructor.
 * ErrorMessages falls back to a generic message for any key not listed here.
 */
package tv.veldalin.app;

import com.veldalin.app.R;

import java.util.HashMap;

final class ErrorMessageMap extends HashMap {
    ErrorMessageMap() {
        put("pwd_err", R.string.err_msg_pwd_err);
        put("too_much_retry", R.string.err_msg_too_much_retry);
        put("user_not_exists", R.string.err_msg_user_not_exists);
        put("invalid_password", R.string.err_msg_invalid_password);
        put("vcode_too_soon", R.string.err_msg_vcode_too_soon);
        put("user_exists", R.string.err_msg_user_exists);
    }
}
