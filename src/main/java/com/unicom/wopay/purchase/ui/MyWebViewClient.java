/*
 * Links the goods-detail WebView's page lifecycle to PurchaseGoodsDetailActivity: a page start
 * shows its wait dialog, a page finish dismisses it, and a load error swaps in the bundled error
 * page. Each callback logs its own name before acting.
 */
package com.unicom.wopay.purchase.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class MyWebViewClient extends WebViewClient {

	final PurchaseGoodsDetailActivity activity;

	MyWebViewClient(PurchaseGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error(PurchaseGoodsDetailActivity.TAG, "shouldOverrideUrlLoading");
		// Loading the URL here and returning true keeps every followed link inside this WebView
		// rather than leaving it to the system.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Logger.error(PurchaseGoodsDetailActivity.TAG, "onReceivedSslError");
		// Cancelling refuses the page whenever the certificate check fails, instead of proceeding
		// with it.
		handler.cancel();
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.error(PurchaseGoodsDetailActivity.TAG, "onPageStarted");
		activity.showWaitDialog();
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.error(PurchaseGoodsDetailActivity.TAG, "onPageFinished");
		activity.dismissWaitDialog();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.error(PurchaseGoodsDetailActivity.TAG, "onReceivedError");
		activity.showErrorPage();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
