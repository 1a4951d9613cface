/*
 * Enum of screen rotations whose integer codes come from native methods during class
 * initialization; getValue returns the code TGVScreen sends to native rotate and resize calls.
 * TGVScreen also maps incoming rotation codes back to these constants through
 * TGVScreenRotationTypeMap when firing a resize event.
 */
package com.renvaren.tgv.lib.screen;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVScreenRotationType implements TGVEnum {

  NO_CHANGE(nativeEnumNoChange()),
  ROTATION_0(nativeEnumRotation0()),
  ROTATION_90(nativeEnumRotation90()),
  ROTATION_180(nativeEnumRotation180()),
  ROTATION_270(nativeEnumRotation270());

  private final int value;

  private TGVScreenRotationType(int value) {
    this.value = value;
  }

  /**
   * @see com.renvaren.tgv.lib.TGVEnum#getValue()
   */
  @Override
  public final int getValue() {
    return this.value;
  }

  private static native int nativeEnumNoChange();

  private static native int nativeEnumRotation0();

  private static native int nativeEnumRotation90();

  private static native int nativeEnumRotation180();

  private static native int nativeEnumRotation270();

}
