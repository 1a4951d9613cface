/*
 * Holds a single TGVEnumMap built over the TGVAppShutdownType enum class, created the first time
 * getInstance is called.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class ShutdownTypeMap extends TGVEnumMap
{
    private static ShutdownTypeMap _instance;

    private ShutdownTypeMap()
    {
        super(TGVAppShutdownType.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one map, which every later call
     * returns.
     */
    public synchronized static ShutdownTypeMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new ShutdownTypeMap();
        }

        return _instance;
    }
}
