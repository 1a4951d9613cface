package com.renvaren.tgv.app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvaren.tgv.lib.request.FormulaCategory;

/**
 * Opens a separate dialog listing the function categories. The fields are package-visible because
 * InsertFunctionListener and CollapseOtherGroupsListener read owner and groups.
 */
final class ShowFunctionsClickListener implements View.OnClickListener
{
	/** Reference to the state for the calling dialog */
	final RequestExcelCellEditDialog owner;
	/** The array containing the application's details of Excel functions supported by the library */
	final FormulaCategory[] groups;
	
	ShowFunctionsClickListener(RequestExcelCellEditDialog setOwner,FormulaCategory[] setGroups)
	{
		this.owner = setOwner;
		this.groups = setGroups;
	}
	public final void onClick(View view)
	{
		final Dialog functionsDialog = new Dialog(this.owner.context);
		ExpandableListView functionsView = new ExpandableListView(this.owner.context);
		functionsView.setBackgroundResource(android.R.drawable.screen_background_dark);
		functionsDialog.setTitle("f(x)");
	/* Assign custom adapter listing the function categories and their functions */
		functionsView.setAdapter(new RequestListAdapter(this.owner,groups,this.owner.context));
		functionsView.setOnChildClickListener(new InsertFunctionListener(this,functionsDialog) );
		functionsView.setOnGroupExpandListener(new CollapseOtherGroupsListener(this,functionsView) );
		functionsDialog.setContentView(functionsView);
		// The keyboard is hidden before the list dialog shows. InsertFunctionListener forces it
		// back up after a pick.
		this.owner.inputMethod.hideSoftInputFromWindow(this.owner.layout.getWindowToken(),0);
		functionsDialog.show();
	}
}
