/*
 * Five text-size steps from MINIMUM to MAXIMUM, each holding an int code read from a native
 * function when the enum class initializes. TGVFlow.setTextSize passes that code unchanged to
 * native code.
 */
package com.renvaren.tgv.lib.flow;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVFlowModeTextSize implements TGVEnum
{
  MINIMUM(nativeEnumMinimum()),
  SMALL(nativeEnumSmall()),
  MEDIUM(nativeEnumMedium()),
  LARGE(nativeEnumLarge()),
  MAXIMUM(nativeEnumMaximum());
  
  private static native int nativeEnumMinimum();
  private static native int nativeEnumSmall();
  private static native int nativeEnumMedium();
  private static native int nativeEnumLarge();
  private static native int nativeEnumMaximum();

  private final int value;
  
  TGVFlowModeTextSize(int value)
  {
    this.value = value;
  }
  
  @Override
  public final int getValue()
  {
    return value;
  }
}
