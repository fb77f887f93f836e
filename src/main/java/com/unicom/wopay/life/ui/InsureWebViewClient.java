/*
 * Ties the insurance web view's page loading to the activity: a page start shows the progress, a
 * page finish hides it, and a load error shows the activity's error page. Each callback is logged
 * under the activity's tag.
 */
package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

/**
 * 
 * @description : 保险页面加载回调
 */
 class InsureWebViewClient extends WebViewClient {
	final InsureActivity activity;

	InsureWebViewClient(InsureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.error(InsureActivity.TAG, "onPageFinished");
		activity.dismissProgress();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.error(InsureActivity.TAG, "onPageStarted");
		super.onPageStarted(view, url, favicon);
		activity.showProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Logger.error(InsureActivity.TAG, "onReceivedError");
		activity.showErrorPage();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Logger.error(InsureActivity.TAG, "onReceivedSslError");
		// On any certificate error, cancel() stops the load instead of proceeding.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error(InsureActivity.TAG, "shouldOverrideUrlLoading");
		// The default result lets the web view load the URL itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
