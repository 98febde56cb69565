/*
 * Base for settings pages. It inflates a shared frame with a back button and a hidden share
 * button, and records the page in analytics. Back taps go to goBack, which pops the fragment back
 * stack. Subclasses put their content into the frame's container, call super.onClick first and may
 * extend goBack.
 */
package tv.veldalin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.app.R;
import com.umeng.analytics.MobclickAgent;

public class SettingsFragment extends Fragment implements View.OnClickListener
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        view.findViewById(R.id.back_button).setOnClickListener(this);
        // Hidden by default; subclasses that need this button make it visible again.
        view.findViewById(R.id.share_button).setVisibility(View.GONE);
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
        switch (view.getId())
        {
            case R.id.back_button:
                goBack();
                break;
        }
    }

    protected void goBack()
    {
        // Pops the top entry of the back stack, returning to the previous page.
        getFragmentManager().popBackStack();
    }
}
