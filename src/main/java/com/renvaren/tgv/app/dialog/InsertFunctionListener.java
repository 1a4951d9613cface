package com.renvaren.tgv.app.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

final class InsertFunctionListener implements ExpandableListView.OnChildClickListener
{
	/** The listener that showed the list of functions */
	private ShowFunctionsClickListener owner;

	/** The dialog in which the families of functions were shown and from which one function has been selected */
	private Dialog dialog;
	
	InsertFunctionListener(ShowFunctionsClickListener setOwner,Dialog setDialog)
	{
		this.owner = setOwner;
		this.dialog = setDialog;
	}
	/**
	 * Inserts the chosen function name at the cursor or over the selection, prefixing "=" when the
	 * entry is empty. It then closes the list and brings the keyboard back. It always returns true
	 * to mark the click handled.
	 */
	public final boolean onChildClick(ExpandableListView list,View child,int group,int row,long expandableID)
	{
		Editable originalText = this.owner.owner.editText.getText();
		Editable currentText = new Editable.Factory().newEditable(originalText);
		String equalSign = "";
		// An out-of-range group or row inserts nothing, but the dialog still closes and the
		// keyboard still comes back.
		if (group < this.owner.groups.length && row < this.owner.groups[group].getCount()) {
			// Add Function Here
			if (originalText.length() == 0) equalSign = "=";
			int startSelection = Selection.getSelectionStart(originalText);
			int endSelection;
			/* No selection: fall back to the end of the text */
			if (startSelection < 0) {
				// For example, "SUM(" with no cursor puts both ends at 4, so the name is appended.
				startSelection = currentText.length();
				endSelection = currentText.length();
			} else {
				endSelection = Selection.getSelectionEnd(originalText);
			}
			// A selection made backwards has start after end. The swap keeps replace() from
			// getting a reversed range.
			if (startSelection > endSelection) {
				int tempSelection = startSelection;
				startSelection = endSelection;
				endSelection = tempSelection;
			}
			String insertedText = equalSign+this.owner.groups[group].getName(row);
 			currentText.replace(startSelection,endSelection,insertedText,0,insertedText.length());
			this.owner.owner.editText.setText(currentText);
			// Switch to multi-line text input after inserting a function
			this.owner.owner.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			this.owner.owner.editText.setInputType(this.owner.owner.inputType);
		}
		this.dialog.dismiss();
		if (this.owner.owner.switchButton != null) {
			this.owner.owner.layout.removeView(this.owner.owner.switchButton);
			this.owner.owner.switchButton = null;
		}
		// restartInput makes the keyboard pick up the new multi-line text input type.
		this.owner.owner.inputMethod.restartInput(this.owner.owner.editText);
		this.owner.owner.inputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
		return true;
	}
}
