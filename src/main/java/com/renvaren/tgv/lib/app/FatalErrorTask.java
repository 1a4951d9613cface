/*
 * Runnable that reports a fatal error by calling the listener's onFatalError with no data. It can
 * be run more than once.
 */
package com.renvaren.tgv.lib.app;

/**
 * Fatal error asynchronous delivery to the listener task.
 */
final class FatalErrorTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    FatalErrorTask(TGVApp app, AppListener listener)
    {
        _app = app;
        _listener = listener;
    }

    @Override
    public final void run()
    {
        // Listener RuntimeExceptions are discarded, so the running thread does not see them.
        try
        {
            _listener.onFatalError();
        }
        catch(RuntimeException e)
        {

        }
    }
}
