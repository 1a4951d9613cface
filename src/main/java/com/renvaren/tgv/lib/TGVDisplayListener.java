package com.renvaren.tgv.lib;

import java.util.EventListener;

/**
 * Display Listener.
 *
 *
 */
public interface TGVDisplayListener extends EventListener {

  /** Display Ready.*/
  void onDisplayReady();
}
