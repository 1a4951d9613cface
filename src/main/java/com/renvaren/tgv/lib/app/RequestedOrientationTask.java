package com.renvaren.tgv.lib.app;

/**
 * Count changed asynchronous delivery to the listener task.
 */
final class RequestedOrientationTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private int _count;

    RequestedOrientationTask(TGVApp app, AppListener listener, int count)
    {
        _app = app;
        _listener = listener;

        _count = count;
    }

    @Override
    public final void run()
    {
        try
        {
            // A RuntimeException from the listener is caught and dropped here.
            _listener.onCountChanged(_count);
        }
        catch(RuntimeException e)
        {

        }
    }
}
