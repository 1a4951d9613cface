/*
 * Constructing one triggers the native initTcp call, which takes no arguments, so setup happens
 * natively.
 */
package com.renvaren.tgv.lib;

import android.content.Context;

/**
 * Connects the engine's TCP component to the hosting activity.
 */
public final class TGVTcp {

  /**
   * Initialises a new TGVTcp and binds it to the native TCP component.
   *
   * @param context the hosting activity
   */
  public TGVTcp(final Context context) {
    initTcp();
  }

  /**
   * Initialises the native TCP object.
   */
  private native void initTcp();
}
