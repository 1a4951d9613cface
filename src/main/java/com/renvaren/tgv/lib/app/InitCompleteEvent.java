/*
 * Immutable event telling listeners that initialisation finished and what size the app has in
 * device independent pixels. The getters return the constructor's values unchanged.
 */
package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that reports completed initialisation with the app's device independent pixel size.
 *
 */
public final class InitCompleteEvent extends EventObject
{
    /**
     * Device independent pixels, fixed at construction; no range check, so zero or negative sizes
     * pass through.
     */
    private final int _width;
    private final int _height;

    /**
     * Constructor, only used internally.
     *
     * @param source The event is dispatched from the source
     * 
     * @param width Device independent pixel width
     * 
     * @param height Device independent pixel height
     */
    public InitCompleteEvent(Object source, int width, int height)
    {
        // EventObject throws IllegalArgumentException on a null source.
        super(source);

        _width = width;
        _height = height;
    }

    /**
     * Returns the device independent pixel width
     *
     * @return The width
     */
    public final int getWidth()
    {
        return _width;
    }
    
    /**
     * Returns the device independent pixel height
     *
     * @return The height
     */
    public final int getHeight()
    {
        return _height;
    }
}
