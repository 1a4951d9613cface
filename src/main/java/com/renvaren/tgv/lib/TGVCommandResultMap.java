package com.renvaren.tgv.lib;

/**
 * Maps native TGVCommandResult values to the Java enumeration.
 *
 */
public final class TGVCommandResultMap extends TGVEnumMap {

  /** Singleton Instance of the map used to translate from native to java.*/
  private static TGVCommandResultMap instance = null;

  /**
   * Creates the Translation Map.
   *
   */
  private TGVCommandResultMap() {
    // The map is keyed on getValue(): 1 maps to COMMAND_QUEUED and 0 to COMMAND_FAILED.
    super(TGVCommandResult.class);
  }

  /**
   * Translation map Singleton Accessor, the creates a singleton instance of the class.
   *
   * @return the singleton instance
   */
  private static synchronized TGVCommandResultMap getInstance() {
    // Created lazily under the class lock, so at most one instance is ever built.
    if (instance == null) {
      instance = new TGVCommandResultMap();
    }
    return instance;
  }

}
