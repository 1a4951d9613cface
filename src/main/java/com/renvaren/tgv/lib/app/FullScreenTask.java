package com.renvaren.tgv.lib.app;

/**
 * Flag changed asynchronous delivery to the listener task.
 */
final class FullScreenTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private boolean _flag;

    FullScreenTask(TGVApp app, AppListener listener, boolean flag)
    {
        _app = app;
        _listener = listener;

        _flag = flag;
    }

    @Override
    public final void run()
    {
        // A RuntimeException thrown by the listener is caught and discarded here.
        try
        {
            _listener.onFlagChanged(_flag);
        }
        catch(RuntimeException e)
        {

        }
    }
}
