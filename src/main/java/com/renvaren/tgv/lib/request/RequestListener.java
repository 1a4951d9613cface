package com.renvaren.tgv.lib.request;

import java.util.EventListener;

/**
 * The listener interface for receiving requests from the Request module, so that the app can perform certain functions
 * on behalf of the document.
 * 
 * @see TGVRequest
 * @see RequestListenerAdapter
 */
public interface RequestListener extends EventListener
{
  /**
   * Used as a callback to notify the third party App to perform the transition.
   * 
   * @param event The {@link TransitionEvent}.
   */
  void onTransition(TransitionEvent event);

  /**
   * ****************************************************************************************************
   * 
   * Document Search
   * 
   * ****************************************************************************************************
   * 
   */
  /**
   * This callback notify the third party App that the user is interacting with the option of search next in a text
   * document.
   */
  void onSearchNextPage();

  /**
   * ****************************************************************************************************
   * 
   * Clipboard
   * 
   * ****************************************************************************************************
   * 
   */
  /**
   * Used as a callback to return the text copied from a document to be stored into the clipboard.
   * 
   * @param event The {@link GetClipboardEvent}.
   */
  void onGetClipboard(GetClipboardEvent event);

  /**
   * ****************************************************************************************************
   * 
   * Printing
   * 
   * ****************************************************************************************************
   * 
   */
  /**
   * Used as a callback when the list of printers that the device is able to connect to is requested.
   * 
   * @param event The{@link SearchForPrintersEvent}.
   */
  void onSearchForPrinters(SearchForPrintersEvent event);

  /**
   * ****************************************************************************************************
   * 
   * Firing/Filling Form fields
   * 
   * ****************************************************************************************************
   * 
   */
  /**
   * Used as a callback when a string is requested from the user.
   * 
   * @param event The {@link StringEvent}.
   */
  void onString(StringEvent event);

  /**
   * Used as a callback to notify the third party App that an image is requested.
   * 
   * @param event The {@link GetImageEvent}.
   */
  void onGetImage(GetImageEvent event);

  /**
   * Used as a callback to notify the third party App that message details are requested.
   * 
   * @param event The {@link MessageEditEvent}.
   */
  void onMessageEdit(MessageEditEvent event);

  /**
   * Used as a callback to notify the third party App that the user is editing a cell in an Excel document.
   * 
   * @param event The {@link ExcelCellEditEvent}.
   */
  void onExcelCellEdit(ExcelCellEditEvent event);

  /**
   * Used as a callback when a document is to be printed.
   * 
   * @param event The {@link PrintDocumentEvent}.
   */
  void onPrintDocument(PrintDocumentEvent event);

  /**
   * Used as a callback when a document password is requested.
   */
  void onDocumentPassword();
}
