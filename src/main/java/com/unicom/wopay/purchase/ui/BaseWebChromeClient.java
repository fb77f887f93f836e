/*
 * Chrome client for the goods-detail WebView: it keeps a reference to the owning activity and
 * hands progress updates unchanged to WebChromeClient's default handling.
 */
package com.unicom.wopay.purchase.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BaseWebChromeClient extends WebChromeClient {

	final PurchaseGoodsDetailActivity activity;

	BaseWebChromeClient(PurchaseGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
