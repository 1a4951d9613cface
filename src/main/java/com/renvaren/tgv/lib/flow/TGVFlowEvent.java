/*
 * Immutable event that carries the TGVFlowResult and TGVFlowMode reported for a flow-mode change,
 * with the firing TGVFlow as its EventObject source.
 */
package com.renvaren.tgv.lib.flow;

import java.util.EventObject;

public final class TGVFlowEvent extends EventObject
{
  private final TGVFlowMode mode;
  private final TGVFlowResult result;
  
  TGVFlowEvent(Object source, TGVFlowResult flowResult, TGVFlowMode flowMode)
  {
    super(source);
    result = flowResult;
    mode = flowMode;
  }
  
  private TGVFlowMode getMode()
  {
    return mode;
  }
  
  public final TGVFlowResult getResult()
  {
    return result;
  }
}
