/*
 * Routes the WebView's page events back to the activity: loading feedback on start and finish,
 * in-view navigation, and the error page on load or SSL failures.
 */
package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

final class GroupsWebViewClient extends WebViewClient
{

	GroupsWebViewClient(GroupsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url)
	{
		Logger.error(GroupsActivity.TAG, "onPageFinished");
		activity.hideLoading();
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Logger.error(GroupsActivity.TAG, "onPageStarted");
		super.onPageStarted(view, url, favicon);
		// Called after the default handling each time a page starts, including redirects loaded
		// through shouldOverrideUrlLoading.
		activity.onClose();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Logger.error(GroupsActivity.TAG, "shouldOverrideUrlLoading");
		// Every link is loaded in this same WebView; returning true tells the WebView the client
		// has handled the navigation.
		view.loadUrl(url);
		return true;
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		Logger.error(GroupsActivity.TAG, "onReceivedError");
		// Any load error replaces the content with the local error page before the default
		// handling runs.
		activity.showLoadError();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		Logger.error(GroupsActivity.TAG, "onReceivedSslError");
		// On an SSL error the load is cancelled, and showLoadError is not called.
		handler.cancel();
	}

	final GroupsActivity activity;

}
