package com.unicom.wopay.life.ui;

import android.webkit.JavascriptInterface;

final class GroupsActivity$2
{

	GroupsActivity$2(GroupsActivity groupsactivity)
	{
		activity = groupsactivity;
	}

	@JavascriptInterface
	public void refreshOnAndroid()
	{

	}

	final GroupsActivity activity;

}
