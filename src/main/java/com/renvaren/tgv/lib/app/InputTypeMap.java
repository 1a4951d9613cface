/*
 * Holds a single TGVEnumMap built over the TGVAppInputType enum class, created on first request.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class InputTypeMap extends TGVEnumMap
{
    private static InputTypeMap _instance;

    private InputTypeMap()
    {
        super(TGVAppInputType.class);
    }

    /**
     * Synchronized so that two threads calling first cannot both construct a map.
     */
    private synchronized static InputTypeMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new InputTypeMap();
        }

        return _instance;
    }
}
