package com.renvaren.tgv.lib.request;

import com.renvaren.tgv.lib.TGVEnumMap;

/**
 * This class represents a shared interface to obtain a TGVRequestTransitionType, based on a TGVEnumMap.
 * 
 * This class is the bridge between the native enum values for types and the corresponding Java enum value.
 */
public final class TransitionTypeMap extends TGVEnumMap
{
  /**
   * The singleton instance for this map.
   */
  private static TransitionTypeMap instance;

  /**
   * Create a new TransitionTypeMap
   */
  private TransitionTypeMap()
  {
    // Initialise the instance.
    super(TGVRequestTransitionType.class);
  }

  /**
   * Obtain details of the singleton TransitionTypeMap, which provides Java-native enum value mapping.
   * 
   * @return The singleton instance.
   */
  public synchronized static TransitionTypeMap getInstance()
  {
    // Does the instance exist?
    if (instance == null)
    {
      // No - Create a new instance.
      instance = new TransitionTypeMap();
    }

    // Return the instance.
    return instance;
  }

}
