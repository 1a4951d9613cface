package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renvaren.tgv.lib.request.StringEvent;
import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestResultType;

/**
 * Covers cancelling the dialog, for example with the back key, rather than pressing a button. It
 * does the same work as RejectClickListener, so both exits report REJECTED and lower the display
 * flag.
 */
final class RejectOnCancelListener implements DialogInterface.OnCancelListener
{
	/** The request that was made for information from the UI */
	private TGVRequest tgvRequest;
	/** The item representing the information the library is requesting from the UI */
	private StringEvent pendingRequest;

	/** A reference to the text in the request for this information */
	private EditText editText;
	/** Reference to the state for the calling dialog */
	private RequestEditDialog owner;

	RejectOnCancelListener(RequestEditDialog setOwner,StringEvent setPendingRequest,TGVRequest setTgvRequest,EditText setText)
	{
		this.owner = setOwner;
		this.pendingRequest = setPendingRequest;
		this.tgvRequest = setTgvRequest;
		this.editText = setText;
	}
	public final void onCancel(DialogInterface requestDialog)
	{
		this.pendingRequest.setResultType(TGVRequestResultType.REJECTED);
		this.tgvRequest.notifyString(this.pendingRequest);
		this.owner.inputMethod.hideSoftInputFromWindow(this.editText.getWindowToken(),0);
		this.owner.activity.setDisplayFlag(false);
	}
}
