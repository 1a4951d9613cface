/*
 * Builds a simple error alert from either a string resource id or a ready-made string. Both
 * constructors give it the same title, make it non-cancelable and wire OK to this class's empty
 * click handler. AlertDialog dismisses itself when the button is pressed.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A non-cancelable error dialog showing a title, a message and an OK button.
 */
public class MessageDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    /**
     * message is a string resource id and is looked up through the context.
     */
    public MessageDialog(Context context, int message)
    {
        super(context);
        this.setTitle(context.getString(R.string.error_dialog_title));
        this.setMessage(context.getString(message));
        // Because the dialog cannot be cancelled, the back key does not close it. Only the OK
        // button does.
        this.setCancelable(false);
        this.setButton(context.getString(android.R.string.ok), this);
    }

    /**
     * The message text is shown exactly as given.
     */
    public MessageDialog(Context context, String message)
    {
        super(context);
        this.setTitle(context.getString(R.string.error_dialog_title));
        // No resource lookup here, unlike the int constructor.
        this.setMessage(message);
        this.setCancelable(false);
        this.setButton(context.getString(android.R.string.ok), this);
    }

    /**
     * Required by the listener interface. Pressing OK needs no action of its own here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Nothing to do; the dialog closes itself.
    }

}
