package com.renvaren.tgv.lib.screen;

import java.util.EventObject;

final class ScreenEventNotifier implements Runnable {

  private TGVScreen screen;
  private EventObject event;
  private TGVScreenListener listener;

  ScreenEventNotifier(TGVScreen screen, EventObject event, TGVScreenListener listener) {
    this.screen = screen;
    this.event = event;
    this.listener = listener;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    // Dispatch is by the event's runtime type. Resized, capture and page change events reach a
    // listener, and any other event type is dropped without a callback.
    if (this.event instanceof TGVScreenResizedEvent) {
      this.listener.onScreenResized();
    } else if (this.event instanceof TGVScreenCaptureEvent) {
      this.listener.onScreenCaptureComplete((TGVScreenCaptureEvent) this.event);
    } else if (this.event instanceof TGVScreenPageChangeEvent) {
      this.listener.onPageChanged();
    }
  }

}
