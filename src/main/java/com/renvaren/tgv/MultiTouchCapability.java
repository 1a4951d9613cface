package com.renvaren.tgv;

/**
 * Whether the device's touch screen supports multi-touch.
 */
enum MultiTouchCapability
{
  /**
   * UNDETECTED keeps an unknown result apart from INCAPABLE.
   */
  CAPABLE,
  INCAPABLE,
  UNDETECTED;
}
