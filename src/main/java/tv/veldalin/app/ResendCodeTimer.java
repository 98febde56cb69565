/*
 * Countdown for the resend-code button. startTimer disables the button and shows the seconds left
 * on its label. onFinish restores the label and re-enables the button only if the fragment allows
 * a resend.
 */
package tv.veldalin.app;

import android.os.CountDownTimer;

import com.veldalin.app.R;

public class ResendCodeTimer extends CountDownTimer {
    private boolean running;
    final AuthenticationFragment.AuthFragment fragment;

    ResendCodeTimer(AuthenticationFragment.AuthFragment fragment, int vcodeResendSecond) {
        // The duration is in milliseconds with a one-second tick, e.g. 60 seconds gives 60000 ms.
        super(vcodeResendSecond * 1000, 1000);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 59400 ms left shows 59.
        fragment.resendVcodeButton.setText(fragment.getString(R.string.auth_resend_vcode_button_count, Long.toString(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        running = false;
        fragment.resendVcodeButton.setText(fragment.getString(R.string.auth_resend_vcode_button));
        fragment.resendVcodeButton.setEnabled(fragment.canResend());
    }

    public void startTimer() {
        super.start();
        // running is set after start, and onFinish clears it, so isRunning is true only while the
        // countdown is active.
        running = true;
        fragment.resendVcodeButton.setEnabled(false);
    }

    public boolean isRunning() {
        return running;
    }
}
