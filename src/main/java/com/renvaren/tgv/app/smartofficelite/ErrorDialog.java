/*
 * A message dialog, built from a resource id or from text, that keeps its host activity and
 * finishes that activity whenever its click callback runs.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.content.DialogInterface;

import com.renvaren.tgv.TGVBase;

public final class ErrorDialog extends MessageDialog implements DialogInterface.OnClickListener {

	private TGVBase activity;

	private ErrorDialog(TGVBase context, int resId) {
		super(context, resId);
		this.activity = context;
	}
	
	public ErrorDialog(TGVBase context, final String text) {
		super(context, text);
		this.activity = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
