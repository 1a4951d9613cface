/*
 * Copies each zoom event's level and focus point, truncated to ints, onto the TGV instance's
 * fields so other code can read the current zoom state.
 */
package com.renvaren.tgv;

import com.renvaren.tgv.lib.control.TGVControlAdapter;
import com.renvaren.tgv.lib.control.ZoomEvent;

final class ViewStateUpdater extends TGVControlAdapter
{
  private TGVBase base;
  
  ViewStateUpdater(TGVBase tgvInstance)
  {
    super();
    base = tgvInstance;
  }
  
  @Override
  public void onZoom(ZoomEvent zoomEvent)
  {
    base.zoomLevel = (int)zoomEvent.getZoomLevel();
    base.zoomFocusX = (int)zoomEvent.getFocusX();
    base.zoomFocusY = (int)zoomEvent.getFocusY();
  }
}
