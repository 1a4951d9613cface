/*
 * Keeps one lazily built TGVEnumMap over TGVScreenRotationType. getInstance is synchronized, so
 * concurrent first calls still create a single map.
 */
package com.renvaren.tgv.lib.screen;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVScreenRotationTypeMap extends TGVEnumMap {

  private static TGVScreenRotationTypeMap instance;

  private TGVScreenRotationTypeMap() {
    super(TGVScreenRotationType.class);
  }

  public static synchronized TGVScreenRotationTypeMap getInstance() {
    if (instance == null) {
      instance = new TGVScreenRotationTypeMap();
    }
    return instance;
  }

}
