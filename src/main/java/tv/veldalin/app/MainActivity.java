/*
 * Single host activity. On create it configures analytics and push messaging, runs the red-point
 * startup task, sets up shared helpers and registers MainEventHandler on the event bus under
 * Section.Main. It then shows either the main UI or the auth UI, depending on login state. Both
 * UIs live in activity_main, possibly behind ViewStubs, and are switched by visibility.
 * switchFragment pushes pages into the main fragment container with a back stack entry. logout
 * wipes the stored credentials and cache and returns to the auth UI. onDestroy unregisters the
 * Section.Main handlers.
 */
package tv.veldalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldalin.app.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.share.ShareManager;
import tv.veldalin.app.utilities.ActivityHelper;
import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.DeviceInfo;
import tv.veldalin.app.utilities.KeyboardUtils;

public class MainActivity extends FragmentActivity
{
    static final String TAG = MainActivity.class.getName();

    /**
     * Filled in onCreate; it is static, so it outlives this activity instance and other code in
     * the package can read it.
     */
    static String registrationId = "";

    final ShareManager shareManager = new ShareManager();

    /**
     * RedPointTask keeps a reference to this activity and runs once during onCreate.
     */
    private final Runnable startupTask = new RedPointTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
        String channel = DeviceInfo.getProperty(this);
        // The channel is applied only when the device reports a non-empty value.
        if(!TextUtils.isEmpty(channel)){
            AnalyticsConfig.setChannel(channel);
        }
        PushAgent.getInstance(this).enable();
        registrationId = UmengRegistrar.getRegistrationId(this);

        startupTask.run();

        PushAgent.getInstance(this).onAppStart();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);

        // JianApplication already calls AppContext.init with the application context; it is called
        // again here with the activity itself.
        AppContext.init(this);
        ActivityHelper.init(this);
        // Paired with EventBus.unregister(Section.Main) in onDestroy.
        EventBus.register(new MainEventHandler(this), Section.Main);
        KeyboardUtils.init(this);

        // The layout must be set before showMainUi or showAuthUi runs, because both look up views
        // in it.
        setContentView(R.layout.activity_main);

        if (AuthManager.isLoggedIn())
        {
            showMainUi();
        }
        else
        {
            showAuthUi(true);
        }

        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
        shareManager.registerAll();
    }

    /**
     * Hands layout fragment tags to the support library's FragmentActivity, which reads them
     * through the three-argument form.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {
        return onCreateView(name, context, attrs);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.default_background));
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.unregister(Section.Main);
    }

    /**
     * The body does not call super, so the framework saves no view or fragment state into the
     * bundle; a recreated activity goes back through onCreate's login check.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that share flows started for a result receive their replies.
        shareManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passing -1 for transit keeps the default transition. Replace swaps out the current page,
     * while Add stacks the new fragment over it. Each call adds a back stack entry, so Back
     * returns to the previous page.
     */
    final void switchFragment(Fragment fragment, FragmentAction action, int transit)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (transit != -1)
        {
            transaction.setTransition(transit);
        }
        switch (action)
        {
            case Replace:
                transaction.replace(R.id.main_fragment_container, fragment);
                break;
            case Add:
                transaction.add(R.id.main_fragment_container, fragment);
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    final void showMainUi()
    {
        // The stub id can be found only until the stub is inflated; making it visible inflates it.
        // Later calls find main_ui instead.
        if (findViewById(R.id.main_ui_stub) != null)
        {
            findViewById(R.id.main_ui_stub).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.main_ui).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets uid to 0 and the session to an empty string, clears the cache, hides the main UI and
     * shows the auth UI.
     */
    public void logout()
    {
        UserSettings.getInstance().setUid(0);
        UserSettings.getInstance().putString("session", "");
        CacheManager.getInstance().clearCache();
        findViewById(R.id.main_ui).setVisibility(View.GONE);
        showAuthUi(true);
    }

    /**
     * When showing, the already inflated auth_ui is used if present; otherwise its stub is
     * inflated. When hiding, nothing is done if the auth UI was never inflated.
     */
    final void showAuthUi(boolean show)
    {
        View authUi = findViewById(R.id.auth_ui);
        if (show)
        {
            if (authUi != null)
            {
                authUi.setVisibility(View.VISIBLE);
            }
            else
            {
                findViewById(R.id.auth_ui_stub).setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (authUi != null)
            {
                authUi.setVisibility(View.GONE);
            }
        }
    }
}
