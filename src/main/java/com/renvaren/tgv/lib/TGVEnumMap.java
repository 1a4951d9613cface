package com.renvaren.tgv.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * This class maps interface enumeration classes from native to Java at run time.
 *
 */
public class TGVEnumMap extends HashMap {


  /**
   * Constructs the Map.
   *
   * The class passed to this constructor must implement the TGVEnum interface.
   *
   * @param clazz The interface enum class that will be stored in the map
   *
   */
  public TGVEnumMap(final Class clazz) {
    // Get the enum values of the given class
    TGVEnum[] enumValues = (TGVEnum[]) clazz.getEnumConstants();

    // getEnumConstants() returns null for a non-enum class. An enum that does not implement
    // TGVEnum already fails the array cast above with ClassCastException.
    if (enumValues == null) {
      throw new ClassCastException("The given class is not an Enum");
    }

    // Iterate over the values and put them in the map
    for (int i = 0; i < enumValues.length; i++) {
      // Create a key to use in the map
      Integer key = Integer.valueOf(enumValues[i].getValue());

      // Store the value in the map
      super.put(key, enumValues[i]);
     }
  }

  /**
   * Retrieve an enum from the map.
   *
   * @param key The key which is used to look up an enum value.
   * @return The enum value or null
   */
  public final Enum getEnum(final int key) {
    // Returns null for a value no constant has. If two constants share a value, the one declared
    // later wins, because the constructor overwrites the earlier entry.
    return (Enum) this.get(Integer.valueOf(key));
  }
  /**
   *
   * Unsupported method which throws an exception.
   *
   */
  @Override
  public void clear() {
    // The map is filled only in the constructor through super.put; these overrides block later
    // changes through the map's own methods.
    throw new UnsupportedOperationException();
  }
  /**
   *
   * Unsupported method which throws an exception.
   *
   */
  @Override
  public Object put(Object key, Object value) {
    // Routing through a helper lets this override return a value while it always throws.
    return throwUnsupportedEnum();
  }
  /**
   *
   * Unsupported method which throws an exception.
   *
   */
  @Override
  public void putAll(Map map) {
    throw new UnsupportedOperationException();
  }
  /**
   *
   * Helper method to throw an exception.
   *
   */
  private static Enum throwUnsupportedEnum() {
    // Declared to return Enum only so callers can return its result; it never returns.
    throw new UnsupportedOperationException();
  }
  /**
   *
   * Unsupported method which throws an exception.
   *
   */
  @Override
  public Object remove(Object key) {
    return throwUnsupportedMap();
  }
  /**
   *
   * Helper Method to throw an exception.
   *
   */
  private static Enum throwUnsupportedMap() {
    throw new UnsupportedOperationException();
  }
}
