/*
 * Holds a single TGVEnumMap built over the TGVAppFit enum class, created on first request.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class FitMap extends TGVEnumMap
{
    private static FitMap _instance;

    private FitMap()
    {
        super(TGVAppFit.class);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    private synchronized static FitMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new FitMap();
        }

        return _instance;
    }
}
