package com.renvaren.tgv.lib;

/**
 * Interface used to provide access to the possible offscreen screen buffers.
 *
 */
public interface TGVDisplayInterface {

  /**
   * Pauses the display.
   *
   * @param paused Boolean true to pause.
   */
  void setPaused(final boolean paused);

  /**
   * Displayed buffer height in pixels.
   *
   * @return current height of the active off-screen buffer
   */
  int screenGetHeight();

  /**
   * Displayed buffer width in pixels.
   *
   * @return current width of the active off-screen buffer
   */
  int screenGetWidth();

  /**
   * Returns the xDPI of the renderer.
   * @return x dpi of the renderer
   */
  int screenGetXdpi();

  /**
   * Returns the yDPI of the renderer.
   * @return y dpi of the renderer
   */
  int screenGetYdpi();

  /**
   * Informs the engine of the active rectangle.
   *
   * @param left the leftmost (absolute) pixel coordinate to update.
   * @param top the topmost   (absolute) pixel coordinate to update.
   * @param right the rightmost  (absolute) pixel coordinate to update.
   * @param bottom the bottom  (absolute) pixel coordinate to update.
   */
  void screenSetActiveRectangle(final int left, final int top, final int right, final int bottom);
}
