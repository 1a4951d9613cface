/*
 * Blocks the search key on the string-entry dialog by reporting it as handled; returning false for
 * every other key leaves those keys to the dialog's usual handling.
 */
package com.renvaren.tgv.app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener
{
	/** Reference to the state for the calling dialog */
	private RequestEditDialog owner;
	
	SearchKeyListener(RequestEditDialog setOwner)
	{
		this.owner = setOwner;
	}
	public final boolean onKey(DialogInterface requestDialog,int keyID,KeyEvent keyEvent)
	{
		if(keyID == KeyEvent.KEYCODE_SEARCH) return true;
		return false;
	}
}
