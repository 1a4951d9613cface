package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.print.PrintInterface.PrinterInfo;

/**
 * This class represents a specific case of a RequestEvent to obtain the current list of printers installed in the
 * device.
 */
public final class SearchForPrintersEvent extends RequestEvent
{

  /**
   * The search query.
   */
  private final String query;
  /**
   * Current list of printers
   */
  private PrinterInfo[] printers = null;

  /**
   * To notify full list of printers to the module after collecting.
   * 
   * @param printers The list of current printers
   */
  public final void setPrinters(PrinterInfo[] printers)
  {
    // The array is stored by reference, not copied.
    this.printers = printers;
  }

  /**
   * Create a new SearchForPrintersEvent with the specified query.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param query The search query.
   */
  SearchForPrintersEvent(Object source, RequestToken token, String query)
  {
    // Initialise the instance.
    super(source, token);
    this.query = query;
  }

  /**
   * Obtain the search query.
   * 
   * @return The query.
   */
  public final String getQuery()
  {
    return query;
  }

  /**
   * Obtains the current list of printers
   * 
   * @return printers list of printers stored
   */
  public final PrinterInfo[] getPrinters()
  {
    // Null until `setPrinters` is called, and `notifySearchForPrinters` passes null through in
    // that case.
    return printers;
  }

}
