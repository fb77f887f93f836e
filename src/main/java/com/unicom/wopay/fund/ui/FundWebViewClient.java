/*
 * Records failed loads and watches for the return-to-app link in FundWebActivity's WebView. Each
 * failure is added to the activity's loadFailedUrls, which the page's refreshOnAndroid call later
 * retries, and the view switches to the bundled error page.
 */
package com.unicom.wopay.fund.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;

public class FundWebViewClient extends WebViewClient{
	final FundWebActivity activity;

	public FundWebViewClient(FundWebActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

	@Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
		view.stopLoading();
		// The duplicate check keeps each failing URL once, at the position of its first failure.
		if (!activity.loadFailedUrls.contains(failingUrl)) {
			activity.loadFailedUrls.add(failingUrl);
		}
		activity.webView.loadUrl("file:///android_asset/webloaderror.html");
    }
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels the load instead of going on to the page.
		handler.cancel();
	}

	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error("fund jump", "url is "+url);
		// A URL containing the returnapp address closes the activity, first starting the class
		// named in MyApplication.userId when that is set.
		if (url.contains("http://localhost/returnapp")) {
			activity.webView.stopLoading();
			if (MyApplication.userId != null && !"".equals(MyApplication.userId)) {
				Intent i = new Intent();
				i.setClassName(activity, MyApplication.userId);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);
			}
			activity.finish();
		}
		// Returning false leaves every URL, including the returnapp one, for the WebView itself to
		// load.
		return false;
	}
}
