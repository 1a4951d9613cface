package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * Pairs the app with a separate source; the source must not be null.
 */
final class DocumentClosedEvent extends EventObject
{
    private TGVApp _app;

    public DocumentClosedEvent(TGVApp app, Object source)
    {
        super(source);

        _app = app;
    }
}
