/*
 * Holds a single TGVEnumMap built over the TGVAppLoadedStatus enum class, created the first time
 * getInstance is called.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class LoadedStatusMap extends TGVEnumMap
{
    private static LoadedStatusMap _instance;

    private LoadedStatusMap()
    {
        super(TGVAppLoadedStatus.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one map, which every later call
     * returns.
     */
    public synchronized static LoadedStatusMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new LoadedStatusMap();
        }

        return _instance;
    }
}
