/*
 * Runnable that reports a build status and a page count to the listener's onPagesChanged, build
 * status first. The values are fixed when the task is created, so a newer count needs a new task.
 */
package com.renvaren.tgv.lib.app;

/**
 * Pages changed asynchronous delivery to the listener task.
 */
final class PagesChangedTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private int _buildStatus;
    private int _numberOfPages;

    PagesChangedTask(TGVApp app, AppListener listener, int buildStatus, int numberOfPages)
    {
        _app = app;
        _listener = listener;

        _buildStatus = buildStatus;
        _numberOfPages = numberOfPages;
    }

    @Override
    public final void run()
    {
        // A RuntimeException from the listener is dropped; build status and page count pass through
        // unchecked.
        try
        {
            _listener.onPagesChanged(_buildStatus, _numberOfPages);
        }
        catch(RuntimeException e)
        {

        }
    }
}
