package tv.veldalin.app.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class IMEController$1 extends ResultReceiver
{

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        KeyboardUtils.handler.removeCallbacks(runnable);
        runnable.run();
    }

    final ImeRunnable runnable;

    IMEController$1(Handler handler, ImeRunnable imerunnable)
    {
        super(handler);
        runnable = imerunnable;
    }
}
