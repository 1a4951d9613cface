package com.renvaren.tgv.lib;

/**
 * Java interface enumeration of the result of executing a TGVCommand on the TGVLib engine.
 *
 *
 * The supported values are currently:
 *  COMMAND_QUEUED <br>
 *  COMMAND_FAILED <br>
 *
 */
public enum TGVCommandResult implements TGVEnum {
  /** Request was queued.*/
  COMMAND_QUEUED(1),

  /** Request could not be executed.*/
  COMMAND_FAILED(0);

  /**Value of the enum.*/
  private final int value;

  /**
   * Creates the enum object.
   *
   * @param newValue the enclosed value
   */
  TGVCommandResult(final int newValue) {
    // Unlike the native-backed enums, these values are fixed in Java and can be used before the
    // library loads. They must stay distinct because TGVCommandResultMap keys on them.
    value = newValue;
  }

  /**
   * Returns the value of the enum.
   *
   * @see com.renvaren.tgv.lib.TGVEnum#getValue()
   * @return The value of the Enum.
   */
  @Override
  public final int getValue() {
    return value;
  }
}
