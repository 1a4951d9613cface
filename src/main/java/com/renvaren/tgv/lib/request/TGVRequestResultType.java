package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * This enum indicate whether request is successful or unsuccessful.
 * 
 * @see RequestEvent
 */
public enum TGVRequestResultType implements TGVEnum
{
  /** Identifies when a Request has been Accepted */
  ACCEPTED(nativeEnumAccepted()),
  /** Identifies when a Request has been rejected */
  REJECTED(nativeEnumRejected()),
  /** Identifies when a Request has encountered Error */
  ERROR(nativeEnumError());

  /**
   * Code for the status.
   */
  private final int code;

  /**
   * Get the native code for the Request result ACCEPTED.
   * 
   * @return The native code for the Request result ACCEPTED.
   */
  private static native int nativeEnumAccepted();

  /**
   * Get the native code for the Request result REJECTED.
   * 
   * @return The native code for the Request result REJECTED.
   */
  private static native int nativeEnumRejected();

  /**
   * Get the native code for the Request result ERROR.
   * 
   * @return The native code for the Request result ERROR.
   */
  private static native int nativeEnumError();

  /**
   * Codes are fetched from native at class initialisation, so the native library must be loaded
   * first.
   */
  TGVRequestResultType(int code)
  {
    // Store the code.
    this.code = code;
  }

  /**
   * Obtain the value for this code.
   * 
   * @return The value.
   */
  @Override
  public final int getValue()
  {
    // This is the value passed as the status argument of every native notify. `RequestEvent`
    // starts each event at `ACCEPTED`.
    return code;
  }

}
