/*
 * Receives back key releases, focus changes and completed pastes from ObservableEditText.
 */
package tv.veldalin.app.custom_views;

public interface EditTextListener {
    void onBackKeyPressed();
    void onFocusChange(boolean focused);
    void onPaste();
}
