package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * Event dispatch task for submission to a task queue.
 */
final class EventDispatchTask implements Runnable
{
    private TGVApp _app;
    private EventObject _event;
    private AppListener _listener;

    EventDispatchTask(TGVApp app, EventObject event, AppListener listener)
    {
        _app = app;
        _event = event;
        _listener = listener;
    }

    @Override
    public final void run()
    {
        // Chosen by event class: an InitCompleteEvent leads to onInitComplete, and any event type not
        // listed here is ignored.
        if (_event instanceof InitCompleteEvent)
        {
            _listener.onInitComplete();
        }
        else if (_event instanceof InitFailedEvent)
        {
            _listener.onInitFailed((InitFailedEvent)_event);
        }
        else if (_event instanceof AppShutdownEvent)
        {
            _listener.onAppShutdown((AppShutdownEvent)_event);
        }
        else if (_event instanceof FileProgressEvent)
        {
            // No listener callback for this event.
        }
        else if (_event instanceof DocumentLoadedEvent)
        {
            // Only a DocumentLoadedEvent leads to onDocumentLoaded.
            _listener.onDocumentLoaded();
        }
    }
}
