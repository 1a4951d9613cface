package com.renvaren.tgv.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvaren.tgv.TGVBase;
import com.renvaren.tgv.lib.request.StringEvent;
import com.renvaren.tgv.lib.request.TGVRequest;

/**
 * Dialog that asks the user to enter a string for a library request.
 */

public final class RequestEditDialog
{
	/** The Input Method Manager which controls the on-screen keyboard */
	InputMethodManager inputMethod;

	/** TGVBase activity that hosts the dialog */
	TGVBase activity;

	/** Dialog builder that puts the request to the user */
	private AlertDialog.Builder builder;
	
	/**
	 * The constructor accepts a request for the user to enter a string.
	 * 
	 * @param newActivity The activity that hosts the dialog
	 */
	public RequestEditDialog(TGVBase newActivity,TGVRequest setRequest,StringEvent requestEvent)
	{
		this.activity = newActivity;
		this.builder = new AlertDialog.Builder(newActivity);

// Set the initial state of the dialog
		this.inputMethod = (InputMethodManager)newActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.builder.setTitle(requestEvent.getTitle());
		EditText editText = new EditText(newActivity);
		// Null original text leaves the field empty. Otherwise the text is selected so typing
		// replaces it.
		if (requestEvent.getOriginalText() != null) {
			editText.setText(requestEvent.getOriginalText());
			editText.selectAll();
		}
		// A getMaxLength() of zero means no limit.
		if (requestEvent.getMaxLength() != 0) {
		    InputFilter[] FilterArray = new InputFilter[1];
		    FilterArray[0] = new InputFilter.LengthFilter(requestEvent.getMaxLength());
		    editText.setFilters(FilterArray);
		}
		int inputType;
		// isEnabled() picks multi-line text. isReadOnly() adds the password variation and masks
		// the characters.
		if (requestEvent.isEnabled()) {
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		} else {
			inputType = InputType.TYPE_CLASS_TEXT;
		}
		if (requestEvent.isReadOnly()) {
			inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}
		editText.setInputType(inputType);
		if (requestEvent.isReadOnly()) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// The display flag stays raised while the dialog is open. ConfirmTextClickListener,
		// RejectClickListener and RejectOnCancelListener each lower it again.
		newActivity.setDisplayFlag(true);
// Set up Listener for Alert Dialog's cancel action
		builder.setOnCancelListener(new RejectOnCancelListener(this,requestEvent,setRequest,editText));
// Set the EditText as the custom view to make the builder associate it with the dialog
		builder.setView(editText);
		builder.setPositiveButton(Resources.getSystem().getString(android.R.string.ok), new ConfirmTextClickListener(this,editText,requestEvent,setRequest));
		builder.setNegativeButton(Resources.getSystem().getString(android.R.string.cancel), new RejectClickListener(this,requestEvent,setRequest,editText));
// Set up Listener that consumes the 'search' key
		builder.setOnKeyListener(new SearchKeyListener(this));
	}
	
	/**
	 * The keyboard is always forced up here, whatever the screen orientation.
	 */
	public final void show()
	{
		this.inputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
		this.builder.show();
	}
}
