package com.renvaren.tgv.lib;

/**
 * This class maps the TGVErrors from native to Java at run time.
 *
 */
public final class TGVErrorMap extends TGVEnumMap {

  /** Singleton Instance of the map used to translate from native to java.*/
  private static TGVErrorMap instance = null;

  /**
   *
   * Creates the error translation map.
   * Throws ClassCastException if the given Class is not an Enum.
   *
   */
  private TGVErrorMap() {
    // TGVError is an enum implementing TGVEnum, so the ClassCastException cannot arise here.
    super(TGVError.class);
  }

  /**
   * Translation map Singleton Accessor, the creates a singleton instance
   * of the class.
   *
   * @return the singleton instance
   */
  public static synchronized TGVErrorMap getInstance() {
    // The first call initialises TGVError, which triggers its native calls. Creation runs under
    // the class lock, so only one map is built.
    if (instance == null) {
      instance = new TGVErrorMap();
    }
    return instance;
  }
}
