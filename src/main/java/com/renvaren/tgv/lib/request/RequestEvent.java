package com.renvaren.tgv.lib.request;

import java.util.EventObject;

/**
 * This class represents the minimum information that needs to be provided when sending back information from a
 * tgv_app to the Request module. It is up to individual events to encapsulate and provide further information.
 * 
 * @see RequestListener
 * @see RequestToken
 */
public class RequestEvent extends EventObject
{
  /**
   * The token identifying the associated request.
   */
  private final RequestToken token;

  /**
   * The result of the request.
   */
  private TGVRequestResultType resultType;

  /**
   * Create a new RequestEvent with the specified details.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   */
  RequestEvent(Object source, RequestToken token)
  {
    // Initialise the instance.
    super(source);

    // Store the specified token.
    this.token = token;

    // Set the accepted value to the default.
    resultType = TGVRequestResultType.ACCEPTED;
  }

  /**
   * Obtain the token associated with this event.
   * 
   * @return The token.
   */
  protected final RequestToken getToken()
  {
    // Return the token.
    return token;
  }

  /**
   * Set the result type.
   * 
   * @param resultType The result type.
   */
  public final void setResultType(TGVRequestResultType resultType)
  {
    // Null is accepted here. The native notify then throws `NullPointerException` when it calls
    // `getValue()`.
    this.resultType = resultType;
  }

  /**
   * Obtain the result type.
   * 
   * @return The result type.
   */
  public final TGVRequestResultType getResultType()
  {
    // Returns `ACCEPTED` unless the listener set something else.
    return resultType;
  }
}
