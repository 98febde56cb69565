/*
 * Builds toasts that show text in a custom inflated layout rather than the default toast look,
 * always centred on screen. Callers go through the static buildToast overloads, which all end in
 * the one taking a context, text and duration. The private constructor keeps the context so later
 * setText calls can resolve string resources and rewrite the message view in place.
 */
package tv.veldalin.app.custom_views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.app.R;

import tv.veldalin.app.utilities.AppContext;

public class CustomToast extends Toast {
    private final Context context;

    /**
     * These short overloads use the application-wide context from AppContext and LENGTH_SHORT.
     */
    public static Toast buildToast(CharSequence text) {
        return buildToast(AppContext.getContext(), text, LENGTH_SHORT);
    }

    public static Toast buildToast(int resId) {
        return buildToast(AppContext.getContext(), resId, LENGTH_SHORT);
    }

    public static Toast buildToast(Context context, int resId, int duration) {
        return buildToast(context, context.getResources().getText(resId), duration);
    }

    public static Toast buildToast(Context context, CharSequence text, int duration) {
        CustomToast result = new CustomToast(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, and its message TextView gets the text before
        // the view becomes the toast's content.
        View jtoast = inflater.inflate(R.layout.jtoast, null);
        TextView tv = (TextView) jtoast.findViewById(R.id.toast_message);
        tv.setText(text);

        result.setView(jtoast);
        result.setDuration(duration);
        result.setGravity(Gravity.CENTER, 0, 0);

        return result;
    }

    @Override
    public void setText(int resId) {
        setText(context.getText(resId));
    }

    @Override
    public void setText(CharSequence s) {
        // Any failure to find or update the message view, such as when no custom view is set, is
        // ignored and the text stays as it was.
        try {
            View customView = getView();
            TextView tv = (TextView) customView.findViewById(R.id.toast_message);
            tv.setText(s);
        } catch (Exception e) {
        }
    }

    private CustomToast(Context context) {
        super(context);

        this.context = context;
    }
}
