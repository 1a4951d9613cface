/*
 * Lazily created singleton map between TGVAppCharSet members and their ints. getInstance is
 * synchronized, so concurrent first calls still build only one instance.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnumMap;

/** 
 * Enumeration <->int converter class
 *
 */
public final class CharSetMap extends TGVEnumMap
{
    private static CharSetMap _instance;

    private CharSetMap()
    {
        super(TGVAppCharSet.class);
    }

    public synchronized static CharSetMap getInstance()
    {
        if (_instance == null)
        {
            _instance = new CharSetMap();
        }

        return _instance;
    }
}
