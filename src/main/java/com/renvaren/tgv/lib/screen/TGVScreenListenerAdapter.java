package com.renvaren.tgv.lib.screen;

/**
 * No-op base class, so subclasses override only the callbacks they need.
 */
public class TGVScreenListenerAdapter implements TGVScreenListener {

  /**
   * @see com.renvaren.tgv.lib.screen.TGVScreenListener#onScreenCaptureComplete
   */
  @Override
  public void onScreenCaptureComplete(TGVScreenCaptureEvent aEvent) {
  }

  /**
   * @see com.renvaren.tgv.lib.screen.TGVScreenListener#onScreenResized
   */
  @Override
  public void onScreenResized() {
  }

  /**
   * @see com.renvaren.tgv.lib.screen.TGVScreenListener#onLayoutComplete
   */
  @Override
  public void onLayoutComplete() {
  }

  /**
   * @see com.renvaren.tgv.lib.screen.TGVScreenListener#onPageChanged
   */
  @Override
  public void onPageChanged() {
  }

}
