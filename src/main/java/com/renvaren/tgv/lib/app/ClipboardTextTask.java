package com.renvaren.tgv.lib.app;

/**
 * Message asynchronous delivery to the listener task.
 */
final class ClipboardTextTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _message;

    ClipboardTextTask(TGVApp app, AppListener listener, String message)
    {
        _app = app;
        _listener = listener;
        _message = message;
    }

    @Override
    public final void run()
    {
        // A RuntimeException from the listener is caught and dropped, so it never reaches the
        // thread running this task.
        try
        {
            _listener.onMessage(_message);
        }
        catch(RuntimeException e)
        {

        }
    }
}
