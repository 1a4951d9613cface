package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * This enum indicate whether a transition is accepted or rejected.
 * 
 * @see TransitionEvent
 * @see RequestEvent
 */
public enum TGVRequestTransitionResponse implements TGVEnum
{
  /**
   * Codes come from native at class initialisation, not from declaration order.
   */
  ACCEPT(nativeEnumAccept()), REJECT(nativeEnumReject());

  private static native int nativeEnumAccept();

  private static native int nativeEnumReject();

  private final int code;

  private TGVRequestTransitionResponse(int code)
  {
    this.code = code;
  }

  @Override
  public final int getValue()
  {
    return code;
  }
}
