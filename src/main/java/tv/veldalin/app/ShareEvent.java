/*
 * Carries share data to MainEventHandler, which opens a ShareFragment.
 */
package tv.veldalin.app;

import tv.veldalin.app.share.ShareData;

public class ShareEvent {
    public final ShareData shareData;

    ShareEvent(ShareData shareData) {
        this.shareData = shareData;
    }

}
