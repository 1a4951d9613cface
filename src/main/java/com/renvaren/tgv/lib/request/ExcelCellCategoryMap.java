/*
 * Lazily created singleton. The synchronized getInstance makes concurrent first calls build only
 * one map, and the private constructor hands the TGVRequestExcelCellCategory class to TGVEnumMap.
 */
package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnumMap;

/**
 * This class is the bridge between the native enum values of TGVRequestExcelCellCategory and the Java enum values.
 */
public final class ExcelCellCategoryMap extends TGVEnumMap
{
  /**
   * The singleton instance for this map.
   */
  private static ExcelCellCategoryMap instance;

  private ExcelCellCategoryMap()
  {
    // Initialise the instance.
    super(TGVRequestExcelCellCategory.class);
  }

  public synchronized static ExcelCellCategoryMap getInstance()
  {
    if (instance == null)
    {
      instance = new ExcelCellCategoryMap();
    }
    return instance;
  }

}
