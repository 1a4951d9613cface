package com.renvaren.tgv.lib.request;

/**
 * This class provides a simple implementation within the Request module that wraps an integer into a type to be passed
 * back to the calling tgv_app.
 * 
 * @see RequestEvent
 * @see RequestListener
 */
public final class RequestToken
{
  /**
   * The integer value wrapped by this token.
   */
  private final int value;

  /**
   * Create a token for use with the Request module. The integer value is the token provided to the tgv_app to identify a
   * particular Request.
   * 
   * @param value The integer value being wrapped by this token.
   */
  RequestToken(int value)
  {
    // Any int is accepted, including zero and negatives. The value is only carried back to native,
    // never checked.
    this.value = value;
  }

  /**
   * Retrieves the integer value from this token.
   * 
   * @return The integer value wrapped by this token.
   */
  final int getValue()
  {
    // This is package-private, so apps hold tokens but cannot read or forge the ID.
    return value;
  }

}
