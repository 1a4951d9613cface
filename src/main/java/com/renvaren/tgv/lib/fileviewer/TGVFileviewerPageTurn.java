/*
 * Lists the page-turn directions. Each constant's int code is read from a native function when the
 * enum class initializes, so the native library must already be loaded before any constant is
 * touched.
 */
package com.renvaren.tgv.lib.fileviewer;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVFileviewerPageTurn implements TGVEnum
{
  FIRST(nativeEnumFirst()),
  LAST(nativeEnumLast()),
  NEXT(nativeEnumNext()),
  PREVIOUS(nativeEnumPrevious());
  
  private static native int nativeEnumFirst();
  private static native int nativeEnumLast();
  private static native int nativeEnumNext();
  private static native int nativeEnumPrevious();
  
  private final int value;
  
  TGVFileviewerPageTurn(int value)
  {
    this.value = value;
  }
  
  @Override
  public final int getValue()
  {
    return value;
  }
}
