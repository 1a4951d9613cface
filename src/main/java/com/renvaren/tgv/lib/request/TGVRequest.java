package com.renvaren.tgv.lib.request;

import android.os.Handler;
import android.os.Looper;

import com.renvaren.tgv.lib.TGVInstanceManager;

import java.util.EventObject;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class provides access to the Request module.
 */
public final class TGVRequest
{
  /**
   * ****************************************************************************************************
   * 
   * Static Interface
   * 
   * ****************************************************************************************************
   */
  /** The singleton instance manager. */
  private static TGVInstanceManager instanceManager = new TGVInstanceManager();

  /**
   * Get the singleton instance, creating it if it does not exist.
   * 
   * @return The instance.
   */
  public static synchronized TGVRequest getInstance()
  {
    // Obtain the existing instance.
    TGVRequest request = (TGVRequest) instanceManager.getInstance();

    // Does the instance exist?
    if (request == null)
    {
      // No - create one.
      request = new TGVRequest();

      // Register it with the instance manager.
      instanceManager.registerInstance(request);
    }
    // Creation and registration both happen inside this synchronized method. This keeps two
    // threads from each creating an instance, and so from each running `initRequest`.
    return request;
  }

  /**
   * Remove the singleton instance, if it exists.
   */
  private static synchronized void removeInstance()
  {
    // Remove any existing instance.
    instanceManager.removeInstance();
  }

  /**
   * ****************************************************************************************************
   * 
   * Native Interface
   * 
   * ****************************************************************************************************
   */
  private native void initRequest();

  /**
   * Notify the Request module of the result of transition decisions made by the listener.
   * 
   * @param id The transaction ID.
   * @param accept {@code} true if the change of location should be accepted, {@code} false otherwise.
   */
  private native void nativeNotifyTransition(int id, int accept);

  /**
   * Notify the Request module of a clipboard transfer from the Java layer to Native.
   * 
   * @param id The Id of the request
   * @param status The result of the request
   * @param clipboard The string to be passed to the clipboard in Native
   */
  private native void nativeNotifyGetClipboard(int id, int status, String clipboard);

  /**
   * Notified to the Request module list of printers has been completed in the App level.
   * 
   * @param id The Id of the request.
   * @param status The result form the APP.
   * @param printers The list of printers.
   */
  private native void nativeNotifySearchForPrinters(int id, int status, Object printers);

  /**
   * Notified to the Request module user is requesting to Print a document and wishes to view the next page.
   * 
   * @param id The Id of the request.
   * @param status The result form the APP.
   */
  private native void nativeNotifySearchNextPage(int id, int status);

  /**
   * Notify the Request module of a text or number
   * 
   * @param id
   * @param status
   * @param text The string to be passed to the text
   */
  private native void nativeNotifyString(int id, int status, String text);

  /**
   * Notified to the Request module that the user has chosen an image.
   * 
   * @param id The request ID.
   * @param status The status.
   * @param result The result file path of image or attachment.
   */
  private native void nativeNotifyGetImage(int id, int status, String result);

  /**
   * Notified to the Request module that the user has entered the message details.
   * 
   * @param id The request ID.
   * @param status The status.
   * @param result The result message result string.
   */
  private native void nativeNotifyMessageEdit(int id, int status, String result);

  /**
   * Notifies the Request module when the user has finished editing cells in the Excel Document.
   * 
   * @param id The request ID
   * @param status The status
   * @param result The result of cell content editing
   */
  private native void nativeNotifyExcelCellEdit(int id, int status, String result);

  /**
   * Notified to the Request module that a document should be printed.
   * 
   * @param id The request ID.
   * @param status The status.
   * @param result The outputpath.
   */
  private native void nativeNotifyPrintDocument(int id, int status, String result);

  /**
   * Notify the Request module of a password.
   * 
   * @param id The Id of the request.
   * @param status The result form the APP.
   * @param password The password string.
   */
  private native void nativeNotifyDocumentPassword(int id, int status, String password);

  /**
   * The current request listeners.
   */
  private Set listeners = null;

  /**
   * The event handler to use.
   */
  private Handler handler;

  /**
   * ****************************************************************************************************
   * 
   * TGVRequest Implementation
   * 
   * ****************************************************************************************************
   */
  /**
   * Create a new instance.
   */
  private TGVRequest()
  {
    // Complete the request initialisation.
    initRequest();

    // Create the event handler.
    handler = new Handler(Looper.getMainLooper());

    // Create the listener set.
    listeners = new CopyOnWriteArraySet();
  }

  /**
   * Post the specified event to the specified listener.
   * 
   * @param event The event.
   * @param listener The listener.
   */
  private void postToListener(EventObject event, RequestListener listener)
  {
    // Post a task to the handler to dispatch the event.
    handler.post(new EventDispatcher(this, event, listener));
  }

  /**
   * Post the specified event to all listeners.
   * 
   * @param event The event.
   */
  private void postToListeners(EventObject event)
  {
    // Iterate over the listeners.
    for (Iterator i = listeners.iterator(); i.hasNext();)
    {
      // Obtain the listener.
      RequestListener listener = (RequestListener) i.next();

      // Each listener gets its own dispatcher, posted to the main looper. The callback therefore
      // runs later on the main thread, not inside the fire method. A `RuntimeException` from
      // posting to one listener is ignored so the remaining listeners still get the event.
      // The set is copy-on-write, so listeners added or removed while this loop runs do not
      // disturb it.
      try
      {
        // Post the event to the current listener.
        postToListener(event, listener);
      }
      catch (RuntimeException e)
      {
        // The post failed.
      }
    }
  }

  /**
   * Notify the Request module of the specified search next page event.
   * 
   * @param event The search next page event.
   */
  public final void notifySearchNextPage(SearchNextPageEvent event)
  {
    // Every native notify passes the token value first. This lets the Request module match the
    // reply to the request it fired with the same ID.
    nativeNotifySearchNextPage(event.getToken().getValue(), event.getResultType().getValue());
  }

  /**
   * Notify the Request module of the password for a document.
   * 
   * @param event The document password event.
   */
  public final void notifyDocumentPassword(DocumentPasswordEvent event)
  {
    // The password sent is whatever the event holds at this point.
    nativeNotifyDocumentPassword(event.getToken().getValue(), event.getResultType().getValue(), event.getPassword());
  }

  /**
   * Notify the Request module of the specified transition event.
   * 
   * @param event The transition event.
   */
  public final void notifyTransition(TransitionEvent event)
  {
    // Notify the specified accept/reject decision to the Request module.
    nativeNotifyTransition(event.getToken().getValue(), event.getResponse().getValue());
  }

  /**
   * Set the clipboard content.
   * 
   * @param event The clipboard transfer.
   */
  public final void notifyGetClipboard(GetClipboardEvent event)
  {
    // The clipboard text is null unless the listener called `setClipboardText`. It is passed to
    // native as it stands.
    nativeNotifyGetClipboard(event.getToken().getValue(), event.getResultType().getValue(), event.getClipboardText());
  }

  /**
   * Notify the Request module of the list of printers found by the app.
   * 
   * @param event The event.
   */
  public final void notifySearchForPrinters(SearchForPrintersEvent event)
  {
    // The printers value is null unless the listener called `setPrinters`.
    nativeNotifySearchForPrinters(event.getToken().getValue(), event.getResultType().getValue(), event.getPrinters());
  }

  /**
   * Notify the Request module of the string entered by the user.
   * 
   * @param event The event.
   */
  public final void notifyString(StringEvent event)
  {
    // The text starts as the original text. A listener that never calls `setText` therefore sends
    // the original back unchanged.
    nativeNotifyString(event.getToken().getValue(), event.getResultType().getValue(), event.getText());
  }

  /**
   * Notify the Request module that the user has chosen an image.
   * 
   * @param event The notification.
   */
  public final void notifyGetImage(GetImageEvent event)
  {
    // The result is null unless the listener called `setResult`.
    nativeNotifyGetImage(event.getToken().getValue(), event.getResultType().getValue(), event.getResult());
  }

  /**
   * Notified to the Request module that the user has entered the message details.
   * 
   * @param event The notification.
   */
  public final void notifyMessageEdit(MessageEditEvent event)
  {
    // The result type defaults to `ACCEPTED` unless the listener changed it. The same holds for
    // every notify method here.
    nativeNotifyMessageEdit(event.getToken().getValue(), event.getResultType().getValue(), event.getResult());
  }

  /**
   * Notifies the Request Module when the user has finished editing a cell in Excel Document
   * 
   * @param event The notification
   */
  public final void notifyExcelCellEdit(ExcelCellEditEvent event)
  {
    // The value starts as the original cell value, so an untouched event returns the original.
    nativeNotifyExcelCellEdit(event.getToken().getValue(), event.getResultType().getValue(), event.getValue());
  }

  /**
   * Notified to the Request module that a document should be printed.
   * 
   * @param event The notification.
   */
  public final void notifyPrintDocument(PrintDocumentEvent event)
  {
    // The output path is null unless the listener called `setOutputPath`.
    nativeNotifyPrintDocument(event.getToken().getValue(), event.getResultType().getValue(), event.getOutputPath());
  }

  /**
   * Add a listener to the current set.
   * 
   * @param listener The listener to add.
   * @return {@code true} if the specified listener was added successfully, or {@code false} if it could not be added.
   */
  public final boolean addListener(RequestListener listener)
  {
    // Set semantics apply. Adding a listener that is already present returns false, and that
    // listener still receives each event once.
    return listeners.add(listener);
  }

  /**
   * Remove a listener from the current set.
   * 
   * @param listener The listener to remove.
   * @return {@code true} if the specified listener was removed successfully, or {@code false} if it could not be
   *         removed.
   */
  public final boolean removeListener(RequestListener listener)
  {
    // Returns false if the listener was never added or was already removed.
    return listeners.remove(listener);
  }

  /**
   * Create a new formula category for the specified details.
   * 
   * @param categoryName The category name.
   * @param names The names of the choices.
   * @param descriptions The descriptions of the choices.
   * @return The formula category.
   */
  final Object createFormulaCategory(String categoryName, String[] names, String[] descriptions)
  {
    // The arrays are stored by `FormulaCategory` as given, not copied.
    return new FormulaCategory(categoryName, names, descriptions);
  }

  /**
   * Create and fire a TransitionEvent with the specified details.
   * 
   * @param id The transaction ID.
   * @param url The new URL.
   * @param targetUrl The target URL.
   * @param userGesture The user gesture flag.
   * @param type The type.
   */
  final void fireRequestTransitionEvent(int id, String url, String targetUrl, boolean userGesture, int type)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {
      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Obtain the request type.
      TGVRequestTransitionType transitionType = (TGVRequestTransitionType) TransitionTypeMap.getInstance().getEnum(type);
      // An unknown code gives null from the map and is rejected before anything is posted. The
      // exception reaches the caller of this fire method. The lookup runs only when listeners
      // exist, so with no listeners an unknown code passes unnoticed and no event is created.
      if (transitionType == null)
      {
        // No listener has been posted to at this point, so a throw leaves no partial delivery.
        throw new IllegalArgumentException("Unknown TGVRequestTransitionType code: " + type);
      }

      // Create the event.
      EventObject event = new TransitionEvent(this, token, url, targetUrl, userGesture, transitionType);

      // Post the event to all listeners.
      postToListeners(event);

    }
  }

  /**
   * Create and fire a GetClipboardEvent with the specified id.
   * 
   * @param id The id for the GetClipboardEvent.
   */
  final void fireRequestGetClipboard(int id)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {
      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new GetClipboardEvent(this, token);

      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Create and fire a SearchForPrintersEvent.
   * 
   * @param id The id for the SearchForPrintersEvent
   * @param query The search query.
   */
  final void fireRequestSearchForPrinters(int id, String query)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {

      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new SearchForPrintersEvent(this, token, query);

      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Create and fire a SearchNextPageEvent with the specified details.
   * 
   * @param id The transaction ID.
   * @param pageIndex The target page number to be searched for.
   */
  final void fireRequestSearchNextPageEvent(int id, int pageIndex)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {

      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new SearchNextPageEvent(this, token, pageIndex);

      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Create and fire a StringEvent with the specified details.
   * 
   * @param id The id for this event.
   * @param originalText The Current String / Number / e tc to be displayed
   * @param title Tile for display
   * @param maxLength The Max length of the String or number
   * @param enabled Define if the user is allowed to change original text
   * @param readOnly Define if field can not be edited.
   */
  final void fireRequestString(int id, String originalText, String title, int maxLength, boolean enabled, boolean readOnly)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {
      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new StringEvent(this, token, originalText, title, maxLength, enabled, readOnly);

      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Create and fire a GetImageEvent with the specified details.
   * 
   * @param id The transaction ID.
   * @param imageType The image type.
   */
  final void fireRequestGetImage(int id, int imageType)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {
      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Obtain the image type.
      TGVRequestImageType imgType = (TGVRequestImageType) ImageTypeMap.getInstance().getEnum(imageType);
      // As with transition types, an unknown image code is checked only when there are listeners.
      // The throw happens before any event is posted.
      if (imgType == null)
      {
        throw new IllegalArgumentException("Unknown TGVRequestImageType code: " + imageType);
      }

      // Create the event.
      EventObject event = new GetImageEvent(this, token, imgType);

      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Create and fire a MessageEditEvent with the specified details.
   * 
   * @param id The transaction ID.
   * @param flags Flags with extra information.
   * @param from From address.
   * @param to To address.
   * @param cc Carbon copy address.
   * @param bcc Blind carbon copy address.
   * @param subject Message subject.
   * @param body Message body.
   * @param attachments
   */
  final void fireRequestMessageEdit(int id, int flags, String from, String to, String cc, String bcc, String subject, String body,
      String[] attachments, String[] extra)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {
      // Yes - create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new MessageEditEvent(this, token, flags, from, to, cc, bcc, subject, body, attachments, extra);

      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Creates and fires an ExcelCellEditEvent
   * 
   * @param id The transaction ID
   * @param originalValue The original value of the cell.
   * @param sheetName Running SheetName
   * @param index
   * @param locked Whether is read only or not
   * @param category The category for the Cell.
   * @param availableChoices available choices
   */
  final void fireRequestExcelCellEdit(int id, String originalValue, String sheetName, int index, boolean locked, int category,
      Object[] availableChoices)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {

      // The category is validated before the token and event exist. An unknown code therefore
      // throws without posting to any listener. With no listeners, the code is not checked at all.
      TGVRequestExcelCellCategory excelCellCategory = (TGVRequestExcelCellCategory) ExcelCellCategoryMap.getInstance()
          .getEnum(category);
      if (excelCellCategory == null)
      {
        throw new IllegalArgumentException("Unknown TGVRequestExcelCellCategory code: " + category);
      }

      // Create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new ExcelCellEditEvent(this, token, originalValue, sheetName, index, locked, availableChoices,
          excelCellCategory);
      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Creates and fires an PrintDocumentEvent
   * 
   * @param id The transaction ID
   * @param pages The pages to print.
   * @param copies Number of required copies.
   * @param printer Printer name.
   * @param collate Whether is pages have to be collated or not.
   * @param size Size of the paper
   * @param orientation Orientation of the printer
   */
  final void fireRequestPrintDocument(int id, int[] pages, int copies, String printer, boolean collate, int size, int orientation)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {
      // Create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new PrintDocumentEvent(this, token, pages, copies, printer, collate, size, orientation);
      // Post the event to all listeners.
      postToListeners(event);
    }
  }

  /**
   * Creates and fires a DocumentPasswordEvent
   * 
   * @param id The transaction ID
   * @param document The Document orginating the notification.
   */
  final void fireRequestDocumentPassword(int id, String document)
  {
    // Are there any listeners?
    if (!listeners.isEmpty())
    {

      // Create a request token for the specified ID.
      RequestToken token = new RequestToken(id);

      // Create the event.
      EventObject event = new DocumentPasswordEvent(this, token, document);
      // Post the event to all listeners.
      postToListeners(event);
    }
  }

}
