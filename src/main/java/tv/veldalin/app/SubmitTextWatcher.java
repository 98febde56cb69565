package tv.veldalin.app;

import android.text.Editable;
import android.text.TextWatcher;

import tv.veldalin.app.utilities.TextHelper;

class SubmitTextWatcher implements TextWatcher {

    final SubmitFragment fragment;

    SubmitTextWatcher(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // empty
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // empty
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Enables submit once the trimmed weighted length reaches fragment.minLength. Leading and
        // trailing whitespace does not count.
        fragment.submitButton.setEnabled(TextHelper.getWeightedLength(sequence.toString().trim()) >= fragment.minLength);
    }

}
