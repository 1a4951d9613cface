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
  
  /**
   * Zoom values are truncated toward zero by the int casts.
   */
  @Override
  public void onZoom(ZoomEvent zoomEvent)
  {
    ((TGVBase)base).defaultHeapSize = (int)zoomEvent.getZoomLevel();
    ((TGVBase)base).savedX = (int)zoomEvent.getFocusX();
    ((TGVBase)base).savedY = (int)zoomEvent.getFocusY();
  }
}
