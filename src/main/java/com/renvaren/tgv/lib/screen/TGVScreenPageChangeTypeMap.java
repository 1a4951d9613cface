/*
 * Keeps one lazily built TGVEnumMap over TGVScreenPageChangeType. getInstance is synchronized, so
 * concurrent first calls still create a single map.
 */
package com.renvaren.tgv.lib.screen;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVScreenPageChangeTypeMap extends TGVEnumMap {

  private static TGVScreenPageChangeTypeMap instance;

  private TGVScreenPageChangeTypeMap() {
    super(TGVScreenPageChangeType.class);
  }

  public static synchronized TGVScreenPageChangeTypeMap getInstance() {
    if (instance == null) {
      instance = new TGVScreenPageChangeTypeMap();
    }
    return instance;
  }

}
