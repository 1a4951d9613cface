/*
 * OpenGL-backed display view for the engine. A renderer set through setGlRenderer draws frames on
 * the GL thread. surfaceChanged records the new size and resizes the shared TGVScreen singleton.
 * Only the first change tells the listener the display is ready. The width and height getters
 * return the last size seen, so they stay zero until the surface first changes.
 */
package com.renvaren.tgv.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.renvaren.tgv.lib.screen.TGVScreen;

/**
 * Displays the TGV output through OpenGL ES.
 */
public class TGVGlDisplay extends GLSurfaceView implements TGVDisplayInterface {

  /** State variable showing Engine initialization status.*/
  private boolean screenInitialised;
  /** Holding Variable for the screen width.*/
  private int screenWidth;
  /** Holding Variable for the screen height.*/
  private int screenHeight;

  /** Listener notified when the display is ready.*/
  private final TGVDisplayListener listener;
  /** The screen the display belongs to.*/
  private final TGVScreen screen;

  /**
   * Constructs the TGVGlDisplay view.
   * @param context The context to create the display in
   * @param listener The Display Listener
   */
  public TGVGlDisplay(final Context context, final TGVDisplayListener listener) {
    super(context);
    this.listener = listener;
    screen = TGVScreen.getInstance();
    // Focusable so the view can take key focus.
    setFocusable(true);
  }

  /**
   * Sets the renderer drawing the engine's frames.
   * @param renderer the renderer
   */
  public void setGlRenderer(final TGVGlRenderer renderer) {
    // GLSurfaceView requires this before setRenderMode, so call it before startRendering.
    setRenderer(renderer);
  }

  /**
   * Starts drawing frames continuously.
   */
  public void startRendering() {
    // Without this mode, GLSurfaceView draws only when a render is requested.
    setRenderMode(RENDERMODE_CONTINUOUSLY);
  }

  @Override
  public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    // Super is called first so GLSurfaceView handles the size change before the engine screen is
    // resized.
    super.surfaceChanged(holder, format, width, height);

    screenWidth = width;
    screenHeight = height;
    screen.resize(width, height);

    // The flag makes onDisplayReady fire once. Later changes, such as a rotation, only update the
    // size and resize the screen.
    if (!screenInitialised) {
      screenInitialised = true;
      listener.onDisplayReady();
    }
  }

  @Override
  public final void setPaused(final boolean paused) {
    // Pausing is not handled, as in TGVDisplay.
  }

  @Override
  public int screenGetHeight() {
    return screenHeight;
  }

  @Override
  public int screenGetWidth() {
    return screenWidth;
  }

  @Override
  public int screenGetXdpi() {
    // Display metrics give a float, which is truncated, so 160.7 becomes 160.
    return (int) getResources().getDisplayMetrics().xdpi;
  }

  @Override
  public int screenGetYdpi() {
    return (int) getResources().getDisplayMetrics().ydpi;
  }

  @Override
  public void screenSetActiveRectangle(final int left, final int top, final int right, final int bottom) {
    screen.setActiveRectangle(left, top, right, bottom);
  }
}
