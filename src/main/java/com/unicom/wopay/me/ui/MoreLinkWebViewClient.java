/*
 * Web view client that ties MoreLinkWebActivity's loading indicator and error page to page events.
 * It also keeps every followed link inside the same WebView.
 */
package com.unicom.wopay.me.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class MoreLinkWebViewClient extends WebViewClient {

	final MoreLinkWebActivity activity;

	MoreLinkWebViewClient(MoreLinkWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.error(MoreLinkWebActivity.logTag, "onPageFinished");
		// The loading indicator that onPageStarted showed is hidden here when the page completes.
		activity.dismissLoading();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.error(MoreLinkWebActivity.logTag, "onPageStarted");
		super.onPageStarted(view, url, favicon);
		activity.showLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Logger.error(MoreLinkWebActivity.logTag, "onReceivedError");
		// Any load error swaps in the activity's error page before the default handling runs.
		activity.showErrorPage();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Logger.error(MoreLinkWebActivity.logTag, "onReceivedSslError");
		// Any SSL error cancels the load instead of proceeding; no error page is shown for it.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error(MoreLinkWebActivity.logTag, "shouldOverrideUrlLoading");
		// Loading the URL in this view and returning true keeps navigation in this WebView, so the
		// link is not handed to another app.
		view.loadUrl(url);
		return true;
	}

}
