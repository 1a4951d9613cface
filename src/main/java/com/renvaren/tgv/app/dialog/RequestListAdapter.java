package com.renvaren.tgv.app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.tgv.lib.request.FormulaCategory;

/**
 * Adapter over the FormulaCategory array: one group per category and one child per function in
 * that category. Every view is built fresh on each call, and convertView is never reused.
 */
public final class RequestListAdapter extends BaseExpandableListAdapter
{
	/** Context passed to externally called methods for managing resources & classes */
	private Context context;
	/** Array containing details of all available Excel functions */
	private FormulaCategory[] groups;
	
	/** Reference to the state for the calling dialog */
	private RequestExcelCellEditDialog owner;
	
	/**
	 * Constructor requires the Context being used, i.e. 'this' from an Activity or its derivative.
	 * This is package-scoped.
	 */
	RequestListAdapter(RequestExcelCellEditDialog setOwner, FormulaCategory[] someGroups, Context newContext)
	{
		super();
		this.owner = setOwner;
		this.groups = someGroups;
		this.context = newContext;
	}
	
	/**
	 * Return the whole of the FormulaCategory[] array of function objects.
	 * groupNumber and childNumber are ignored.
	 * 
	 * @return the FormulaCategory[] array
	 */
	public final Object getChild(int groupNumber, int childNumber)
	{
	/* Return the associated FormulaCategory[] */
		return this.groups;
	}
	/**
	 * Return the child number as the ID to associate with the specified child in the specified group.
	 * 
	 * @return The requested child number
	 */
	public final long getChildId(int groupNumber, int childNumber)
	{
		return childNumber;
	}
	/**
	 * Return a dynamically generated layout holding the name and the description of the
	 * childNumber function in the groupNumber FormulaCategory object.
	 * 
	 * @return The specified function pattern available in the specified group
	 */
	public final View getChildView(int groupNumber, int childNumber, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Each child row is a vertical pair: the function name in large bold text above its
		// description in small text. A new layout is allocated on every call.
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView nameView = new TextView(this.context);
		TextView descriptionView = new TextView(this.context);
		nameView.setText(this.groups[groupNumber].getName(childNumber));
		nameView.setTypeface(Typeface.DEFAULT_BOLD);
		nameView.setTextAppearance(this.context, android.R.style.TextAppearance_Large);
		descriptionView.setText(this.groups[groupNumber].getDescription(childNumber));
		descriptionView.setTextAppearance(this.context,android.R.style.TextAppearance_Small);
		layout.addView(nameView,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(descriptionView,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		return layout;
	}
	/**
	 * Return the number of child functions in the specified groupNumber category.
	 * 
	 * @return The number of functions in a category
	 */
	public final int getChildrenCount(int groupNumber)
	{
		// groupNumber must lie in 0..getGroupCount()-1. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return this.groups[groupNumber].getCount();
	}
	/**
	 * Return the String name of the category corresponding to the specified group number.
	 * 
	 * @return The name of the category being requested
	 */
	public final Object getGroup(int groupNumber)
	{
		// The group object is the category name itself. getGroupView turns it into the header text
		// through toString.
		return this.groups[groupNumber].getCategoryName();
	}
	/**
	 * Return the number of function categories which this adapter can provide.
	 * 
	 * @return The number of categories provided by this adapter.
	 */
	public final int getGroupCount()
	{
		// An empty array gives an empty list. A null array throws NullPointerException here.
		return this.groups.length;
	}
	/**
	 * Return the requested group number as the ID.
	 * 
	 * @return The requested group number
	 */
	public final long getGroupId(int groupNumber)
	{
	/* Just return the same number as the requested group number */
		return groupNumber;
	}
	/**
	 * Return the view for the specified category of functions.
	 * Also sets the gravity, a bold typeface and a large text appearance for the category.
	 * 
	 * @return The view for this category
	 */
	public final View getGroupView(int groupNumber, boolean isExpanded, View convertView, ViewGroup parent)
	{
		LayoutInflater layout = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row is inflated against parent so it gets the list's layout params. attachToRoot is
		// false so the row is not added to parent here.
		TextView groupView = (TextView) layout.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		groupView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		groupView.setText(this.getGroup(groupNumber).toString());
		groupView.setTypeface(Typeface.DEFAULT_BOLD);
		groupView.setTextAppearance(this.context,android.R.style.TextAppearance_Large);
		return groupView;
	}
	/**
	 * Return whether or not this implementation allows child entities to be selected.
	 * 
	 * @return Child objects can always be selected
	 */
	public final boolean isChildSelectable(int groupNumber, int childNumber)
	{
		return true;
	}

	public final boolean hasStableIds()
	{
		return true;
	}
}
