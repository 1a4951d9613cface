/*
 * Immutable snapshot of a document load result: its status, page counts, character set, loaded
 * flags and three yes-or-no findings about the document. All fields are final and set once in the
 * constructor, with no checks. EventObject rejects a null source.
 */
package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that reports a loaded document.
 *
 */
public final class DocumentLoadedEvent extends EventObject
{
    private final TGVAppLoadedStatus _status;
    private final int _numberOfPages;
    private final boolean _toc;
    private final boolean _bookmarks;
    private final boolean _renderedFontsMissing;
    private final int _currentPageNumber;
    private final TGVAppCharSet _charSet;
    private final TGVAppLoadedFlags _loadedFlags;

    public DocumentLoadedEvent(Object source, TGVAppLoadedStatus status, int numberOfPages, boolean toc,
            boolean bookmarks, boolean renderedFontsMissing, int currentPageNumber, TGVAppCharSet charSet,
            TGVAppLoadedFlags loadedFlags)
    {
        super(source);

        _status = status;
        _numberOfPages = numberOfPages;
        _toc = toc;
        _bookmarks = bookmarks;
        _renderedFontsMissing = renderedFontsMissing;
        _currentPageNumber = currentPageNumber;
        _charSet = charSet;
        _loadedFlags = loadedFlags;
    }
}
