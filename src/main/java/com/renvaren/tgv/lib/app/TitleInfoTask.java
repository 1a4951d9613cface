package com.renvaren.tgv.lib.app;

/**
 * Message task that delivers nothing to the listener.
 */
final class TitleInfoTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _text;

    TitleInfoTask(TGVApp app, AppListener listener, String message)
    {
        _app = app;
        _listener = listener;
        _text = message;
    }

    /**
     * Does nothing; the stored message is never passed to the listener.
     */
    @Override
    public final void run()
    {
    }
}
