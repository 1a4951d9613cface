package com.renvaren.tgv.lib.config;

/**
 * Interface all particular types of Config key will implement.
 */
public interface ConfigKey
{
    /**
     * The overloaded toString() method from Object will return the actual key
     * String value of the implementation.
     */
    public String toString();
}
