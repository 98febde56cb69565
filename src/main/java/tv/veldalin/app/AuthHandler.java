/*
 * Handler for the authentication fragment's auto-scroll. On message 0 it moves the fragment to its
 * next item, then calls scheduleScroll with the fragment's scrollDelay. Any other what value is
 * ignored.
 */
package tv.veldalin.app;

import android.os.Handler;
import android.os.Message;

class AuthHandler extends Handler {
    final AuthenticationFragment fragment;

    AuthHandler(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.scrollToNext();
                AuthenticationFragment.scheduleScroll(fragment, fragment.scrollDelay);
                break;
        }
    }
}
