/*
 * Enum of screen image formats whose integer codes are read from native methods while the enum
 * class initializes, so the native library has to be loaded before any constant is first touched.
 * getValue returns that code, which TGVScreen passes to its native capture and format-size calls.
 */
package com.renvaren.tgv.lib.screen;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVScreenFormatType implements TGVEnum {

  G8(nativeEnumg8()),
  R5G5B5X1(nativeEnumr5g5b5x1()),
  B5G6R5(nativeEnumb5g6r5()),
  R8G8B8X8(nativeEnumr8g8b8x8()),
  B4G4R4X4(nativeEnumb4g4r4x4()),
  YCBCR444(nativeEnumycbcr444()),
  YCBCR420(nativeEnumycbcr420()),
  YCBCR422(nativeEnumycbcr422()),
  UYVY(nativeEnumuyvy());

  private final int value;

  private TGVScreenFormatType(int value) {
    this.value = value;
  }

  /**
   * @see com.renvaren.tgv.lib.TGVEnum#getValue()
   */
  @Override
  public final int getValue() {
    return this.value;
  }

  private static native int nativeEnumg8();

  private static native int nativeEnumr5g5b5x1();

  private static native int nativeEnumb5g6r5();

  private static native int nativeEnumr8g8b8x8();

  private static native int nativeEnumb4g4r4x4();

  private static native int nativeEnumycbcr444();

  private static native int nativeEnumycbcr420();

  private static native int nativeEnumycbcr422();

  private static native int nativeEnumuyvy();

}
