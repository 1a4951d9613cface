/*
 * Holds one value, TOUCHBASE, read from native code during class initialisation. As with the other
 * native enums, the library must be loaded before this enum is first used.
 */
package com.renvaren.tgv.lib;

/**
 * Java enum for the engine's pointer ids. Touch pointer ids are offset by TOUCHBASE.
 * The value of each member is obtained from the native library.
 */
public enum TGVPointer implements TGVEnum {
  TOUCHBASE(nativeEnumTouchbase());

  /** Native representation of the enum. */
  private final int value;

  private static native int nativeEnumTouchbase();

  private TGVPointer(final int value) {
    this.value = value;
  }

  /** Returns the int value of the enum, for use in JNI */
  @Override
  public final int getValue() {
    return value;
  }
}
