/*
 * An EditText that reports back key presses, focus changes, successful pastes and size changes to
 * two optional listeners set through setters. Each hook is a framework override that forwards to
 * the matching listener only when one is set. Without listeners the view behaves like a plain
 * EditText.
 */
package tv.veldalin.app.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ObservableEditText extends EditText {
    private EditTextListener listener;
    private SizeChangedListener sizeChangedListener;

    public ObservableEditText(Context context) {
        super(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    public void setSizeChangedListener(SizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // While a listener is set, the back key is consumed on both down and up before the input
        // method sees it, but it is reported only once, on release; without a listener the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onBackKeyPressed();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The listener is told before the superclass processes the focus change.
        if (listener != null) {
            listener.onFocusChange(focused);
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

	@Override
	public boolean onTextContextMenuItem(int id) {
		// The paste is reported only after the superclass has handled it and returned true, so the
		// pasted text is already in the field when onPaste runs.
		final boolean consumed = super.onTextContextMenuItem(id);

		if (consumed && id == android.R.id.paste && listener != null) {
			listener.onPaste();
		}

		return consumed;
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // This runs after the superclass has recorded the new size.
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }
}
