package com.renvaren.tgv.lib.app;

/**
 * Named value asynchronous delivery to the listener task.
 */
final class StartActivityTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _first;
    private String _second;

    StartActivityTask(TGVApp app, AppListener listener, String first, String second)
    {
        _app = app;
        _listener = listener;

        _first = first;
        _second = second;
    }

    @Override
    public final void run()
    {
        // First goes in as the name, second as the value; listener RuntimeExceptions are dropped.
        try
        {
            _listener.onNamedValue(_first, _second);
        }
        catch(RuntimeException e)
        {

        }
    }
}
