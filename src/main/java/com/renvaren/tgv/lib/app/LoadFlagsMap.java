/*
 * Holds a single TGVEnumMap built over the TGVAppLoadFlags enum class, created on first request.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class LoadFlagsMap extends TGVEnumMap
{
    private static LoadFlagsMap _instance;

    private LoadFlagsMap()
    {
        super(TGVAppLoadFlags.class);
    }

    /**
     * Synchronized so that two threads calling first cannot both construct a map.
     */
    private synchronized static LoadFlagsMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new LoadFlagsMap();
        }

        return _instance;
    }
}
