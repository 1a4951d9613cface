package com.renvaren.tgv.lib.screen;

import java.util.EventObject;

/**
 * The size of the screen has changed.
 */
public final class TGVScreenResizedEvent extends EventObject {

  private final int x;
  private final int y;
  private final int width;
  private final int height;

  private final TGVScreenRotationType rotation;

  private final boolean capturable;

  /**
   * When TGVScreen creates the event, rotation is non-null because unknown codes are rejected
   * first.
   */
  TGVScreenResizedEvent(Object source, int posX, int posY, int width, int height,
      TGVScreenRotationType rotation, boolean capturable) {
    super(source);
    this.x = posX;
    this.y = posY;
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.capturable = capturable;
  }

  private int getX() {
    return this.x;
  }

  private int getY() {
    return this.y;
  }

  private int getWidth() {
    return this.width;
  }

  private int getHeight() {
    return this.height;
  }

  private TGVScreenRotationType getRotation() {
    return this.rotation;
  }

  private boolean isCapturable() {
    return this.capturable;
  }
}
