/*
 * Background thread that fills the shared contacts map through ContactLoader.readContacts and then
 * posts a ContactResultRunnable to the handler, so the callback runs on the handler's thread
 * rather than this one. A failure while reading is logged, and the result is still posted with
 * whatever entries were collected.
 */
package tv.veldalin.app.utilities;

import android.os.Handler;

import java.util.Map;

final class ContactLoadThread extends Thread
{

    public void run()
    {
        long startTime = System.currentTimeMillis();
        try
        {
            ContactLoader.readContacts(contacts);
        }
        catch(Exception e)
        {
            Logger.debug(ContactLoader.tag, "getMobilePhoneContacts, Exception happens: " + e);
        }
        handler.post(new ContactResultRunnable(this));
        long endTime = System.currentTimeMillis();
        // The elapsed time is logged in whole seconds, because integer division drops the
        // milliseconds.
        Logger.debug(ContactLoader.tag, "getMobilePhoneContacts, used time = " + (endTime - startTime) / 1000L);
    }

    final ContactsCallback callback;
    final Map contacts;
    final Handler handler;

    ContactLoadThread(Map contacts, Handler handler, ContactsCallback callback)
    {
        this.contacts = contacts;
        this.handler = handler;
        this.callback = callback;
    }
}
