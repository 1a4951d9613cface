package com.renvaren.tgv.lib.screen;

import java.util.EventListener;

/**
 * <p>
 * The TGVScreenListener interface.
 * </p>
 * Example:
 * 
 * <pre>
 * public class ExampleScreenListener implements TGVScreenListener {
 *  
 *   public void onLayoutComplete() {
 *     // perform action(s)
 *   }
 *  
 *   public void onPageChanged() {
 *     // perform action(s)
 *   }
 *  
 *   public void onScreenCaptureComplete(TGVScreenCaptureEvent aEvent) {
 *     // perform action(s)
 *   }
 *  
 *   public void onScreenResized() {
 *     // perform action(s)
 *   }
 *  
 * }
 * </pre>
 * 
 * @see com.renvaren.tgv.lib.screen.TGVScreenListenerAdapter
 * 
 */

public interface TGVScreenListener extends EventListener {

  /**
   * TGVScreen posts every notification through a main-looper Handler, so all callbacks run on the
   * main thread, after the firing call has returned.
   */
  void onLayoutComplete();

  void onPageChanged();

  /**
   * The event holds the capture buffer passed to it, not a copy.
   */
  void onScreenCaptureComplete(TGVScreenCaptureEvent aEvent);

  void onScreenResized();

}
