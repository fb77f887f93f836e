/*
 * Follows navigation in the completion form's WebView and turns it into results. Every page start
 * calls onClose and then checks the address. An address containing regupdatsuccess stops the load
 * and hands the URL to submitResult. One containing regupdaterror stops the load, shows a retry
 * toast and loads the error page. Load errors also show the error page, a finished page hides the
 * loading indicator, and SSL errors cancel the load.
 */
package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class LotterySuppleMentaryWebViewClient extends WebViewClient {
	final LotterySuppleMentaryActivity activity;

	LotterySuppleMentaryWebViewClient(
			LotterySuppleMentaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.error(activity.TAG, "onPageFinished");
		activity.hideLoading();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.error(activity.TAG, "onPageStarted");
		super.onPageStarted(view, url, favicon);
		// Success is detected from the address alone, so the result fields must be in that same
		// URL for submitResult to parse them, as in ".../regupdatsuccess?username='a'&idno='1'".
		activity.onClose();
		// 根据跳转地址判断补全结果
		if (url.contains("regupdatsuccess")) {
			Logger.error("llottery", "submit.....................");
			view.stopLoading();
			activity.submitResult(url);
		} else if (url.contains("regupdaterror")) {
			view.stopLoading();
			activity.showToast("信息补全失败，请重试");
			activity.loadErrorPage();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.error(activity.TAG, "onReceivedError");
		activity.loadErrorPage();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Logger.error(activity.TAG, "onReceivedSslError");
		handler.cancel();// 拒绝无效证书
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error(activity.TAG, "shouldOverrideUrlLoading");
		return super.shouldOverrideUrlLoading(view, url);
	}
}
