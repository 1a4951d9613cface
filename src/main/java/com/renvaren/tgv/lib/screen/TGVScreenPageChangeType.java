/*
 * Names the four page moves: first, last, next and previous. Each constant holds the int its
 * matching native method returns, and getValue exposes that int through TGVEnum.
 */
package com.renvaren.tgv.lib.screen;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Page change codes are read from native code during class initialisation, so the native library
 * must be loaded first.
 */
public enum TGVScreenPageChangeType implements TGVEnum {

  /**
   * The Java side sets no numbers here and does not check that the four native values differ.
   */
  FIRST(nativeEnumFirst()),
  LAST(nativeEnumLast()),
  NEXT(nativeEnumNext()),
  PREVIOUS(nativeEnumPrevious());

  private final int value;

  private TGVScreenPageChangeType(int value) {
    this.value = value;
  }

  /**
   * @see com.renvaren.tgv.lib.TGVEnum#getValue()
   */
  @Override
  public final int getValue() {
    return this.value;
  }

  private static native int nativeEnumFirst();
  private static native int nativeEnumLast();
  private static native int nativeEnumNext();
  private static native int nativeEnumPrevious();
}
