package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * This enum holds types of excel cell category.
 * 
 * Excel cell category will be used to call native to determine which formatting of excel cell to apply.
 */
public enum TGVRequestExcelCellCategory implements TGVEnum
{
  /** Category for the 'General' category for Excel Cells */
  GENERAL(nativeEnumGeneral()),
  /** Category for the 'Text' category for Excel Cells */
  TEXT(nativeEnumText()),
  /** Category for the 'Number' category for Excel Cells */
  NUMBER(nativeEnumNumber()),
  /** Category for the 'Fraction' category for Excel Cells */
  FRACTION(nativeEnumFraction()),
  /** Category for the 'Percentage' category for Excel Cells */
  PERCENTAGE(nativeEnumPercentage()),
  /** Category for the 'Scientific' category for Excel Cells */
  SCIENTIFIC(nativeEnumScientific()),
  /** Category for the 'Currency' category for Excel Cells */
  CURRENCY(nativeEnumCurrency()),
  /** Category for the 'Accounting' category for Excel Cells */
  ACCOUNTING(nativeEnumAccounting()),
  /** Category for the 'Date' category for Excel Cells */
  DATE(nativeEnumDate()),
  /** Category for the 'Time' category for Excel Cells */
  TIME(nativeEnumTime()),
  /** Category for the 'Custom' category for Excel Cells */
  CUSTOM(nativeEnumCustom());

  /**
   * Code for the category.
   */
  private final int code;

  /** General format */
  private static native int nativeEnumGeneral();

  /** Text format */
  private static native int nativeEnumText();

  /** Number format */
  private static native int nativeEnumNumber();

  /** Fraction format */
  private static native int nativeEnumFraction();

  /** Percentage format */
  private static native int nativeEnumPercentage();

  /** Scientific format */
  private static native int nativeEnumScientific();

  /** Currency format */
  private static native int nativeEnumCurrency();

  /** Accounting format */
  private static native int nativeEnumAccounting();

  /** Date format */
  private static native int nativeEnumDate();

  /** Time format */
  private static native int nativeEnumTime();

  /** Custom format */
  private static native int nativeEnumCustom();

  /**
   * Create a new request category with the given code.
   * 
   * @param code The code.
   */
  TGVRequestExcelCellCategory(int code)
  {
    // Store the code.
    this.code = code;
  }

  /**
   * Obtain the value for this code.
   * 
   * @return The value.
   */
  @Override
  public final int getValue()
  {
    // Codes come from native methods called while the enum class initialises. The native library
    // must therefore be loaded before this enum is first used, or initialisation fails with
    // `UnsatisfiedLinkError`. Send `getValue()` to native, never `ordinal()`, since the native
    // codes need not match declaration order.
    return code;
  }

}
