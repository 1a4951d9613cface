/*
 * Flow-mode layouts whose int codes come from native functions at class initialization.
 * TGVFlowModeMap maps those codes back to constants, and TGVFlow.setFlowMode sends them to native
 * code.
 */
package com.renvaren.tgv.lib.flow;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVFlowMode implements TGVEnum
{
  NORMAL(nativeEnumNormal()),
  FIT_SCREEN_WIDTH(nativeEnumFitScreenWidth()),
  POWER_ZOOM(nativeEnumPowerZoom());

  private static native int nativeEnumNormal();
  private static native int nativeEnumFitScreenWidth();
  private static native int nativeEnumPowerZoom();

  private final int value;
  
  TGVFlowMode(int value)
  {
    this.value = value;
  }
  
  @Override
  public final int getValue()
  {
    return value;
  }
}
