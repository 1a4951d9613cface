package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a RequestEvent to obtain the search results for one page to another.
 */
public final class SearchNextPageEvent extends RequestEvent
{
  /**
   * The page number to be searched for in the docuument when pressing next.
   */
  private final int pageIndex;

  /**
   * Create a new SearchNextPage event with the specified prompt text.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param pageIndex The page number for the document.
   */
  SearchNextPageEvent(Object source, RequestToken token, int pageIndex)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified page number.
    this.pageIndex = pageIndex;
  }

  /**
   * Obtain the index for the page.
   * 
   * @return The index for the page.
   */
  @SuppressWarnings("unused")
  private int getPageIndex()
  {
    // Return the index for the page.
    return pageIndex;
  }

}
