package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event dispatched when the app shuts down.
 *
 */
public final class AppShutdownEvent extends EventObject
{
    /**
     * Set once in the constructor; a null shutdown type is not rejected here.
     */
    private final TGVAppShutdownType _shutdownType;
    
    /**
     * Constructor, only used internally.
     *
     * @param source The event source
     * 
     * @param shutdownType The type of shutdown requested
     */
    public AppShutdownEvent(Object source, TGVAppShutdownType shutdownType)
    {
        // EventObject throws IllegalArgumentException when source is null.
        super(source);
        
        _shutdownType = shutdownType;
    }

    /**
     * Returns the type of shutdown requested.
     *
     * @return The shutdown type
     */
    public final TGVAppShutdownType getShutdownType()
    {
        return _shutdownType;
    }
}
