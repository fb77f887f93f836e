/*
 * Sends a tap on the back button to the activity's handleBack.
 */
package com.unicom.wopay.life.ui;

import android.view.View;

final class GroupsBackClickListener
	implements android.view.View.OnClickListener
{

	GroupsBackClickListener(GroupsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.handleBack();
	}

	final GroupsActivity activity;

}
