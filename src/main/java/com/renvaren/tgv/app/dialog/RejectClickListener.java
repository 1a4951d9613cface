package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvaren.tgv.lib.request.StringEvent;
import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestResultType;

/**
 * Listener class when the user wants to cancel the request (e.g. no changes will happen, etc.)
 */

final class RejectClickListener implements DialogInterface.OnClickListener
{
	/** The request that was made for information from the UI */
	private TGVRequest tgvRequest;
	/** The item representing the information the library is requesting from the UI */
	private StringEvent pendingRequest;

	/** A reference to the text in the request for this information */
	private EditText editText;

	/** Reference to the state for the calling dialog */
	private RequestEditDialog owner;

	RejectClickListener(RequestEditDialog setOwner,StringEvent setPendingRequest,TGVRequest setTgvRequest,EditText setText)
	{
		this.owner = setOwner;
		this.pendingRequest = setPendingRequest;
		this.tgvRequest = setTgvRequest;
		this.editText = setText;
	}
	/**
	 * This is the negative button. The result type must be set to REJECTED before notifyString,
	 * because the library reads it during that call. Afterwards the keyboard is hidden and the
	 * display flag raised by RequestEditDialog is lowered.
	 */
	public final void onClick(DialogInterface requestDialog,int button)
	{
		this.pendingRequest.setResultType(TGVRequestResultType.REJECTED);
		this.tgvRequest.notifyString(this.pendingRequest);
		this.owner.inputMethod.hideSoftInputFromWindow(this.editText.getWindowToken(),0);
		this.owner.activity.setDisplayFlag(false);
	}
}
