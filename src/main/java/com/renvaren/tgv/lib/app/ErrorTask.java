/*
 * Packs one error and its suppression flag into a Runnable that passes them to a listener's
 * onError when the task is run.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVError;

/**
 * Error asynchronous delivery to the listener task.
 */
final class ErrorTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private TGVError _error;
    private boolean _msgLoadSuppressed;

    ErrorTask(TGVApp app, AppListener listener, TGVError error, boolean msgLoadSuppressed)
    {
        _app = app;
        _listener = listener;

        _error = error;
        _msgLoadSuppressed = msgLoadSuppressed;
    }

    @Override
    public final void run()
    {
        // A RuntimeException thrown by the listener is caught and dropped here, so it never
        // escapes run.
        try
        {
            _listener.onError(_error, _msgLoadSuppressed);
        }
        catch(RuntimeException e)
        {

        }
    }
}
