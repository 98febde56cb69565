/*
 * Runs on the handler's thread and passes the load thread's filled contacts map to its callback.
 */
package tv.veldalin.app.utilities;

class ContactResultRunnable
    implements Runnable
{
    public void run()
    {
    	this.loadThread.callback.onContactsLoaded(loadThread.contacts);
    }

    final ContactLoadThread loadThread;

    ContactResultRunnable(ContactLoadThread loadThread)
    {
        this.loadThread = loadThread;
    }
}
