package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event dispatched when initialisation has failed.
 *
 */
public final class InitFailedEvent extends EventObject
{
    /**
     * Set once; a null code is accepted as given.
     */
    private final TGVAppInitFailedCode _code;
    
    /**
     * Constructor, only used internally.
     *
     * @param source The event source
     * 
     * @param code The error code
     */
    public InitFailedEvent(Object source, TGVAppInitFailedCode code)
    {
        // A null source throws IllegalArgumentException from EventObject.
        super(source);

        _code = code;
    }

    /**
     * Returns the initialisation failure code.
     *
     * @return The code
     */
    public final TGVAppInitFailedCode getCode()
    {
        return _code;
    }
}
