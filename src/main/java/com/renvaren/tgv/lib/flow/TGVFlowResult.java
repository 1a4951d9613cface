/*
 * Outcomes a flow operation can report, with int codes taken from native functions at class
 * initialization. TGVFlowResultMap resolves incoming codes to these constants, and
 * TGVFlowEventRunnable switches on them.
 */
package com.renvaren.tgv.lib.flow;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVFlowResult implements TGVEnum
{
  FAILURE(nativeEnumFailure()),
  SUCCESS(nativeEnumSuccess()),
  UNSUPPORTED_FILE_TYPE(nativeEnumUnsupportedFileType());
  
  private static native int nativeEnumFailure();
  private static native int nativeEnumSuccess();
  private static native int nativeEnumUnsupportedFileType();

  private final int value;
  
  TGVFlowResult(int value)
  {
    this.value = value;
  }
  
  @Override
  public final int getValue()
  {
    return value;
  }
}
