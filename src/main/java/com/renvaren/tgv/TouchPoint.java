package com.renvaren.tgv;

/**
 * A touch point on the device's touch screen.
 */

final class TouchPoint
{
  /**
   * -1 marks a point not yet bound to a pointer.
   */
  static final int INVALID_ID = -1;
  private TGVBase base;
  public int pointerId;
  public int posX;
  public int posY;
  
  public TouchPoint(TGVBase tgvInstance)
  {
    base = tgvInstance;
    pointerId = INVALID_ID;
    posX = 0;
    posY = 0;
  }

}
