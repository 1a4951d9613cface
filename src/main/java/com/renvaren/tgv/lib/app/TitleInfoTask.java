/*
 * Holds a title string along with the app and listener references captured at construction.
 */
package com.renvaren.tgv.lib.app;

/**
 * Title info task that delivers nothing to the listener.
 */
final class TitleInfoTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private String _title;

    TitleInfoTask(TGVApp app, AppListener listener, String title)
    {
        _app = app;
        _listener = listener;
        _title = title;
    }

    /**
     * Does nothing; the stored title is never passed to the listener.
     */
    @Override
    public final void run()
    {
    }
}
