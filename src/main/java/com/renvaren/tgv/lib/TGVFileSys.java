package com.renvaren.tgv.lib;

import android.os.Environment;

import java.io.File;

/**
 * This class is responsible for connecting the File System IO system between the TGVLib Engine
 * and the device's file system IO layer, managing expansion cards and locating the file system.
 */
public final class TGVFileSys {

  /**
   * Initialises a new TGVFileSys Object ready for calling the native interface functions.
   */
  public TGVFileSys() {
    // Calls native code, so the library must be loaded before a TGVFileSys is built.
    nativeInitFileSys();
  }

  /**
   * Passes the card event on to the native code.
   *
   * @param isCardPresent if true then a card has been added else a card has been removed
   */
  private native void nativeNotifyCardEvent(final boolean isCardPresent);

  /**
   * Signals the native file sys to process an added card event.
   */
   public void notifyCardInserted() {
    // Passes no card path or identity, only whether a card is present.
    nativeNotifyCardEvent(true);
  }

  /**
   * Signals the native file sys to process a removed card event.
   */
   public void notifyCardRemoved() {
    nativeNotifyCardEvent(false);
  }

  /***
   * Closes the application file system resources and clears down memory.
   */
  private void closeResources() {
    nativeFreeResources();
  }

  /**
   * Initialises the native fileSys object.
   */
  private native void nativeInitFileSys();

  /**
   * Clears down the TGVFileSys memory.
   */
  private native void nativeFreeResources();

  /**
   * Returns the path to the external storage.
   * 
   * @return String the path to the external storage, or null if it is not found
   */
  public final String getExternalDrivePath() {

    File externalDir = Environment.getExternalStorageDirectory();
    // The directory may be null; that case returns null instead of throwing.
    if (externalDir != null) {
      return externalDir.getAbsolutePath();
    }
    return null;
  }
}
