/*
 * Runnable that tells the listener the document is on screen by calling onDocumentOnScreen. An
 * exception from the listener reaches whichever thread runs the task.
 */
package com.renvaren.tgv.lib.app;

/**
 * Document on screen asynchronous delivery to the listener task.
 */
final class DocumentOnScreenTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _pageName;

    DocumentOnScreenTask(TGVApp app, AppListener listener, String pageName)
    {
        _app = app;
        _listener = listener;

        _pageName = pageName;
    }

    @Override
    public final void run()
    {
        // No catch here; the stored page name is not passed to the listener.
        _listener.onDocumentOnScreen();
    }
}
