/*
 * Holds a single TGVEnumMap built over the TGVAppInitFailedCode enum class, created the first time
 * getInstance is called.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class InitFailedCodeMap extends TGVEnumMap
{   
    private static InitFailedCodeMap _instance;

    private InitFailedCodeMap()
    {
        super(TGVAppInitFailedCode.class);
    }

    /**
     * Synchronized so that concurrent first calls create just one map; later calls return that
     * same object.
     */
    public synchronized static InitFailedCodeMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new InitFailedCodeMap();
        }

        return _instance;
    }
}
