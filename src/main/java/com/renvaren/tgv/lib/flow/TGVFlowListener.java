/*
 * Callbacks, one for each of the three TGVFlowResult outcomes.
 */
package com.renvaren.tgv.lib.flow;

import java.util.EventListener;

public interface TGVFlowListener extends EventListener
{
  public void onFailure();
  public void onSuccess();
  public void onUnsupportedFileType();
}
