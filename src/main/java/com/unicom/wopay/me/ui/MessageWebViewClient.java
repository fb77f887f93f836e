package com.unicom.wopay.me.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class MessageWebViewClient extends WebViewClient {

	final MessageWebActivity activity;
	
	MessageWebViewClient(final MessageWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.error(MessageWebActivity.TAG, "onPageFinished");
		activity.dismissLoadingDialog();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.error(MessageWebActivity.TAG, "onPageStarted");
		super.onPageStarted(view, url, favicon);
		activity.showLoadingDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.error(MessageWebActivity.TAG, "onReceivedError");
		// The activity's error page is loaded before the default WebViewClient handling runs.
		activity.loadErrorPage();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Logger.error(MessageWebActivity.TAG, "onReceivedSslError");
		// Pages with invalid certificates are not loaded
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error(MessageWebActivity.TAG, "shouldOverrideUrlLoading");
		if( url.contains("upclient://")){
			activity.parseUrlParams(url);
			activity.jumpToModule();
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
