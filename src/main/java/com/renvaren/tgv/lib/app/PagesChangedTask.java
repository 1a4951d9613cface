package com.renvaren.tgv.lib.app;

/**
 * Size asynchronous delivery to the listener task.
 */
final class PagesChangedTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private int _width;
    private int _height;

    PagesChangedTask(TGVApp app, AppListener listener, int width, int height)
    {
        _app = app;
        _listener = listener;

        _width = width;
        _height = height;
    }

    @Override
    public final void run()
    {
        // A RuntimeException from the listener is dropped; width and height pass through
        // unchecked.
        try
        {
            _listener.onSizeChanged(_width, _height);
        }
        catch(RuntimeException e)
        {

        }
    }
}
