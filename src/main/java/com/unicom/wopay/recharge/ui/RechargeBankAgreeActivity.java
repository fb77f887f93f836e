/*
 * Shows the quick-payment agreement page in a WebView. onCreate sets up the WebView through
 * onClose, then loads the "urlHome" extra only when its scheme, host and port match the agreement
 * URL from UrlBuilder; otherwise, and whenever the device is offline, it loads a bundled error
 * page. The back key goes through goBackOrFinish, which moves back in the WebView history or
 * closes the screen. The loading dialog methods and loadErrorPage are package-visible, and the web
 * client, chrome client, click and cancel listener classes are all built with this activity.
 */
package com.unicom.wopay.recharge.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;

public class RechargeBankAgreeActivity extends BaseActivity {
	
	static final String TAG = RechargeBankAgreeActivity.class.getSimpleName();

	String agreeUrl;
	Button backBtn;
	TextView titleTv;
	WebView agreeWebView;
	LoadingDialog loadingDialog = null;

	private void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void onClose() {
		agreeWebView.requestFocus();
		agreeWebView.getSettings().setJavaScriptEnabled(true);
		agreeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		WebSettings webSettings = agreeWebView.getSettings(); // 页面设置
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		agreeWebView.setWebViewClient(new RechargeBankAgreeWebClient(this));
		agreeWebView.setWebChromeClient(new RechargeBankAgreeWebChromeClient(this));
		agreeWebView.addJavascriptInterface(new RechargeBankAgreeHolder(this), "wo");
	}
	
	final void loadErrorPage() {
		agreeWebView.loadUrl("file:///android_asset/webloaderror.html");
	}

	private boolean isAgreementOrigin(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(UrlBuilder.getQuickAgreementUrl(this));
		return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
				&& target.getPort() == base.getPort();
	}

	final void showLoadingDialog() {
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setInverseBackgroundForced(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new RechargeBankAgreeCancelListener(this));
		}
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}
	
	final void goBackOrFinish() {			
		// Finishes on a local file page (the error page) or when there is no history; in other
		// cases it goes back in the WebView history.
		if (agreeWebView.getUrl() != null && agreeWebView.getUrl().startsWith("file")) {
			finish();
		} else if (!agreeWebView.canGoBack()) {
			finish();
		} else {
			agreeWebView.goBack();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag;
		// Only the first back-key press counts, not repeats from holding it, so one hold steps
		// back a single page. Other keys keep their default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			goBackOrFinish();
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_recharge_bank_agree);
		super.onCreate(savedInstanceState);
		
		backBtn = (Button) findViewById(R.id.wopay_recharge_bank_agree_backBtn);
		backBtn.setOnClickListener(new RechargeBankAgreeClickListener(this));
		titleTv = (TextView) findViewById(R.id.titleTv);
		titleTv.setText("");
		
		agreeWebView = (WebView) findViewById(R.id.wopay_recharge_bank_agree_webView);
		onClose();
		// When offline, the error page loads at once and the "urlHome" extra is never read.
		if (!SystemUtils.isNetworkAvailable(this)) {
			loadErrorPage();
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			agreeUrl = getIntent().getStringExtra("urlHome");
			if (isAgreementOrigin(agreeUrl)) {
				agreeWebView.loadUrl(agreeUrl);
			} else {
				loadErrorPage();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		// The WebView is destroyed before super.onDestroy, after the dialog is dismissed.
		agreeWebView.destroy();
		super.onDestroy();
	}	
	
}
