package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that contains a generic triple (int, int, int) value.
 *
 */
public final class FileProgressEvent extends EventObject
{
    /**
     * All three are final and set once, so the event cannot change after dispatch.
     */
    private final int _first;
    private final int _second;
    private final int _third;

    /**
     * Constructor, only used internally.
     *
     * @param source The event is dispatched from the source
     *
     * @param first A generic integer
     *
     * @param second A generic integer
     * 
     * @param third A generic integer
     */
    public FileProgressEvent(Object source, int first, int second, int third)
    {
        // EventObject throws IllegalArgumentException on a null source.
        super(source);

        _first = first;
        _second = second;
        _third = third;
    }

    /**
     * Returns the first integer
     *
     * @return the first integer
     */
    public final int getFirst()
    {
        return _first;
    }
    
    /**
     * Returns the second integer
     *
     * @return the second integer
     */
    public final int getSecond()
    {
        return _second;
    }
    
    /**
     * Returns the third integer
     *
     * @return the third integer
     */
    public final int getThird()
    {
        return _third;
    }
}
