/*
 * Chrome client for the group-buying WebView; progress changes are passed straight to the default
 * WebChromeClient behaviour.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GroupsChromeClient extends WebChromeClient
{

	GroupsChromeClient(GroupsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onProgressChanged(WebView webView, int newProgress)
	{
		super.onProgressChanged(webView, newProgress);
	}

	final GroupsActivity activity;

}
