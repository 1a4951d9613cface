/*
 * Runnable that passes the full-screen flag captured at construction to the listener's
 * onSetFullScreen. The flag cannot change between creating and running the task.
 */
package com.renvaren.tgv.lib.app;

/**
 * Full screen asynchronous delivery to the listener task.
 */
final class FullScreenTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private boolean _fullScreen;

    FullScreenTask(TGVApp app, AppListener listener, boolean fullScreen)
    {
        _app = app;
        _listener = listener;

        _fullScreen = fullScreen;
    }

    @Override
    public final void run()
    {
        // A RuntimeException thrown by the listener is caught and discarded here.
        try
        {
            _listener.onSetFullScreen(_fullScreen);
        }
        catch(RuntimeException e)
        {

        }
    }
}
