/*
 * Lazily created singleton TGVEnumMap over TGVFlowMode, which TGVFlow uses to turn an incoming
 * mode code into its constant.
 */
package com.renvaren.tgv.lib.flow;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVFlowModeMap extends TGVEnumMap
{
  private static TGVFlowModeMap instance = null;

  public static synchronized TGVFlowModeMap getInstance()
  {
    if (null == instance)
      instance = new TGVFlowModeMap();

    return instance;
  }

  private TGVFlowModeMap()
  {
    super(TGVFlowMode.class);
  }
}
