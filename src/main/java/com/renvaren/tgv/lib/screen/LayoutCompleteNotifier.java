/*
 * Runnable that TGVScreen posts to its main-looper handler, one per registered listener, which
 * calls that listener's onLayoutComplete when run.
 */
package com.renvaren.tgv.lib.screen;

final class LayoutCompleteNotifier implements Runnable {

  private TGVScreen screen;
  private TGVScreenListener listener;

  LayoutCompleteNotifier(TGVScreen screen, TGVScreenListener listener) {
    this.screen = screen;
    this.listener = listener;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    this.listener.onLayoutComplete();
  }

}
