/*
 * Thin static wrapper over android.util.Log with one method per level. Each method passes the tag
 * and message straight through, and the private constructor stops instantiation.
 */
package com.renvaren.tgv.lib;

import android.util.Log;

/**
 * Logging front end of the TGV library, writing to the Android log.
 */
public final class TGVLog {

  private TGVLog() {
  }

  /**
   * Writes a debug message.
   *
   * @param tag the log tag
   * @param msg the message
   */
  public static void debug(final String tag, final String msg) {
    Log.d(tag, msg);
  }

  /**
   * Writes an information message.
   *
   * @param tag the log tag
   * @param msg the message
   */
  public static void info(final String tag, final String msg) {
    Log.i(tag, msg);
  }

  /**
   * Writes an error message.
   *
   * @param tag the log tag
   * @param msg the message
   */
  public static void error(final String tag, final String msg) {
    Log.e(tag, msg);
  }
}
