/*
 * Immutable event holding page number, page count and file flags as strings exactly as given, with
 * no parsing or checks.
 */
package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that reports the engine's file information.
 *
 */
public final class FileInfoResultEvent extends EventObject
{
    private final String _pageNumber;
    private final String _numberOfPages;
    private final String _fileFlags;

    public FileInfoResultEvent(Object source, String pageNumber, String numberOfPages, String fileFlags)
    {
        super(source);

        _pageNumber = pageNumber;
        _numberOfPages = numberOfPages;
        _fileFlags = fileFlags;
    }
}
