/*
 * Object that the groups web page can call from JavaScript, through refreshOnAndroid.
 */
package com.unicom.wopay.life.ui;

import android.webkit.JavascriptInterface;

final class GroupsJsBridge
{

	GroupsJsBridge(GroupsActivity activity)
	{
		this.activity = activity;
	}

	@JavascriptInterface
	public void refreshOnAndroid()
	{

	}

	final GroupsActivity activity;

}
