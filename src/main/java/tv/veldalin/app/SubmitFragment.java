/*
 * An abstract text-entry screen that checks length, shows a loading dialog and hands the text to a
 * subclass to send. The keyboard opens once the view is created. The submit button runs
 * submitContent, which either shows a toast when the weighted length exceeds maxLength or stores
 * the text and calls sendRequest. Subclasses can send through postWithSession, whose
 * SubmitCallback receives this fragment. dismissLoading, onSubmitted and onCancel are protected
 * hooks for subclasses and callbacks. Length limits, profile and callback are all set by the
 * caller.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.app.R;

import tv.veldalin.app.custom_views.CustomToast;
import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.KeyboardUtils;
import tv.veldalin.app.utilities.LoadingDialog;
import tv.veldalin.app.utilities.ResponseHandler;
import tv.veldalin.app.utilities.TextHelper;

public abstract class SubmitFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the last text that passed the length check, so code outside submitContent can read
     * what was sent.
     */
    String content;
    TextView submitButton;
    private EditText contentEdit;
    ResultCallback callback;

    private FriendProfile profile;
    int minLength;
    /**
     * Defaults to 0, so until a setter runs, any text with a positive weighted length is rejected.
     */
    private int maxLength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.submit_fragment, container, false);

        root.findViewById(R.id.back_button).setOnClickListener(this);

        submitButton = (TextView) root.findViewById(R.id.share_button);
        submitButton.setOnClickListener(this);
        // The layout's share button is reused as a plain text submit button: its drawables are
        // cleared and its label is replaced.
        submitButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        submitButton.setText(R.string.fragment_submit);
        submitButton.setTextColor(getResources().getColor(R.color.white));
        // Starts disabled, and nothing in this class enables it, so that is left to other code
        // given this fragment, such as the text watcher attached below.
        submitButton.setEnabled(false);

        contentEdit = (EditText) root.findViewById(R.id.submit_edit_text);
        contentEdit.addTextChangedListener(new SubmitTextWatcher(this));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button: {
                goBack();
                break;
            }
            case R.id.share_button: {
                // This local shadows the field. Trimming means leading and trailing spaces neither
                // count toward the limit nor get sent.
                String content = contentEdit.getText().toString().trim();
                submitContent(content);
                break;
            }
        }
    }

    public void setProfile(FriendProfile profile) {
        this.profile = profile;
    }

    public FriendProfile getProfile() {
        return profile;
    }

    public void setMaxLength(int maxLength) {
        // setMaxLength always sets the least length to 1.
        setMinAndMaxLength(1, maxLength);
    }

    public void setMinAndMaxLength(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected void submitContent(String content) {
        // Example: with maxLength 140, a text weighing 150 shows the too-many-words toast with 140
        // filled in, and nothing is sent; a text weighing exactly 140 passes.
        if (TextHelper.getWeightedLength(content) > maxLength) {
            CustomToast.buildToast(getString(R.string.sent_too_many_words, maxLength)).show();
        } else {
            this.content = content;
            hideKeyboard();
            showLoading(getResources().getString(R.string.submitting_tip));
            sendRequest(content);
        }
    }

    protected abstract void sendRequest(String content);

    public void postWithSession(String url, String post) {
        // The stored session is sent as a cookie. The body is posted as given, and SubmitCallback
        // gets this fragment so it can report back.
        String session = UserSettings.getInstance().getString("session");
        HttpRequest httpRequest = new HttpRequest(url);
        httpRequest.addHeader("Cookie", "session=" + session);
        httpRequest.post(post, new ResponseHandler(), new SubmitCallback(this));
    }

    protected void goBack() {
        hideKeyboard();
        // failures while leaving the screen are ignored
        try {
            getFragmentManager().popBackStack();
        } catch (NullPointerException e) {
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
    }

    private void hideKeyboard() {
        // Acts only while the edit box holds focus, so a second call does nothing.
        if (contentEdit.hasFocus()) {
            KeyboardUtils.hideKeyboard(contentEdit);
            contentEdit.clearFocus();
        }
    }

    private void showKeyboard() {
        // auto pop up keyboard ~
        contentEdit.requestFocus();
        KeyboardUtils.showKeyboard(contentEdit);
    }

    private void showLoading(String info) {
        LoadingDialog.getInstance().show(info);
    }

    private void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    protected void onSubmitted() {
    }

    protected void dismissLoading() {
        hideLoading();
    }

    protected void onCancel() {
        this.goBack();
    }
}
