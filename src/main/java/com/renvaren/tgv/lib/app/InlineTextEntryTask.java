package com.renvaren.tgv.lib.app;

/**
 * Flags changed asynchronous delivery to the listener task.
 */
final class InlineTextEntryTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private boolean _flag1;
    private boolean _flag2;
    private boolean _flag3;

    InlineTextEntryTask(TGVApp app, AppListener listener, boolean flag1, boolean flag2, boolean flag3)
    {
        _app = app;
        _listener = listener;

        _flag1 = flag1;
        _flag2 = flag2;
        _flag3 = flag3;
    }

    @Override
    public final void run()
    {
        // No catch here, unlike most tasks in this package, so a listener exception propagates to
        // the running thread.
        _listener.onFlagsChanged(_flag1, _flag2, _flag3);
    }
}
