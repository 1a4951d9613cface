/*
 * Lists the two sources an image request can name. Each constant carries an int code that native
 * code supplies when the enum class initialises, and getValue returns that code to satisfy
 * TGVEnum.
 */
package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * This enum holds the sources an image can be requested from.
 */
public enum TGVRequestImageType implements TGVEnum
{
  /** Take a new picture with the camera */
  CAMERA(nativeEnumCamera()),
  /** Pick an existing image from the gallery */
  GALLERY(nativeEnumGallery());

  /**
   * Code for the image type.
   */
  private final int code;

  private static native int nativeEnumCamera();

  private static native int nativeEnumGallery();

  TGVRequestImageType(int code)
  {
    // Store the code.
    this.code = code;
  }

  @Override
  public final int getValue()
  {
    return code;
  }
}
