/*
 * Sets up the user settings store and the app-wide context holder once, when the process starts
 * and before any activity is created.
 */
package tv.veldalin.app;

import android.app.Application;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.AppContext;

public class JianApplication extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();
        UserSettings.getInstance().init(this);
        AppContext.init(getApplicationContext());
    }
}
