package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;

import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.ExcelCellEditEvent;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	/** The request that has the user's selected cell location */
	private TGVRequest tgvRequest;
	/** The item representing the information the library is requesting from the UI */
	private ExcelCellEditEvent pendingRequest;
                                          
	/** Reference to the dialog, so that its fields can be used */
	private RequestExcelCellEditDialog owner;

	ConfirmClickListener(RequestExcelCellEditDialog setOwner,ExcelCellEditEvent setPendingRequest,TGVRequest setTgvRequest)
	{
		this.owner = setOwner;
		this.pendingRequest = setPendingRequest;
		this.tgvRequest = setTgvRequest;
	}
	public final void onClick(DialogInterface requestDialog,int which)
	{
		// owner.editText is read at click time because ToggleInputClickListener may have replaced
		// the EditText after this listener was built.
		String text = owner.editText.getText().toString();
		pendingRequest.setValue(text);
		tgvRequest.notifyExcelCellEdit(pendingRequest);
		this.owner.inputMethod.hideSoftInputFromWindow(this.owner.layout.getWindowToken(),0);
	}
}
