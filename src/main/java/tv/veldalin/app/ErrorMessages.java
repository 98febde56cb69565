/*
 * Shows a toast for a server error key. It uses the mapped message, or the unknown-error string
 * when the key is not in the map.
 */
package tv.veldalin.app;

import com.veldalin.app.R;

import java.util.HashMap;

import tv.veldalin.app.custom_views.CustomToast;

public class ErrorMessages {
    private static HashMap errorMap = new ErrorMessageMap();

    public static void showError(String errorKey) {
        Integer messageId = (Integer) errorMap.get(errorKey);
        if (messageId == null) {
            messageId = R.string.err_msg_unkown_error;
        }
        CustomToast.buildToast(messageId).show();
    }
}
