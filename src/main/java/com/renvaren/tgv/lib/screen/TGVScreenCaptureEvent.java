package com.renvaren.tgv.lib.screen;

import java.util.EventObject;

/**
 * <p>
 * The screen capture event.
 * </p>
 * Notifies {@link TGVScreenListener objects} registered on a {@link TGVScreen screen} that a
 * screen capture is complete. This event carries the buffer holding the captured image data.
 */
public final class TGVScreenCaptureEvent extends EventObject {

  /**
   * Result code of the capture operation.
   */
  private final int result;

  /**
   * Size of the image buffer.
   */
  private final int imageBufSize;

  /**
   * Rowstride of the captured image.
   */
  private final int rowstride;

  private final byte[] imageBuf;

  TGVScreenCaptureEvent(Object source, int result, int imageBufSize, int rowstride, byte[] imageBuf) {
    super(source);
    this.result = result;
    this.imageBufSize = imageBufSize;
    this.rowstride = rowstride;
    this.imageBuf = imageBuf;
  }

  /**
   * Result code of the capture operation.
   */
  private int getResult() {
    return this.result;
  }

  /**
   * Size of the image buffer.
   */
  private int getImageBufSize() {
    return this.imageBufSize;
  }

  /**
   * Rowstride of the captured image.
   */
  private int getRowstride() {
    return this.rowstride;
  }

  /**
   * The raw data for the captured image.
   */
  public final byte[] getImageData() {
    // Returns the array given to the constructor, not a copy, so any change by a caller is seen by
    // every other holder of this event.
    return this.imageBuf;
  }
}
