package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * This enumeration type identifies the type of content change.
 * 
 * @see TGVRequest
 */
public enum TGVRequestTransitionType implements TGVEnum
{
  /** A regular content change. */
  NORMAL(nativeEnumNormal()),
  /** A popup window has been requested. */
  POPUP(nativeEnumPopup()),
  /** The content has been requested in a new view. */
  NEW_VIEW(nativeEnumNewView()),
  /** The content is reloading itself. */
  REFRESH(nativeEnumRefresh()),
  /** A JavaScript transition. */
  JAVA_SCRIPT(nativeEnumJavascript()),

  /**
   * The content is being reloaded to update the renderer settings.
   */
  RELOAD(nativeEnumReload());

  /**
   * The native enum code for the defined types.
   */
  private final int code;

  /**
   * Each code is fetched from native when the enum class initialises, so the native library must
   * be loaded before first use.
   */
  private TGVRequestTransitionType(int code)
  {
    this.code = code;
  }

  @Override
  public final int getValue()
  {
    // `TransitionTypeMap` maps a native code back to a constant. Codes that match no constant give
    // null, which `TGVRequest` rejects with `IllegalArgumentException`.
    return code;
  }

  /**
   * Return the NORMAL Transition Type.
   * 
   * @return The NORMAL Transition Type.
   */
  private static native int nativeEnumNormal();

  /**
   * Return the POPUP Transition Type.
   * 
   * @return The POPUP Transition Type.
   */
  private static native int nativeEnumPopup();

  /**
   * Return the NEW_VIEW Transition Type.
   * 
   * @return The NEW_VIEW Transition Type.
   */
  private static native int nativeEnumNewView();

  /**
   * Return the REFRESH Transition Type.
   * 
   * @return The REFRESH Transition Type.
   */
  private static native int nativeEnumRefresh();

  /**
   * Return the JAVA_SCRIPT Transition Type.
   * 
   * @return The JAVA_SCRIPT Transition Type.
   */
  private static native int nativeEnumJavascript();

  /**
   * Return the RELOAD Transition Type.
   * 
   * @return The RELOAD Transition Type.
   */
  private static native int nativeEnumReload();
}
