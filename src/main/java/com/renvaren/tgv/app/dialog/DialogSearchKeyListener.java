/*
 * Consumes the search key for the cell-edit dialog by returning true, so it goes no further; every
 * other key returns false and keeps its default handling.
 */
package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogSearchKeyListener implements DialogInterface.OnKeyListener
{
	/** Reference to the state for the calling dialog */
	private RequestExcelCellEditDialog owner;

	DialogSearchKeyListener(RequestExcelCellEditDialog setOwner)
	{
		this.owner = setOwner;
	}
	public final boolean onKey(DialogInterface requestDialog,int keyID,KeyEvent keyEvent)
	{
		if(keyID == KeyEvent.KEYCODE_SEARCH) return true;
		return false;
	}
}
