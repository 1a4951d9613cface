/*
 * Runnable that asks the listener to start an activity for a URL plus extra information. Both
 * strings are stored at construction and passed unchanged, null included.
 */
package com.renvaren.tgv.lib.app;

/**
 * Start activity asynchronous delivery to the listener task.
 */
final class StartActivityTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _url;
    private String _additionalInfo;

    StartActivityTask(TGVApp app, AppListener listener, String url, String additionalInfo)
    {
        _app = app;
        _listener = listener;

        _url = url;
        _additionalInfo = additionalInfo;
    }

    @Override
    public final void run()
    {
        // The URL goes in first, the additional information second; listener RuntimeExceptions are dropped.
        try
        {
            _listener.onStartActivityWithIntent(_url, _additionalInfo);
        }
        catch(RuntimeException e)
        {

        }
    }
}
