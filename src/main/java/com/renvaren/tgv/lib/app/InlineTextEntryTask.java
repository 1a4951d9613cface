/*
 * Runnable that forwards three flags, captured at construction, to the listener's
 * onInlineTextEntry in the order activate, formField, setFocus.
 */
package com.renvaren.tgv.lib.app;

/**
 * Inline text entry asynchronous delivery to the listener task.
 */
final class InlineTextEntryTask implements Runnable
{
    private TGVApp _app;
    private AppListener _listener;

    private boolean _activate;
    private boolean _formField;
    private boolean _setFocus;

    InlineTextEntryTask(TGVApp app, AppListener listener, boolean activate, boolean formField, boolean setFocus)
    {
        _app = app;
        _listener = listener;

        _activate = activate;
        _formField = formField;
        _setFocus = setFocus;
    }

    @Override
    public final void run()
    {
        // No catch here, unlike most tasks in this package, so a listener exception propagates to
        // the running thread.
        _listener.onInlineTextEntry(_activate, _formField, _setFocus);
    }
}
