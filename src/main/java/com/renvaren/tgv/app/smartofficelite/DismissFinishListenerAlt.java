/*
 * Behaves like DismissFinishListener: dismissing the dialog it is attached to finishes the
 * RenvarenViewer activity passed in.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.content.DialogInterface;

final class DismissFinishListenerAlt implements DialogInterface.OnDismissListener {

	/** The base activity itself. */
	private RenvarenViewer viewer;

	DismissFinishListenerAlt(RenvarenViewer activity) {
		this.viewer = activity;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
        this.viewer.finish();
		
	}

}
