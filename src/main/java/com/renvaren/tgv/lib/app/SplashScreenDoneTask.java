package com.renvaren.tgv.lib.app;

/**
 * Ready state asynchronous delivery to the listener task.
 */
final class SplashScreenDoneTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    SplashScreenDoneTask(TGVApp app, AppListener listener)
    {
        _app = app;
        _listener = listener;
    }

    @Override
    public final void run()
    {
        // A RuntimeException from the listener is swallowed here and does not reach the running
        // thread.
        try
        {
            _listener.onReady();
        }
        catch(RuntimeException e)
        {

        }
    }
}
