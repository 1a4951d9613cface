package com.renvaren.tgv.app.smartofficelite;

import com.renvaren.tgv.lib.print.PrintResultAdapter;
import com.renvaren.tgv.lib.request.PrintDocumentEvent;
import com.renvaren.tgv.lib.request.TGVRequestResultType;

/**
 * Sets the result of a print request from the print status code and passes
 * the request back.
 */
final class PrintResultCallback extends PrintResultAdapter
{
    private RequestHandler owner;
    private PrintDocumentEvent request;


    PrintResultCallback(RequestHandler newOwner, PrintDocumentEvent newRequest)
    {
        this.owner = newOwner;
        this.request = newRequest;
    }

    @Override
    public final void onPrintFinished(int result)
    {
        // RESULT_NONE is accepted, RESULT_ABORTED (the printer could not be reached) means no
        // printer, and any other value, including RESULT_FAILED, is a general error. On an error
        // the localized message goes into the output path. The result is sent exactly once for
        // each call.
        switch (result)
        {
        // printing has been started successfully
        case RESULT_NONE:
            request.setResultType(TGVRequestResultType.ACCEPTED);
            break;
        // no printer available
        case RESULT_ABORTED:
            request.setResultType(TGVRequestResultType.ERROR);
            request.setOutputPath(owner.viewer.getString(R.string.print_error_no_printer));
            break;
        // something went wrong
        default:
            request.setResultType(TGVRequestResultType.ERROR);
            request.setOutputPath(owner.viewer.getString(R.string.print_error));
            break;
        }
        owner.viewer.request.notifyPrintDocument(request);
    }
}
