/*
 * Passes a printer search result back to the viewer's request channel. The printers are stored on
 * the originating SearchForPrintersEvent, its result is marked, and that same event object is
 * handed to notifySearchForPrinters. Each instance serves the one request fixed at construction.
 */
package com.renvaren.tgv.app.smartofficelite;

import com.renvaren.tgv.lib.print.PrintInterface.PrinterInfo;
import com.renvaren.tgv.lib.print.PrintResultAdapter;
import com.renvaren.tgv.lib.request.SearchForPrintersEvent;
import com.renvaren.tgv.lib.request.TGVRequestResultType;

/**
 * Receives the printers found by a printer search and passes the completed request back.
 */
final class PrinterSearchCallback extends PrintResultAdapter
{
    /**
     * The owner's viewer carries the request channel that the result is sent back on.
     */
    private RequestHandler owner;
    private SearchForPrintersEvent request;

    PrinterSearchCallback(RequestHandler newOwner, SearchForPrintersEvent newRequest)
    {
        this.owner = newOwner;
        this.request = newRequest;
    }

    /**
     * The result is always ACCEPTED, even when the search returns an empty array.
     */
    @Override
    public final void onPrintersFound(PrinterInfo[] printers)
    {
        request.setPrinters(printers);
        request.setResultType(TGVRequestResultType.ACCEPTED);
        // Reached through owner.viewer.request, so owner and its viewer must be set by the time
        // printers are found.
        owner.viewer.request.notifySearchForPrinters(request);
    }
}
