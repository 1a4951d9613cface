/*
 * Pairs a TGVFlow, one event and one listener so a Handler can deliver that event later on the
 * main thread. fireFlowModeInfoEvent rejects a null result, so the switch never sees null.
 */
package com.renvaren.tgv.lib.flow;

final class TGVFlowEventRunnable implements Runnable
{
  private TGVFlow flow;
  private TGVFlowEvent event;
  private TGVFlowListener listener;
  
  TGVFlowEventRunnable(TGVFlow flow, TGVFlowEvent event, TGVFlowListener listener)
  {
    this.flow         = flow;
    this.event        = event;
    this.listener     = listener;
  }
  
  @Override
  public final void run()
  {
    // No action is taken for any result.
    switch (event.getResult())
    {
      case FAILURE:
      case SUCCESS:
      case UNSUPPORTED_FILE_TYPE:
        break;
    }
  }
}
