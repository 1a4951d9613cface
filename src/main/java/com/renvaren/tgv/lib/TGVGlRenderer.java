/*
 * GLSurfaceView.Renderer for the engine. On each size change it sets the GL viewport to the full
 * surface, and on each frame it asks the shared TGVScreen to redraw.
 */
package com.renvaren.tgv.lib;

import android.opengl.GLSurfaceView;

import com.renvaren.tgv.lib.screen.TGVScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the TGV output on the GL thread of a TGVGlDisplay; each frame asks the engine to draw.
 */
public class TGVGlRenderer implements GLSurfaceView.Renderer {

  /** The screen the engine draws. */
  private final TGVScreen screen;

  /**
   * Constructs the renderer for a display.
   * @param display the display it renders to
   */
  public TGVGlRenderer(final TGVGlDisplay display) {
    screen = TGVScreen.getInstance();
  }

  @Override
  public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
  }

  @Override
  public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
    // Covers the whole surface, from 0,0 to width by height.
    gl.glViewport(0, 0, width, height);
  }

  @Override
  public void onDrawFrame(final GL10 gl) {
    // Runs on the GL thread, so the engine's redraw happens there, not on the UI thread.
    screen.redraw();
  }
}
