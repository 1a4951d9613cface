package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;

import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestResultType;
import com.renvaren.tgv.lib.request.ExcelCellEditEvent;

/**
 * Negative button of the cell edit dialog: reports REJECTED to the library and hides the keyboard.
 * No display flag is involved here.
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{
	/** The request that has the user's selected cell location */
	private TGVRequest tgvRequest;
	/** The item representing the information the library is requesting from the UI */
	private ExcelCellEditEvent pendingRequest;

	/** Reference to the dialog, so that its fields can be used */
	private RequestExcelCellEditDialog owner;

	CancelClickListener(RequestExcelCellEditDialog setOwner,ExcelCellEditEvent setPendingRequest,TGVRequest setTgvRequest)
	{
		this.owner = setOwner;
		this.pendingRequest = setPendingRequest;
		this.tgvRequest = setTgvRequest;
	}
	public final void onClick(DialogInterface requestDialog,int button)
	{
		// The result type is set before notifyExcelCellEdit, because the library reads it during
		// that call.
		this.pendingRequest.setResultType(TGVRequestResultType.REJECTED);
		this.tgvRequest.notifyExcelCellEdit(this.pendingRequest);
		this.owner.inputMethod.hideSoftInputFromWindow(this.owner.layout.getWindowToken(),0);
	}
}
