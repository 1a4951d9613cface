package com.renvaren.tgv.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renvaren.tgv.lib.app.TGVApp;
import com.renvaren.tgv.lib.screen.TGVScreen;

/**
 *
 * Displays the TGV output buffers to the Android display.
 *
 */
public class TGVDisplay extends SurfaceView implements SurfaceHolder.Callback, TGVDisplayInterface {

  /**Maximum percentage difference between reported and computed Dpi for the reported Dpi to be used.*/
  private static final int DPI_TOLERANCE_PERCENT = 20;
  /**Default Dpi of Android runtime.*/
  private static final int DEFAULT_DPI = 160;

  /**State variable showing Engine initialization status.*/
  private boolean screenInitialised;
  /**Holding Variable for the X Dpi.*/
  private int xdpi;
  /**Holding Variable for the Y Dpi.*/
  private int ydpi;
  /**The viewed (real estate) width.*/
  private int viewWidth;
  /**The viewed (real estate) height.*/
  private int viewHeight;
  /**The offset from the top of the viewport to output buffer.*/
  private int paddingTop;
  /**The offset in width from the left of the viewport to output buffer.*/
  private int paddingLeft;
  /**Holding Variable for the screen width.*/
  private int screenWidth;
  /**Holding Variable for the screen height.*/
  private int screenHeight;
  /**Holding Variable for the physical width.*/
  private int physicalWidth;
  /**Holding Variable for the physical height.*/
  private int physicalHeight;
  
  /**The context the display belongs to.*/
  private Context context;
  /**Buffer for drawing to the screen.*/
  private int [] buffer;

  /** Listener notified when the display is ready.*/
  private TGVDisplayListener listener;

  /** The screen the display belongs to.*/
  private TGVScreen screen;
  /** The application.*/
  private TGVApp app;
  /** The Android surface holder for the view.*/
  private SurfaceHolder holder;
  
  /**
   * Constructs the TGVDisplay view.
   * @param _context The contextual reference of the context to create the display in
   * @param _listener The Display Listener
   */
  public TGVDisplay(final Context _context, final TGVDisplayListener _listener) {

    // The native display set-up runs before the screen and app singletons are fetched.
    super(_context);

    listener = _listener;
    context = _context;
    initDisplay();

    screen = TGVScreen.getInstance();
    app = TGVApp.getInstance();

    // when our engine is ready to present image we should start rendering process
    holder = getHolder();
    // Sizing happens only in the surface callbacks, so no buffer exists until surfaceChanged first
    // runs.
    holder.addCallback(this);

    setFocusable(true);
  }

  /**
   * Native method to initialise the display.
   */
  private native void initDisplay();

  // Returns true if the screen resources have been initialised
  public boolean isScreenInitialised() {
    // Becomes true on the first surfaceChanged and is never reset, even when the surface is
    // destroyed.
    return screenInitialised;
  }

    // Set-up the engine buffers and dpi used for the TexTGV views.
  private final void resizeScreenBuffer(
          final int newViewWidth, final int newViewHeight, final boolean release) {

    TGVLog.debug("TGVDisplay", "resizeScreenBuffer:" + newViewWidth + "," + newViewHeight + "," + release);
    // All size and buffer fields change between enterRenvaren and leaveRenvaren, so the engine never
    // sees them half updated.
    app.enterRenvaren();

    // Release drops only the buffer; the sizes and padding keep their old values.
    if (release) {
      // set the view buffers back to default and free resources
      buffer = null;
    } else {

      // recalculate the DPI
      DisplayMetrics dm = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

      // Each axis is checked on its own, so xdpi and ydpi can come out different.
      xdpi = computeDpi(dm, (int) dm.xdpi);
      ydpi = computeDpi(dm, (int) dm.ydpi);

      // recalculate the view resolution
      viewWidth = newViewWidth;
      viewHeight = newViewHeight;

      paddingLeft = getPaddingLeft();
      paddingTop = getPaddingTop();
      // Padding is excluded, so the engine's screen is smaller than the view; it can be zero or
      // negative when padding fills the view.
      screenWidth = newViewWidth - getPaddingLeft() - getPaddingRight();
      screenHeight = newViewHeight - getPaddingTop() - getPaddingBottom();

      physicalWidth = getResources().getDisplayMetrics().widthPixels;
      physicalHeight = getResources().getDisplayMetrics().heightPixels;

      // reallocate buffer, size is changed
      if ((screenWidth > 0 && screenHeight > 0)
          && (buffer == null || (screenWidth * screenHeight) > buffer.length)) {
        buffer = new int[screenWidth * screenHeight];
      }
    }
    app.leaveRenvaren();

    // On release the engine is not resized; it keeps the last size.
    if (!release) {
      // resize the screen after the engine lock is released
      screen.resize(screenWidth, screenHeight);
    }
  }

  /**
   * Computes a DPI from the screen density and the platform default of 160.
   *
   * If the reported DPI is within the tolerance of the computed figure, the reported DPI is used.
   *
   * @param dm DisplayMetrics used.
   * @param initValue The reported DPI to test
   * @return Valid DPI closest to reported and platform DPI.
   */
  private static int computeDpi(final DisplayMetrics dm, final int initValue) {

    // At density 1.5 this gives 240.
    final float scale = DEFAULT_DPI * dm.density;

    // A zero or negative reading falls back to the computed value; this also avoids dividing by
    // zero below.
    if (initValue <= 0) {
      return (int) scale;
    } else {
      final int difference = (int) scale - initValue;
      // The percentage is truncated integer arithmetic. With a computed 240, a reported 250
      // differs by 4% and is kept, while 120 differs by 100% and is replaced by 240.
      if (((Math.abs(difference) * 100) / initValue) > DPI_TOLERANCE_PERCENT) {
        // the reported DPI differs too much, use the computed DPI
        return (int) scale;
      } else {
          // the reported DPI is close enough, use it
         return initValue;
      }
    }
  }

  private void drawScreenRect(final Canvas canvas, final Rect rect) {

    // When the view size no longer matches the last resize, the buffer layout is stale and nothing
    // is drawn.
    if (viewWidth == getWidth() && viewHeight == getHeight() && buffer != null) {
      // setup screen buffer offset
      // here we discount the padding that is applied to the canvas
      // currently padding is applied to center the screen inside parent layout
      // and these coordinates are not to be passed to the engine later
      int offset = (rect.left - paddingLeft) + ((rect.top - paddingTop) * screenWidth);

      canvas.drawBitmap(buffer, offset, screenWidth,
          rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, false, null);
    }
  }

  @Override
  public final void setPaused(final boolean paused) {
    // Pausing is not handled; the display keeps running.
  }

  /**
   * Returns the live array. It is null before the first surfaceChanged and after the surface is
   * destroyed, and it may be longer than width * height.
   */
  public int[] screenGetBuffer() {
    return buffer;
  }

  /**
   * Exports the height of the screen buffer.
   * @return current height of the display
   */
  @Override
  public int screenGetHeight() {
    // Excludes padding; stays at the last value after the surface is destroyed.
    return screenHeight;
  }

  /**
   * Exports the height of the physical device screen.
   * @return current height of the display
   */
  public int screenGetPhysicalHeight() {
    // Reads the whole device display, independent of this view and its padding.
    return physicalHeight;
  }

  /**
   * Exports the width of the physical device screen.
   * @return current width of the display
   */
  public int screenGetPhysicalWidth() {
    return physicalWidth;
  }

  /**
   * Exports the width of the screen buffer.
   * @return current width of the display
   */
  @Override
  public int screenGetWidth() {
    return screenWidth;
  }

  /**
   * Exports the dpi of the phone.
   * @return current X dpi of the screen
   */
  @Override
  public int screenGetXdpi() {
    return xdpi;
  }

  /**
   * Exports the dpi of the phone.
   * @return current Y dpi of the screen
   */
  @Override
  public int screenGetYdpi() {
    return ydpi;
  }

  /**
   * Tells the Screen Manager that the active rectangle has been updated.
   *
   * @param left the leftmost (absolute) pixel coordinate to update.
   * @param top the topmost (absolute) pixel coordinate to update.
   * @param right the rightmost (absolute) pixel coordinate to update.
   * @param bottom the bottom (absolute) pixel coordinate to update.
  */
  @Override
  public void screenSetActiveRectangle(final int left, final int top, final int right, final int bottom) {
    screen.setActiveRectangle(left, top, right, bottom);
  }

  public void screenSetStereo(final int stereo) {

  }

  /**
   * Draws a rectangle of the output buffer to the surface.
   *
   * @param x x coordinate of output buffer
   * @param y y coordinate of output buffer
   * @param width the width in pixels of the output buffer
   * @param height the height in pixels of the output buffer
   */
  public void screenUpdate(final int x, final int y, final int width, final int height) {

    Canvas c = null;

    try {

      // x and y are buffer coordinates; padding shifts them into view coordinates.
      Rect rect = new Rect(paddingLeft + x, paddingTop + y, paddingLeft + x + width, paddingTop + y + height);
      // lockCanvas may widen rect to the region it actually locks, so rect is cut back to the
      // buffer's area inside the padding and the offset below is computed from it after this call.
      c = holder.lockCanvas(rect);
      rect.intersect(paddingLeft, paddingTop, paddingLeft + screenWidth, paddingTop + screenHeight);

      // only draw when the canvas could be locked and the view size still matches the buffer
      // set-up

      if (c != null && viewWidth == getWidth() && viewHeight == getHeight() && buffer != null) {
        // setup screen buffer offset
        // here we discount the padding that is applied to the canvas
        // currently padding is applied to center the screen inside parent layout
        // and these coordinates are not to be passed to the engine

        int offset = (rect.left - paddingLeft) + ((rect.top - paddingTop) * screenWidth);

        c.drawBitmap(buffer, offset, screenWidth,
            rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, false, null);
      }

    } finally {
        // Posting in finally releases the surface even if drawing throws, but only when the lock
        // succeeded.
        if (c != null) {
          holder.unlockCanvasAndPost(c);
        }
    }
  }

  @Override
  public void setPadding(final int left, final int top, final int right, final int bottom) {
    // The padding must be applied first so resizeScreenBuffer reads the new values.
    super.setPadding(left, top, right, bottom);

    // Before the first surfaceChanged nothing is resized; that call will pick up the padding
    // itself.
    if (screenInitialised) {
      // when padding changes, set-up new buffer offsets, etc
      resizeScreenBuffer(getWidth(), getHeight(), false);
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
   */
  @Override
  public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

    // Sizes are set before the listener is told, so onDisplayReady can read valid dimensions. The
    // listener is notified only once per view.
    resizeScreenBuffer(width, height, false);

    if (!screenInitialised) {
      screenInitialised = true;
      listener.onDisplayReady();
    }

    // if view changes, then everything must be redrawn asap
    screen.redraw();
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
   */
  @Override
  public void surfaceCreated(final SurfaceHolder holder) {
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
   */
  @Override
  public void surfaceDestroyed(final SurfaceHolder holder) {

    // The sizes passed here are ignored on the release path.
    resizeScreenBuffer(0, 0, true);
  }
}
