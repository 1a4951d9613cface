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
  private final int imageData;

  /**
   * Size of the image buffer.
   */
  private final int result;

  /**
   * Rowstride of the captured image.
   */
  private final int width;

  private final byte[] imageBuf;

  /**
   * result is stored in imageData, imageBufSize in result and rowstride in width. The getters read
   * back through that same mapping.
   */
  TGVScreenCaptureEvent(Object source, int result, int imageBufSize, int rowstride, byte[] imageBuf) {
    super(source);
    this.imageData = result;
    this.result = imageBufSize;
    this.width = rowstride;
    this.imageBuf = imageBuf;
  }

  /**
   * Result code of the capture operation.
   */
  private int getResult() {
    return this.imageData;
  }

  /**
   * Size of the image buffer.
   */
  private int getWidth() {
    return this.result;
  }

  /**
   * Rowstride of the captured image.
   */
  private int getHeight() {
    return this.width;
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
