/*
 * Runnable that carries clipboard text captured at construction and hands it to the listener's
 * onSetClipboardText when run.
 */
package com.renvaren.tgv.lib.app;

/**
 * Clipboard text asynchronous delivery to the listener task.
 */
final class ClipboardTextTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _text;

    ClipboardTextTask(TGVApp app, AppListener listener, String text)
    {
        _app = app;
        _listener = listener;
        _text = text;
    }

    @Override
    public final void run()
    {
        // A RuntimeException from the listener is caught and dropped, so it never reaches the
        // thread running this task.
        try
        {
            _listener.onSetClipboardText(_text);
        }
        catch(RuntimeException e)
        {

        }
    }
}
