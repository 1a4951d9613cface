/*
 * Constructing one triggers the native initSystem call, which takes no arguments, so all setup
 * happens on the native side.
 */
package com.renvaren.tgv.lib;

import android.content.Context;

/**
 * Connects the engine's system component to the hosting activity.
 */
public final class TGVSystem {

  /**
   * Initialises a new TGVSystem and binds it to the native system component.
   *
   * @param context the hosting activity
   */
  public TGVSystem(final Context context) {
    initSystem();
  }

  /**
   * Initialises the native system object.
   */
  private native void initSystem();
}
