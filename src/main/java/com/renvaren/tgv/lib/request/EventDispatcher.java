package com.renvaren.tgv.lib.request;

import java.util.EventObject;

/**
 * This class invokes the correct callback for a given listener and event.
 */
final class EventDispatcher implements Runnable
{
  /**
   * The owning request module.
   */
  private TGVRequest request;

  /**
   * The event being dispatched.
   */
  private EventObject event;

  /**
   * The registered listener to dispatch to.
   */
  private RequestListener listener;

  /**
   * Create a new event dispatcher with the specified details.
   * 
   * @param request The owning request module.
   * @param event The event.
   * @param listener The listener.
   */
  EventDispatcher(TGVRequest request, EventObject event, RequestListener listener)
  {
    // Initialise the instance.
    this.request = request;
    // One dispatcher is built per listener per event, so each post carries its own pairing.
    this.event = event;
    this.listener = listener;
  }

  /**
   * ****************************************************************************************************
   * 
   * run() Implementation
   * 
   * Dispatches the event to the listener callback for its type. Search next page and document password events are not
   * dispatched.
   * 
   * ****************************************************************************************************
   */
  @Override
  public final void run()
  {
    // Forward the event to the correct handler.
    if (event instanceof SearchNextPageEvent)
    {

    }
    else if (event instanceof TransitionEvent)
    {
      // All the event classes tested here are final, so at most one branch matches and the order
      // of the tests does not matter. Any other event type is dropped silently. An exception
      // thrown by a listener is not caught here and propagates out of `run()` on the main thread.
      listener.onTransition((TransitionEvent) event);
    }
    else if (event instanceof StringEvent)
    {
      listener.onString((StringEvent) event);
    }
    else if (event instanceof GetClipboardEvent)
    {
      listener.onGetClipboard((GetClipboardEvent) event);
    }
    else if (event instanceof GetImageEvent)
    {
      listener.onGetImage((GetImageEvent) event);
    }
    else if (event instanceof ExcelCellEditEvent)
    {
      listener.onExcelCellEdit((ExcelCellEditEvent) event);
    }
    else if (event instanceof MessageEditEvent)
    {
      listener.onMessageEdit((MessageEditEvent) event);
    }
    else if (event instanceof PrintDocumentEvent)
    {
      listener.onPrintDocument((PrintDocumentEvent) event);
    }
    else if (event instanceof SearchForPrintersEvent)
    {
      listener.onSearchForPrinters((SearchForPrintersEvent) event);
    }
    else if (event instanceof DocumentPasswordEvent)
    {
    }
  }

}
