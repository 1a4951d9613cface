/*
 * Keeps a colour in one int laid out as 0xAARRGGBB, each channel masked to 8 bits. Getters shift a
 * channel's byte down and mask it; setters clear that byte and then OR in the new one.
 */
package com.renvaren.tgv.lib;

/**
 * Holds a colour as a packed ARGB value.
 */
public class TGVColourRgba {

  private int value;

  private TGVColourRgba(final int colour) {
    value = colour;
  }

  private TGVColourRgba(final int newAlpha, final int newRed,
                        final int newGreen, final int newBlue) {
    // Masking keeps out-of-range input from spilling into a neighbour: red 0x1FF stores as 0xFF.
    value = ((newAlpha & 0xff) << 24) | ((newRed & 0xff) << 16)
            | ((newGreen & 0xff) << 8) | ((newBlue & 0xff));
  }

  private int getValue() {
    return value;
  }

  private void setValue(final int colour) {
    value = colour;
  }

  private void setArgb(final int newAlpha, final int newRed,
               final int newGreen, final int newBlue) {
    value = ((newAlpha & 0xff) << 24) | ((newRed & 0xff) << 16)
            | ((newGreen & 0xff) << 8) | ((newBlue & 0xff));
  }

  private int getAlpha() {
    // The shift is signed, so alpha 0xFF first gives -1; the mask turns it back into 255.
    return (value >> 24) & 0xff;
  }

  private void setAlpha(final int newAlpha) {
    value = (value & 0x00ffffff) | ((newAlpha & 0xff) << 24);
  }

  private int getRed() {
    return (value >> 16) & 0xff;
  }

  private void setRed(final int newRed) {
    // Only the red byte changes: 0x11223344 with red 0xAB becomes 0x11AB3344.
    value = (value & 0xff00ffff) | ((newRed & 0xff) << 16);
  }

  private int getGreen() {
    return (value >> 8) & 0xff;
  }

  private void setGreen(final int newGreen) {
    value = (value & 0xffff00ff) | ((newGreen & 0xff) << 8);
  }

  private final int getBlue() {
    return (value) & 0xff;
  }

  private final void setBlue(final int newBlue) {
    value = (value & 0xffffff00) | ((newBlue & 0xff));
  }
}
