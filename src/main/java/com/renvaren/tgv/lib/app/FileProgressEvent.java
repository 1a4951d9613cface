/*
 * Immutable progress report for a file. The constructor copies three ints and the getters return
 * them unchanged, so a listener sees exactly what the caller passed.
 */
package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that reports the engine's file progress: page number, number of pages and build status.
 *
 */
public final class FileProgressEvent extends EventObject
{
    /**
     * All three are final and set once, so the event cannot change after dispatch.
     */
    private final int _pageNumber;
    private final int _numberOfPages;
    private final int _buildStatus;

    /**
     * Constructor, only used internally.
     *
     * @param source The event is dispatched from the source
     *
     * @param pageNumber The page number
     *
     * @param numberOfPages The number of pages
     * 
     * @param buildStatus The build status code
     */
    public FileProgressEvent(Object source, int pageNumber, int numberOfPages, int buildStatus)
    {
        // EventObject throws IllegalArgumentException on a null source.
        super(source);

        // No range check is made: a page number above the page count, or a negative status, is
        // kept as is.
        _pageNumber = pageNumber;
        _numberOfPages = numberOfPages;
        _buildStatus = buildStatus;
    }

    /**
     * Returns the page number
     *
     * @return the page number
     */
    public final int getPageNumber()
    {
        return _pageNumber;
    }
    
    /**
     * Returns the number of pages
     *
     * @return the number of pages
     */
    public final int getNumberOfPages()
    {
        return _numberOfPages;
    }
    
    /**
     * Returns the build status code
     *
     * @return the build status code
     */
    public final int getBuildStatus()
    {
        return _buildStatus;
    }
}
