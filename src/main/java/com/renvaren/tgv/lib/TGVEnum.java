package com.renvaren.tgv.lib;

/**
 * This interface defines the contract that each enum value in the Java representation of
 * the native C enum must implement.
 *
 * This allows a TGVEnumMap to be generated to translate native enum values to the Java
 * equivalent.
 *
 */
public interface TGVEnum {
  /**
   * Returns the value of the enum.
   *
   * @return The value of the Enum.
   */
  int getValue();
}
