package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a RequestEvent to request a content of the clipboard from the TGVApp level.
 */
public final class GetClipboardEvent extends RequestEvent
{
  /**
   * The clipboard content.
   */
  private String clipboardText;

  /**
   * Create a new getClipboard event with the specified file details.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   */
  GetClipboardEvent(Object source, RequestToken token)
  {
    // Initialise the instance.
    super(source, token);
  }

  /**
   * Method for the apps to get the content to copy.
   * 
   * @param copyText The content to copy
   */
  public final void setClipboardText(String copyText)
  {
    // Null or empty text is stored as given.
    clipboardText = copyText;
  }

  /**
   * Method to return the clipboardText
   * 
   * @return The clipboard contents to be passed to native
   */
  public final String getClipboardText()
  {
    // Null until `setClipboardText` is called, and sent to native as it stands.
    return clipboardText;
  }
}
