/*
 * Holds a single object reference with no locking of its own. getInstance returns whatever was
 * registered last, and removeInstance resets it to null.
 */
package com.renvaren.tgv.lib;

/**
 * Holds the single instance of a TGV library class. The owning class synchronizes its own
 * accessors around it.
 */
public final class TGVInstanceManager {

  /** The registered instance, null until one is registered or after it is removed. */
  private Object instance = null;

  /**
   * Returns the registered instance.
   *
   * @return the instance, or null if none is registered
   */
  public Object getInstance() {
    return instance;
  }

  /**
   * Registers the instance, replacing any earlier one.
   *
   * @param newInstance the instance to hold
   */
  public void registerInstance(final Object newInstance) {
    // An earlier instance is dropped without any notice to it.
    instance = newInstance;
  }

  /**
   * Removes the registered instance.
   */
  public void removeInstance() {
    instance = null;
  }
}
