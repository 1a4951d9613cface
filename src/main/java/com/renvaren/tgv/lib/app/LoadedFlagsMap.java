/*
 * Holds a single TGVEnumMap built over the TGVAppLoadedFlags enum class, created the first time
 * getInstance is called.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class LoadedFlagsMap extends TGVEnumMap
{
    private static LoadedFlagsMap _instance;

    private LoadedFlagsMap()
    {
        super(TGVAppLoadedFlags.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one map, which every later call
     * returns.
     */
    public synchronized static LoadedFlagsMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new LoadedFlagsMap();
        }

        return _instance;
    }
}
