/*
 * Builds an invitation share from string resources when the invite header button is clicked, and
 * posts it on the EventBus as a ShareEvent. Resources come from the owning tab's view, and the
 * icon field comes from its profile.
 */
package tv.veldalin.app;

import android.content.res.Resources;
import android.view.View;

import com.veldalin.app.R;

import tv.veldalin.app.share.ShareData;

class InviteFriendClickListener implements View.OnClickListener {

    final ProfileImpressTab owner;

    InviteFriendClickListener(ProfileImpressTab owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View button) {
        final Resources resources = owner.view.getResources();
        final ShareData shareData = new ShareData();
        shareData.title = resources.getString(R.string.invite_title);
        shareData.text = resources.getString(R.string.invite_message);
        shareData.url = resources.getString(R.string.invite_url);
        shareData.icon = owner.profile.getCellNumber();
        // The URL is appended straight after the message with no separator, so the message
        // resource must supply any spacing it needs.
        shareData.text += shareData.url;
        EventBus.post(new ShareEvent(shareData));
    }
}
