package com.unicom.wopay.life.ui;

import android.webkit.JavascriptInterface;

final class GroupsJsBridge
{

	GroupsJsBridge(GroupsActivity groupsactivity)
	{
		activity = groupsactivity;
	}

	@JavascriptInterface
	public void refreshOnAndroid()
	{

	}

	final GroupsActivity activity;

}
