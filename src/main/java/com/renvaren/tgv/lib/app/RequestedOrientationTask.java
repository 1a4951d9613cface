/*
 * Runnable that forwards an int orientation, captured at construction, to the listener's
 * onSetRequestedOrientation. The int is passed as is, with no conversion here.
 */
package com.renvaren.tgv.lib.app;

/**
 * Requested orientation asynchronous delivery to the listener task.
 */
final class RequestedOrientationTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private int _orientation;

    RequestedOrientationTask(TGVApp app, AppListener listener, int orientation)
    {
        _app = app;
        _listener = listener;

        _orientation = orientation;
    }

    @Override
    public final void run()
    {
        try
        {
            // A RuntimeException from the listener is caught and dropped here.
            _listener.onSetRequestedOrientation(_orientation);
        }
        catch(RuntimeException e)
        {

        }
    }
}
