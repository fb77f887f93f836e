package com.unicom.wopay.life.ui;

import android.view.View;

/**
 * Click handler for the back button, which only forwards to handleBack.
 */
final class GroupsBackClickListener
	implements android.view.View.OnClickListener
{

	GroupsBackClickListener(GroupsActivity groupsactivity)
	{
		this.groupsactivity = groupsactivity;
	}

	public void onClick(View view)
	{
		groupsactivity.handleBack();
	}

	final GroupsActivity groupsactivity;

}
