package com.renvaren.tgv.lib.app;

/**
 * Resumed state changed asynchronous delivery to the listener task.
 */
final class DocumentOnScreenTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _name;

    DocumentOnScreenTask(TGVApp app, AppListener listener, String name)
    {
        _app = app;
        _listener = listener;

        _name = name;
    }

    @Override
    public final void run()
    {
        // No catch here; the stored name is not passed to the listener.
        _listener.onResumed();
    }
}
