/*
 * Lazily created singleton. The synchronized getInstance ensures one map even under concurrent
 * first calls, and the constructor passes the TGVRequestImageType class to TGVEnumMap.
 */
package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnumMap;

/**
 * This class is the bridge between the native enum values of TGVRequestImageType and the Java enum values.
 */
public final class ImageTypeMap extends TGVEnumMap
{
  /**
   * The singleton instance for this map.
   */
  private static ImageTypeMap instance;

  private ImageTypeMap()
  {
    // Initialise the instance.
    super(TGVRequestImageType.class);
  }

  public synchronized static ImageTypeMap getInstance()
  {
    if (instance == null)
    {
      instance = new ImageTypeMap();
    }
    return instance;
  }

}
