/*
 * Dismiss listener that finishes the RenvarenViewer activity passed in, whichever dialog it is
 * attached to.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {

	/** The base activity itself. */
	private RenvarenViewer viewer;

	DismissFinishListener(RenvarenViewer activity) {
		this.viewer = activity;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
        this.viewer.finish();
		
	}

}
