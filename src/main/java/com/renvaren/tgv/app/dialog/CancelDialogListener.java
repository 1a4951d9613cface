package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;

import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestResultType;
import com.renvaren.tgv.lib.request.ExcelCellEditEvent;

/**
 * Runs when the cell edit dialog is cancelled rather than closed by a button. It reports REJECTED
 * exactly as CancelClickListener does, so both ways out give the library the same answer.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener
{
	/** The request that has the user's selected cell location */
	private TGVRequest tgvRequest;
	/** The item representing the information the library is requesting from the UI */
	private ExcelCellEditEvent pendingRequest;

	/** Reference to the dialog, so that its fields can be used */
	private RequestExcelCellEditDialog owner;

	CancelDialogListener(RequestExcelCellEditDialog setOwner,ExcelCellEditEvent setPendingRequest,TGVRequest setTgvRequest)
	{
		this.owner = setOwner;
		this.pendingRequest = setPendingRequest;
		this.tgvRequest = setTgvRequest;
	}
	public final void onCancel(DialogInterface requestDialog)
	{
		this.pendingRequest.setResultType(TGVRequestResultType.REJECTED);
		this.tgvRequest.notifyExcelCellEdit(this.pendingRequest);
		this.owner.inputMethod.hideSoftInputFromWindow(this.owner.layout.getWindowToken(),0);
	}
}
