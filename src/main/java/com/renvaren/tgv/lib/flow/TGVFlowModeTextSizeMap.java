/*
 * Singleton TGVEnumMap over TGVFlowModeTextSize, created on the first synchronized getInstance
 * call so that concurrent first calls still yield one instance.
 */
package com.renvaren.tgv.lib.flow;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVFlowModeTextSizeMap extends TGVEnumMap
{
  private static TGVFlowModeTextSizeMap instance = null;

  public static synchronized TGVFlowModeTextSizeMap getInstance()
  {
    if (null == instance)
      instance = new TGVFlowModeTextSizeMap();

    return instance;
  }

  private TGVFlowModeTextSizeMap()
  {
    super(TGVFlowModeTextSize.class);
  }
}
