/*
 * Logs every broadcast it receives and starts TimelineService, whatever action the intent carries.
 */
package tv.veldalin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.veldalin.app.utilities.Logger;

public class JianBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.debug("JianBroadcastReceiver", "onReceive, intent = " + intent);
        context.startService(new Intent(context, TimelineService.class));
    }
}
