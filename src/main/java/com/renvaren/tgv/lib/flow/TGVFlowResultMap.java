/*
 * Singleton TGVEnumMap over TGVFlowResult; TGVFlow.fireFlowModeInfoEvent looks up result codes
 * here and throws when none matches.
 */
package com.renvaren.tgv.lib.flow;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVFlowResultMap extends TGVEnumMap
{
  private static TGVFlowResultMap instance = null;

  public static synchronized TGVFlowResultMap getInstance()
  {
    if (null == instance)
      instance = new TGVFlowResultMap();

    return instance;
  }

  private TGVFlowResultMap()
  {
    super(TGVFlowResult.class);
  }
}
