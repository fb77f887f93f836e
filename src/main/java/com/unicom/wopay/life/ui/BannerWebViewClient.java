package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class BannerWebViewClient extends WebViewClient {
	final BannerWebViewActivity activity;

	BannerWebViewClient(BannerWebViewActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		Logger.debug(BannerWebViewActivity.TAG, "onPageFinished");
		this.activity.dismissProgressDialog();
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug(BannerWebViewActivity.TAG, "onPageStarted");
		super.onPageStarted(view, url, favicon);
		// The dialog stays up until onPageFinished dismisses it.
		this.activity.showProgressDialog();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.debug(BannerWebViewActivity.TAG, "onReceivedError");
		this.activity.showErrorPage();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		Logger.debug(BannerWebViewActivity.TAG, "onReceivedSslError");
		// Cancelling stops the load instead of going ahead past the certificate error.
		handler.cancel();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug(BannerWebViewActivity.TAG, "shouldOverrideUrlLoading");
		boolean r = false;
		// upclient:// links are handled by the app instead of the WebView
		if (url.contains("upclient://")) {
			this.activity.parseRoute(url);
			this.activity.routeToModule();
			// Returning true stops the WebView from loading the URL itself; every other URL
			// returns false and loads as usual.
			r = true;
		}
		return r;
	}
}
