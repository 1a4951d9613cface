/*
 * Lazily created single lookup map over TGVScreenFormatType, built by TGVEnumMap from the enum
 * class; the synchronized getInstance ensures only one is made.
 */
package com.renvaren.tgv.lib.screen;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVScreenFormatTypeMap extends TGVEnumMap {

  private static TGVScreenFormatTypeMap instance;

  private TGVScreenFormatTypeMap() {
    super(TGVScreenFormatType.class);
  }

  private static synchronized TGVScreenFormatTypeMap getInstance() {
    if (instance == null) {
      instance = new TGVScreenFormatTypeMap();
    }
    return instance;
  }

}
