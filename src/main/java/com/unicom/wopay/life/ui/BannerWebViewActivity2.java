/*
 * Hosts a WebView that is attached from outside through bindWebView, shows a non-cancelable
 * loading dialog on demand, and takes over the back key. ProgressHandler posts messages that show
 * or hide that dialog, and onStop and onDestroy also hide it. The back key closes the screen on
 * file pages and on any URL that does not contain UrlBuilder.getSyminiUrl(). On a page that does
 * contain it, a confirmation prompt appears, and confirming reloads the URL given to setUrl
 * instead of closing.
 */
package com.unicom.wopay.life.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;

public class BannerWebViewActivity2 extends BaseActivity {
	private LoadingDialog loadingDialog = null;
	/**
	 * Starts empty so it is never null before bindWebView runs; the dialog's cancel listener uses
	 * it as the tag of the requests to cancel.
	 */
	String initialUrl = "";
	public Handler handler = new ProgressHandler(this);
	WebView webView = null;

	public void showToast(String msg) {
		WindowToast toast = WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim);
		toast.show();
	}

	public void bindWebView(WebView v, String url) {
		this.webView = v;
		this.initialUrl = url;
	}

	String url;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The WebView is removed from mainLayout before it is destroyed, and this relies on
	 * bindWebView having set webView.
	 */
	protected void onDestroy() {
		hideLoading();
		this.mainLayout.removeView(this.webView);
		this.webView.destroy();
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isConsumed = false;
		// first press of the back key
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
			handleBack();
			isConsumed = true;
		} else {
			isConsumed = super.dispatchKeyEvent(event);
		}
		return isConsumed;
	}

	public void onClose() {
		// The dialog is built once and reused. Because setCancelable(false) is set, its cancel
		// listener runs only if the dialog is cancelled from code.
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(this);
			this.loadingDialog.setCancelable(false);
			this.loadingDialog.setInverseBackgroundForced(false);
			this.loadingDialog.setCanceledOnTouchOutside(false);
			this.loadingDialog.setOnCancelListener(new BannerCancelListener2(this));
		}
		this.loadingDialog.show();
	}

	public void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	public void handleBack() {
		// Each test checks getUrl for null first, and a null URL falls through to finish.
		if ((this.webView.getUrl() != null) && (this.webView.getUrl().startsWith("file"))) {
			finish();
		} else if ((this.webView.getUrl() != null) && (this.webView.getUrl().indexOf(UrlBuilder.getSyminiUrl()) != (-1))) {
			// ask before abandoning the current order
			new AlertDialogBuilder(this).setTitle("温馨提示").setMessage("您确定要放弃当前订单吗?")
					.setPositiveButton("确定", new ReloadClickListener(this)).setNegativeButton("取消", new DismissClickListener2(this)).buildDialog().show();
		} else {
			finish();
		}
	}

	public void onStop() {
		hideLoading();
		super.onStop();
	}
}
