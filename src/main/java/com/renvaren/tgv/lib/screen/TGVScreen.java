/*
 * Singleton facade that forwards screen commands to native methods and relays screen events to
 * registered listeners. Each command wrapper turns the native int into a TGVCommandResult,
 * COMMAND_QUEUED for 1 and COMMAND_FAILED otherwise, so a queued command has not necessarily
 * finished. The package-private fire methods build an event object and post one notifier per
 * listener to a Handler on the main looper. Callbacks therefore run later on the main thread,
 * never inside the fire call. Each fire method returns without doing anything when no listener is
 * registered.
 */
package com.renvaren.tgv.lib.screen;

import android.os.Handler;
import android.os.Looper;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVInstanceManager;

import java.util.EventObject;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TGVScreen {

  /**
   * Holds the single TGVScreen; getInstance reads it and registers new screens with it under the
   * class lock.
   */
  private static TGVInstanceManager instanceManager = new TGVInstanceManager();

  private static synchronized void removeInstance() {
    instanceManager.removeInstance();
  }

  private Handler handler;
  /**
   * Set semantics reject a second add of an equal listener, and iterators walk a snapshot, so
   * listeners added or removed during a fire do not disturb it.
   */
  private Set listeners = null;

  private TGVScreen() {
    this.initScreen();
    // Bound to the main looper, so every notification runs on the main thread whatever thread
    // calls the fire method.
    this.handler = new Handler(Looper.getMainLooper());
    this.listeners = new CopyOnWriteArraySet();
  }

  /**
   * Synchronized so two first callers cannot both find no instance and each construct and register
   * a screen.
   */
  public static synchronized TGVScreen getInstance() {
    TGVScreen screen = (TGVScreen) instanceManager.getInstance();
    if (screen == null) {
      screen = new TGVScreen();
      instanceManager.registerInstance(screen);
    }
    return screen;
  }

  private int getFormatSize(TGVScreenFormatType type) {
    return nativeGetScreenFormatSize(type.getValue());
  }

  private native int nativeGetScreenFormatSize(int typeId);

  // The native calls return 1 when the command has been queued.
  private TGVCommandResult resizeRotate(int top, int left, int height, int width,
      TGVScreenRotationType type) {
    if (nativeResizeRotate(top, left, height, width, type.getValue()) == 1) {
      return TGVCommandResult.COMMAND_QUEUED;
    } else {
      return TGVCommandResult.COMMAND_FAILED;
    }
  }

  private native int nativeResizeRotate(int top, int left, int height, int width, int typeVal);

  private TGVCommandResult rotate(TGVScreenRotationType type) {
    if (nativeRotate(type.getValue()) == 1) {
      return TGVCommandResult.COMMAND_QUEUED;
    } else {
      return TGVCommandResult.COMMAND_FAILED;
    }
  }

  private native int nativeRotate(int typeVal);

  private TGVCommandResult capture(byte[] data, TGVScreenFormatType type) {
    // The whole array length is passed as the image size, so a null array throws
    // NullPointerException before the native call.
    if (nativeCapture(data, data.length, type.getValue()) == 1) {
      return TGVCommandResult.COMMAND_QUEUED;
    } else {
      return TGVCommandResult.COMMAND_FAILED;
    }
  }

  private native int nativeCapture(byte[] data, int imagesize, int typeval);

  /**
   * A failure to post for one listener is swallowed, so the remaining listeners are still
   * notified.
   */
  private void dispatchEvent(EventObject event) {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      TGVScreenListener listener = (TGVScreenListener) iterator.next();
      try {
        this.handler.post(new ScreenEventNotifier(this, event, listener));
      } catch (RuntimeException e) {
        // skip listeners whose notification could not be posted
      }
    }
  }

  /**
   * Unlike dispatchEvent, a RuntimeException from post reaches the caller here.
   */
  private void dispatchEventTo(EventObject event, TGVScreenListener listener) {
    this.handler.post(new ScreenEventNotifier(this, event, listener));
  }

  private TGVCommandResult setPhysicalRotation(TGVScreenRotationType type) {
    if (nativePhysicalRotation(type.getValue()) == 1) {
      return TGVCommandResult.COMMAND_QUEUED;
    } else {
      return TGVCommandResult.COMMAND_FAILED;
    }
  }

  private native int nativePhysicalRotation(int typeval);

  private native void initScreen();

  public final TGVCommandResult resize(int width, int height) {
    // The two trailing native arguments are always zero from this method.
    if (nativeResize(width, height, 0, 0) == 1) {
      return TGVCommandResult.COMMAND_QUEUED;
    } else {
      return TGVCommandResult.COMMAND_FAILED;
    }
  }

  private native int nativeResize(int width, int height, int aPreferredWidth, int aPreferredHeight);

  public final TGVCommandResult setActiveRectangle(int top, int left, int height, int width) {
    if (nativeSetActiveRectangle(top, left, height, width) == 1) {
      return TGVCommandResult.COMMAND_QUEUED;
    } else {
      return TGVCommandResult.COMMAND_FAILED;
    }
  }

  private native int nativeSetActiveRectangle(int top, int left, int height, int width);

  public final void redraw() {
    this.nativeRedraw();
  }

  private native void nativeRedraw();

  /**
   * Returns false when an equal listener is already registered.
   */
  public final boolean addListener(TGVScreenListener listener) {
    return this.listeners.add(listener);
  }

  public final boolean removeListener(TGVScreenListener listener) {
    return this.listeners.remove(listener);
  }

  final void fireLayoutCompleteEvent() {
    if (!this.listeners.isEmpty()) {
      Iterator iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        TGVScreenListener listener = (TGVScreenListener) iterator.next();
        try {
          this.handler.post(new LayoutCompleteNotifier(this, listener));
        } catch (RuntimeException e) {
          // skip listeners whose notification could not be posted
        }
      }
    }
  }

  /**
   * Unknown codes throw only when listeners exist: with an empty set the code is never looked up,
   * so a bad code passes silently.
   */
  final void firePageChangeEvent(int pageChangeType, int page) {
    if (!this.listeners.isEmpty()) {
      TGVScreenPageChangeType type = (TGVScreenPageChangeType) TGVScreenPageChangeTypeMap
          .getInstance().getEnum(pageChangeType);
      if (type != null) {
        this.dispatchEvent(new TGVScreenPageChangeEvent(this, type, page));
      } else {
        throw new IllegalArgumentException("Unknown TGVScreenPageChangeType code: "
            + pageChangeType);
      }
    }
  }

  /**
   * The native values go into the event unchanged.
   */
  final void fireScreenCaptureCompleteEvent(int result, int imageBufSize, int rowstride,
      byte[] imageBuf) {
    if (!this.listeners.isEmpty()) {
      TGVScreenCaptureEvent event = new TGVScreenCaptureEvent(this, result, imageBufSize,
          rowstride, imageBuf);
      this.dispatchEvent(event);
    }
  }

  final void fireScreenResizedEvent(int posx, int posy, int width, int height, int rotation,
      boolean capturable) {
    if (!this.listeners.isEmpty()) {
      // As with page changes, an unknown rotation code throws only if some listener is registered.
      TGVScreenRotationType rotType = (TGVScreenRotationType) TGVScreenRotationTypeMap
          .getInstance().getEnum(rotation);
      if (rotType != null) {
        TGVScreenResizedEvent event = new TGVScreenResizedEvent(this, posx, posy, width, height,
            rotType, capturable);
        this.dispatchEvent(event);
      } else {
        throw new IllegalArgumentException("Unknown TGVScreenRotationType code: " + rotation);
      }
    }
  }

}
