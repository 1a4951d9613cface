/*
 * Runnable that tells the listener the splash screen is finished by calling onSplashScreenDone. It
 * carries no data beyond the app and listener references.
 */
package com.renvaren.tgv.lib.app;

/**
 * Splash screen done asynchronous delivery to the listener task.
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
            _listener.onSplashScreenDone();
        }
        catch(RuntimeException e)
        {

        }
    }
}
