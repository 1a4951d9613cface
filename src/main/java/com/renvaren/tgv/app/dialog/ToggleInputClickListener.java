package com.renvaren.tgv.app.dialog;

import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Listener class when the user wants to switch the cell entry to text input.
 * This is only used within this package.
 */

final class ToggleInputClickListener implements View.OnClickListener
{
	/** Reference to the dialog, so that its fields can be altered */
	private RequestExcelCellEditDialog owner;

	ToggleInputClickListener(RequestExcelCellEditDialog setOwner)
	{
		this.owner = setOwner;
	}
	
	/**
	 * Removes the switch button for good and nulls the field. InsertFunctionListener checks for
	 * null before removing it again.
	 */
	public final void onClick(View view)
	{
		this.owner.layout.removeView(this.owner.switchButton);
		this.owner.switchButton = null;
		Editable entryText = this.owner.editText.getText();
		this.owner.scroll.removeView(this.owner.editText);
		this.owner.editText = null;
		this.owner.layout.forceLayout();
		/* Replace the EditText with a new one that keeps the entered text */
		this.owner.editText = new EditText(this.owner.context);
		this.owner.editText.setText(entryText);
		/* Switch to multi-line text input */
		this.owner.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		this.owner.editText.setInputType(this.owner.inputType);
		this.owner.scroll.addView(this.owner.editText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus goes to the new field so the keyboard targets it.
		this.owner.editText.requestFocus();
	}
}
