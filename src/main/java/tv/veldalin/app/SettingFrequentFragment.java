/*
 * FAQ page with five questions. A tap maps the question's view id to a pair of question and answer
 * strings. It then posts a FragmentEvent with a TextViewFragment built from that pair.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

public class SettingFrequentFragment extends SettingsFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // inflate returns the container the FAQ content was attached to, and the five entries are
        // looked up through it.
        View contentView = inflater.inflate(R.layout.setting_content_faq, (ViewGroup) view.findViewById(R.id.settings_fragment_container));
        ((TextView) view.findViewById(R.id.friend_profile_title)).setText(R.string.settings_view_frequent);
        contentView.findViewById(R.id.settings_faq_reason_1).setOnClickListener(this);
        contentView.findViewById(R.id.settings_faq_reason_2).setOnClickListener(this);
        contentView.findViewById(R.id.settings_faq_reason_3).setOnClickListener(this);
        contentView.findViewById(R.id.settings_faq_reason_4).setOnClickListener(this);
        contentView.findViewById(R.id.settings_faq_reason_5).setOnClickListener(this);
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
        // Both ids stay 0 for taps that are not FAQ entries, such as the back button, so no page
        // is opened for them.
        int reasonId = 0;
        int answerId = 0;
        // The base class handles the back button first.
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.settings_faq_reason_1:
                reasonId = R.string.settings_faq_reason_1;
                answerId = R.string.settings_faq_answer_1;
                break;
            case R.id.settings_faq_reason_2:
                reasonId = R.string.settings_faq_reason_2;
                answerId = R.string.settings_faq_answer_2;
                break;
            case R.id.settings_faq_reason_3:
                reasonId = R.string.settings_faq_reason_3;
                answerId = R.string.settings_faq_answer_3;
                break;
            case R.id.settings_faq_reason_4:
                reasonId = R.string.settings_faq_reason_4;
                answerId = R.string.settings_faq_answer_4;
                break;
            case R.id.settings_faq_reason_5:
                reasonId = R.string.settings_faq_reason_5;
                answerId = R.string.settings_faq_answer_5;
                break;
        }
        if (reasonId != 0 && answerId != 0)
        {
            Fragment f = TextViewFragment.newInstance(reasonId, answerId);
            EventBus.post(new FragmentEvent(f));
        }
    }
}
