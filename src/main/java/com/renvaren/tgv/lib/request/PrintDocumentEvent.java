package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a {@link RequestEvent}.
 * 
 * This event fires when the user requests to print a document.
 */
public final class PrintDocumentEvent extends RequestEvent
{
  /**
   * The pages of the document to be printed.
   */
  private final int[] pages;

  /**
   * The number of copies to print.
   */
  private final int copies;

  /**
   * The name of the printer.
   */
  private final String printerName;

  /**
   * Whether or not the copies should get collated
   */
  private final boolean collate;

  /**
   * The paper size
   */
  private final int paperSize;

  /**
   * The orientation of the printer.
   */
  private final int orientation;

  /**
   * The outputpath for the currently printed document.
   */
  private String outputPath;

  /**
   * Create a new PrintDocumentEvent event.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param pages The pages to print.
   * @param copies The number of copies.
   * @param printer The printer name.
   * @param collate Whether the copies should be collated.
   * @param size The paper size.
   * @param orientation The orientation.
   */
  PrintDocumentEvent(Object source, RequestToken token, int[] pages, int copies, String printer, boolean collate,
      int size, int orientation)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified values.
    this.pages = pages;

    // Initialise the number of copies to be printed
    this.copies = copies;

    // Initialise printername field
    this.printerName = printer;

    // Initialise collate field
    this.collate = collate;

    // Initialise the paper size field
    this.paperSize = size;
    // Initialise the orientation field
    this.orientation = orientation;

    // Initialise the outputPath of this field
    this.outputPath = null;
  }

  /**
   * The outputpath for the currently printed document.
   * 
   * @param path set the outputpath of the currently printed path
   */
  public final void setOutputPath(String path)
  {
    // Null is stored as given and sent to native by `notifyPrintDocument`.
    outputPath = path;
  }

  /**
   * Returns the pages for the document being printed.
   * 
   * @return pages array of pages to be printed.
   */
  public final int[] getPages()
  {
    // Get the pages for the currently printed docuemnt.
    return pages;
  }

  /**
   * Get the number of copies that should get printed.
   * 
   * @return The number of copies to print for this document.
   */
  public final int getCopies()
  {
    // Like every field here, copies is stored as passed, with no range check. `getPages` returns
    // the caller's array itself, not a copy.
    return copies;
  }

  /**
   * Get the name of the printer to use.
   * 
   * @return The name of the printer.
   */
  public final String getPrinterName()
  {
    return printerName;
  }

  /**
   * Get if the copies for this document should be collated.
   * 
   * @return Whether the copies should be collated.
   */
  public final boolean isCollate()
  {
    return collate;
  }

  /**
   * Return the paper size.
   * 
   * @return The paper size
   */
  public final int getPaperSize()
  {
    // The paper size is the raw int from the fire call, not mapped to any enum.
    return paperSize;
  }

  /**
   * Get the orientation for this print.
   * 
   * @return The orientation of the printer.
   */
  public final int getOrientation()
  {
    // The orientation is the raw int from the fire call, not mapped to any enum.
    return orientation;
  }

  /**
   * Return the outputPath of the file printed.
   * 
   * @return The outputPath of the file.
   */
  public final String getOutputPath()
  {
    // Null until `setOutputPath` is called.
    return outputPath;
  }

}
