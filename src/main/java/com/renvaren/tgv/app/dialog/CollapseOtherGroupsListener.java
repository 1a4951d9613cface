package com.renvaren.tgv.app.dialog;

import android.widget.ExpandableListView;

final class CollapseOtherGroupsListener implements ExpandableListView.OnGroupExpandListener
{
	/** The listener that showed the list of functions */
	private ShowFunctionsClickListener owner;
	/** The list that is used to show the categorised functions */
	private ExpandableListView list;
	
	CollapseOtherGroupsListener(ShowFunctionsClickListener setOwner,ExpandableListView setList)
	{
		this.owner = setOwner;
		this.list = setList;
	}
	/**
	 * The last category is kept apart from the others. Expanding it collapses groups 0 to group-1,
	 * and expanding any other group collapses the last. With 5 groups, expanding group 4 collapses
	 * groups 0 to 3.
	 */
	public final void onGroupExpand(int group)
	{
/* Expanding the last category collapses earlier ones; expanding any other collapses the last */
		if(group == this.owner.groups.length-1) {
		    for(int i=0;i<group;i++) {
			this.list.collapseGroup(i);
		    }
		} else {
				this.list.collapseGroup(this.owner.groups.length-1);
		}
	}
}
