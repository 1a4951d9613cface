package com.renvaren.tgv.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvaren.tgv.lib.request.FormulaCategory;
import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestExcelCellCategory;
import com.renvaren.tgv.lib.request.ExcelCellEditEvent;

/**
 * Dialog that asks the user for an Excel cell's entry/formula/data,
 * with buttons to switch to text input and to insert functions.
 */

public final class RequestExcelCellEditDialog
{
	/** Tag naming this dialog */
	private String tag = "RequestExcelCellEditDialog";
	/** Button that allows the user to switch from numeric to text input */
	Button switchButton;
	
	/** The final layout which the scrollable EditText fits into */
	LinearLayout layout;
	/** The last stage of the layout to have each View added to it */
	ScrollView scroll;
	
	/** The Input Method Manager which controls the on-screen keyboard */
	InputMethodManager inputMethod;
	
	/** The EditText that has the user's cell input */
	EditText editText;

	/** Context passed to externally called methods for managing resources & classes */
	Context context;

	/** Dialog builder that puts the request to the user */
	private AlertDialog.Builder builder;

	/** The inputType to set the editText to; predetermined when the presence of a cell's data is seen */
	int inputType;
	
	/** Button created to access the listView of Excel functions */
	private Button functionsButton;

	/** Array containing details of all available Excel functions */
	private FormulaCategory[] groups;
	
	/**
	 * The constructor accepts a request for the user to specify an Excel cell's entry/formula/data.
	 * 
	 * @param newContext The required Context for working with resources & classes
	 */
	public RequestExcelCellEditDialog(Context newContext,TGVRequest setRequest,ExcelCellEditEvent requestEvent)
	{
		this.inputMethod = (InputMethodManager)newContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.builder = new AlertDialog.Builder(newContext);
		this.builder.setTitle(requestEvent.getSheetName());

		this.layout = new LinearLayout(newContext);

		this.scroll = new ScrollView(newContext);

		this.editText = new EditText(newContext);

		this.context = newContext;
		
		final FormulaCategory[] choices = requestEvent.getChoices();
		boolean needs_switch_button = true;
		scroll.addView(editText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		String origText;
		boolean isCellNumericFraction = true;
		boolean isCellNumericDateTime = true;
		boolean isCellNumeric = true;
		// With no original value all three flags stay true and the field starts empty, so the
		// category alone picks the keyboard.
		if (requestEvent.getOriginalValue() != null) {
			origText = requestEvent.getOriginalValue();
		
		/* Scan the original value to see which numeric keyboards could still enter it */
		for (int i = 0; i < origText.length(); i ++) {
			// A minus sign anywhere but first rules out the plain number keyboard. For example,
			// "-3" stays numeric, while "1-2" keeps only the fraction and date/time flags.
			if (origText.charAt(i) == '-' && i != 0) { isCellNumeric = false; }
			if (Character.isDigit(origText.charAt(i)) ||
					origText.charAt(i)  == '.' ||
					origText.charAt(i)  == '-') {
				continue;
			}
			// A slash or a space fits fractions and dates but not plain numbers. For example, "1
			// 1/2" keeps the fraction and date/time flags.
			if (origText.charAt(i) == '/' || origText.charAt(i) == ' ') { isCellNumeric = false; continue; }
			// A colon fits only date/time. For example, "12:30" keeps just isCellNumericDateTime.
			if (origText.charAt(i) == ':') { isCellNumericFraction = false; isCellNumeric = false; continue; }
			// Any other character leaves only the text keyboard, for example the "e" in "1e5". All
			// three flags are now false, so the scan stops.
			isCellNumericFraction = false;
			isCellNumericDateTime = false;
			isCellNumeric = false;
			break;
		}

		this.editText.setText(origText);
		// The original value is selected so typing replaces it.
		this.editText.selectAll();
		}

		// A non-zero getIndex() caps the entry length. Zero leaves it unlimited.
		if (requestEvent.getIndex() != 0) {
		    InputFilter[] FilterArray = new InputFilter[1];
		    FilterArray[0] = new InputFilter.LengthFilter(requestEvent.getIndex());
		    editText.setFilters(FilterArray);
		}
		
		// GENERAL, TEXT and CUSTOM always get text input and no switch button. The other
		// categories get a numeric or datetime keyboard only while the original value fits it, and
		// only then offer the abc button to switch to text.
		if (requestEvent.getCategory() == TGVRequestExcelCellCategory.GENERAL ||
				requestEvent.getCategory() == TGVRequestExcelCellCategory.TEXT ||
				requestEvent.getCategory() == TGVRequestExcelCellCategory.CUSTOM) {
			this.inputType = InputType.TYPE_CLASS_TEXT;
			needs_switch_button = false;
		} else if (requestEvent.getCategory() == TGVRequestExcelCellCategory.FRACTION) {
			if (isCellNumericFraction == false) {
				this.inputType = InputType.TYPE_CLASS_TEXT;
				needs_switch_button = false;
			} else {
				this.inputType = InputType.TYPE_CLASS_DATETIME;
			}
		} else if (requestEvent.getCategory() == TGVRequestExcelCellCategory.DATE ||
				requestEvent.getCategory() == TGVRequestExcelCellCategory.TIME) {
			if (isCellNumericDateTime == false) {
				this.inputType = InputType.TYPE_CLASS_TEXT;
				needs_switch_button = false;
			} else {
				this.inputType = InputType.TYPE_CLASS_DATETIME;
			}
		} else {
			if (isCellNumeric == false) {
				this.inputType = InputType.TYPE_CLASS_TEXT;
				needs_switch_button = false;
			} else {
				// Plain numeric categories accept signed decimals, for example -3.5.
				this.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER;
			}
		}

		// isLocked() adds the multi-line flag on top of whichever class was chosen above.
		if (requestEvent.isLocked()) {
			this.inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		this.editText.setInputType(this.inputType);

// Set up Listener for Alert Dialog's cancel action
		builder.setOnCancelListener(new CancelDialogListener(this,requestEvent,setRequest));
// Set up Listeners for Alert Dialog's 'confirm' and 'cancel' buttons
		builder.setPositiveButton(Resources.getSystem().getString(android.R.string.ok), new ConfirmClickListener(this,requestEvent,setRequest));
		builder.setNegativeButton(Resources.getSystem().getString(android.R.string.cancel), new CancelClickListener(this,requestEvent,setRequest));
// Set up Listener that consumes the 'search' key
		builder.setOnKeyListener(new DialogSearchKeyListener(this));

		// The switch button is added first so it sits leftmost in the horizontal row. The f(x)
		// button and then the scroll view follow it.
		if (needs_switch_button) {
		    addSwitchButton(newContext);
		}

		addFunctionsButton(choices, newContext);
		// The scroll view holding the EditText is added last, so it is rightmost.
		this.layout.addView(scroll, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
// Text Entry is a horizontal row: the optional switch button, the functions button & the editText
		this.layout.setOrientation(LinearLayout.HORIZONTAL);
// Set the layout as the custom view to make the builder associate it with the dialog
		builder.setView(layout);
	}

    /**
     * Adds the abc button. ToggleInputClickListener later removes it and switches the entry to
     * multi-line text.
     */
    private void addSwitchButton(Context newContext) {
		this.switchButton = new Button(newContext);
		this.switchButton.setText("abc");
		this.switchButton.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
		this.switchButton.setOnClickListener(new ToggleInputClickListener(this));
		this.layout.addView(this.switchButton, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

	/**
	 * The keyboard is forced up only when height is at least width. For example, an 480x800 screen
	 * shows it and an 800x480 screen does not.
	 */
	public final void show()
	{
		if(context.getResources().getDisplayMetrics().heightPixels >= context.getResources().getDisplayMetrics().widthPixels) {
			this.inputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
		}
		this.builder.show();
	}

    /**
     * Adds the f(x) button. A click opens the category list built from setGroups.
     */
    private void addFunctionsButton(final FormulaCategory[] setGroups, Context newContext) {
		this.functionsButton = new Button(newContext);
		this.functionsButton.setText("f(x)");
		this.functionsButton.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
		this.functionsButton.setOnClickListener(new ShowFunctionsClickListener(this,setGroups) );
// Add the functions button to the horizontal LinearLayout; clicking it shows the ExpandableListView
		this.layout.addView(this.functionsButton, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
