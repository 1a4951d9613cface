package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a RequestEvent which asks the user to enter or edit a string.
 */
public final class StringEvent extends RequestEvent
{
  /**
   * The current attribute that the user wants to update or retrieve.
   */
  private final String originalText;

  /**
   * The new text that is provided by the user.
   */
  private String text;

  /**
   * The maximum number of characters that this string can hold.
   */
  private final int maxLength;

  /**
   * The title that the dialog will have.
   */
  private final String title;

  /**
   * A flag to determine whether or not the user can edit the text in the string.
   */
  private final boolean enabled;

  /**
   * Flag to determine if field can not be edited.
   */
  private final boolean readOnly;

  /**
   * Create a new StringEvent with the specified prompt text.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   */
  StringEvent(Object source, RequestToken token, String originalText, String title, int maxLength, boolean enabled,
      boolean readOnly)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified prompt text and set the default value.
    this.originalText = originalText;
    // Text starts as the original, so a listener that never calls `setText` returns the original
    // string.
    this.text = originalText;
    this.title = title;
    // `maxLength`, `enabled` and `readOnly` are only carried to the listener. `setText` enforces
    // none of them.
    this.maxLength = maxLength;
    this.enabled = enabled;
    this.readOnly = readOnly;
  }

  /**
   * Method for the apps to set the text
   * 
   * @param result The string to be passed to native from the Apps
   */
  public final void setText(String result)
  {
    // Null is stored as given and sent to native by `notifyString`.
    text = result;
  }

  /**
   * Method for the Java apps to get the OriginalString.
   * 
   * @return The String Associated with this request
   */
  public final String getOriginalText()
  {
    return originalText;
  }

  /**
   * Method for the Java apps to get the title to be displayed.
   * 
   * @return The title.
   */
  public final String getTitle()
  {
    return title;
  }

  /**
   * This to specify the max length in case the type is a number
   * 
   * @return The max length of the number in order to create the Edit Box
   */
  public final int getMaxLength()
  {
    return maxLength;
  }

  /**
   * Method for the Java apps to get whether or not they have provided their enabled or disabled filter.
   * 
   * @return whether the this event has been filtered by enabled or disabled settings.
   */
  public final boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Method for the Java apps to get whether or not they have provided a readonly filter.
   * 
   * @return whether or not this event has been filtered by read only or read-write settings.
   */
  public final boolean isReadOnly()
  {
    return readOnly;
  }

  /**
   * Method for native to get the string entered by the user.
   * 
   * @return The string entered by the user.
   */
  public final String getText()
  {
    return text;
  }
}
