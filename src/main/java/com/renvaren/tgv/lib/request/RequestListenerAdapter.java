package com.renvaren.tgv.lib.request;

/**
 * An adapter with empty implementations of {@link RequestListener}.
 * 
 * @see TGVRequest
 * @see RequestListener
 */
public class RequestListenerAdapter implements RequestListener
{
  /**
   * ****************************************************************************************************
   * 
   * RequestListener Implementation
   * 
   */
  /**
   * {@inheritDoc}
   */
  @Override
  public void onSearchNextPage()
  {
    // All implementations are empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onTransition(TransitionEvent event)
  {
    // All implementations are empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onGetClipboard(GetClipboardEvent event)
  {
    // All implementations are empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onSearchForPrinters(SearchForPrintersEvent event)
  {
    // All implementations are empty.

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onString(StringEvent event)
  {
    // All implementations are empty.

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onGetImage(GetImageEvent event)
  {
    // All implementations are empty.

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onMessageEdit(MessageEditEvent event)
  {
    // All implementations are empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onExcelCellEdit(ExcelCellEditEvent event)
  {
    // All implementations are empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onPrintDocument(PrintDocumentEvent event)
  {
    // All implementations are empty.

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDocumentPassword()
  {
    // All implementations are empty.

  }
}
