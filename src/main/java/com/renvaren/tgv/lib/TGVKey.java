/*
 * Maps each special key to an int that the native library supplies when the enum class
 * initialises. The Java names stay fixed while the numbers come from native code, and getValue
 * gives the form passed over JNI.
 */
package com.renvaren.tgv.lib;

/**
 * Java enum for the engine's special keys.
 * The value of each member is obtained from the native library.
 */
public enum TGVKey implements TGVEnum {
  /**
   * Each argument calls a native method during class initialisation. The native library must be
   * loaded before TGVKey is first touched, or initialisation fails with UnsatisfiedLinkError.
   */
  NONE(nativeEnumNone()),
  SEARCH(nativeEnumSearch()),
  BACKSPACE(nativeEnumBackspace()),
  DED_SELECT(nativeEnumDedSelect()),
  DED_ZOOM_IN(nativeEnumDedZoomIn()),
  DED_ZOOM_OUT(nativeEnumDedZoomOut()),
  UP(nativeEnumUp()),
  DOWN(nativeEnumDown()),
  LEFT(nativeEnumLeft()),
  RIGHT(nativeEnumRight()),
  BACK(nativeEnumBack()),
  SOFT_KEY_1(nativeEnumSoftKey1());

  /** Native representation of the enum. */
  private final int value;

  private static native int nativeEnumNone();
  private static native int nativeEnumSearch();
  private static native int nativeEnumBackspace();
  private static native int nativeEnumDedSelect();
  private static native int nativeEnumDedZoomIn();
  private static native int nativeEnumDedZoomOut();
  private static native int nativeEnumUp();
  private static native int nativeEnumDown();
  private static native int nativeEnumLeft();
  private static native int nativeEnumRight();
  private static native int nativeEnumBack();
  private static native int nativeEnumSoftKey1();

  private TGVKey(final int value) {
    this.value = value;
  }

  /** Returns the int value of the enum, for use in JNI */
  @Override
  public final int getValue() {
    return value;
  }
}
