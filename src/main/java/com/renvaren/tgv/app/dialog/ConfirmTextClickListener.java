package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvaren.tgv.lib.request.StringEvent;
import com.renvaren.tgv.lib.request.TGVRequest;

/**
 * Positive button of RequestEditDialog: returns the typed text to the library, then hides the
 * keyboard and lowers the display flag.
 */
final class ConfirmTextClickListener implements DialogInterface.OnClickListener
{
	/** The EditText that has the user's finished input */
	private EditText editText;
	/** The item representing the information the library is requesting from the UI */
	private StringEvent pendingRequest;
	/** The request that was made for information from the UI */
	private TGVRequest tgvRequest;

	/** Reference to the state for the calling dialog */
	private RequestEditDialog owner;

	ConfirmTextClickListener(RequestEditDialog setOwner,EditText setText,StringEvent setPendingRequest,TGVRequest setTgvRequest)
	{
		this.owner = setOwner;
		this.editText = setText;
		this.pendingRequest = setPendingRequest;
		this.tgvRequest = setTgvRequest;
	}
	public final void onClick(DialogInterface requestDialog,int which)
	{
		String text = editText.getText().toString();
		// The text is stored on the event before notifyString so the library sees the final input.
		// An empty field sends an empty string.
		pendingRequest.setText(text);
		tgvRequest.notifyString(pendingRequest);
		this.owner.inputMethod.hideSoftInputFromWindow(this.editText.getWindowToken(),0);
		this.owner.activity.setDisplayFlag(false);
	}
}
