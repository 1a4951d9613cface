/*
 * Event object carrying the TGVApp reference. EventObject throws IllegalArgumentException at
 * construction when the source is null.
 */
package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that reports the document was closed; it pairs the app with a separate source, which must
 * not be null.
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
