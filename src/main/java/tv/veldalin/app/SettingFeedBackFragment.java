/*
 * Feedback settings page. It puts the feedback content into the base frame, renames the header and
 * turns the shared share button into a submit button that starts disabled. Tapping the
 * frequent-questions entry posts a FragmentEvent carrying the FAQ page.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

public class SettingFeedBackFragment extends SettingsFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Because a root is passed, the content is attached to the container and inflate returns
        // that container, so contentView is the container itself.
        View contentView = inflater.inflate(R.layout.setting_content_feedback, (ViewGroup) view.findViewById(R.id.settings_fragment_container));
        ((TextView) view.findViewById(R.id.friend_profile_title)).setText(R.string.settings_view_feedback);
        TextView submit = (TextView) view.findViewById(R.id.share_button);
        submit.setText(R.string.auth_submit);
        // Removes the share icon so that only the submit text is shown.
        submit.setCompoundDrawables(null, null, null, null);
        submit.setOnClickListener(this);
        submit.setEnabled(false);
        submit.setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.feedback_content_frequent).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onClick(View view)
    {
        // The base class handles the back button before this page's own ids are checked.
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.feedback_content_frequent:
                EventBus.post(new FragmentEvent(new SettingFrequentFragment()));
                break;
        }
    }
}
