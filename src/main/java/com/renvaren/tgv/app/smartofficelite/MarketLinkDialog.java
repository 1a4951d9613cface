/*
 * Shows a non-cancelable error dialog whose second button opens the full-version market page with
 * an ACTION_VIEW intent started from the hosting viewer. The viewer is kept so the click handler
 * can start that activity after construction.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Error dialog with OK and a second button. Only the second button does anything: it opens a URI.
 */
public final class MarketLinkDialog extends AlertDialog implements DialogInterface.OnClickListener {
	
	/**
	 * Used by onClick to start the activity; it is the same object passed to super.
	 */
	private RenvarenViewer viewer;

	public MarketLinkDialog(RenvarenViewer activity, int messageId, int buttonId)  {
		
		super(activity);
		this.setTitle(activity.getString(R.string.error_dialog_title));
		this.setMessage(activity.getString(messageId));
		// Not cancelable, so the user must pick one of the two buttons.
		this.setCancelable(false);
		this.setButton(activity.getString(android.R.string.ok), this);
		// The label comes from the buttonId resource, and this button reports as BUTTON2 in
		// onClick.
		this.setButton2(activity.getString(buttonId), this);
		this.viewer = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Parsed on every click, but only used when which is BUTTON2.
		Uri uri = Uri.parse(RenvarenViewer.getFullVersionMarketUrl());
		// BUTTON2 is the button labelled by buttonId. OK just dismisses.
		if (which == DialogInterface.BUTTON2) {
			Intent startActivityIntent = new Intent(Intent.ACTION_VIEW, uri );
			this.viewer.startActivity(startActivityIntent);
		}
	}

}
