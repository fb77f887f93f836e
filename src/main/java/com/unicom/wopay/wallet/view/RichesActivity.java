/*
 * Shows the web page named by the "url" extra in a WebView, with a script bridge and a loading
 * dialog. onCreate reads the URL and configures the WebView in onClose, which sets it up rather
 * than closing anything. It then loads either the URL or a bundled error page, depending on
 * whether the network is up. goToWallet, loadErrorPage, showLoading and hideLoading are
 * package-visible, so other classes in this package can call them. Back key presses close the page
 * directly.
 */
package com.unicom.wopay.wallet.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;

public class RichesActivity extends BaseActivity {
    static final String TAG = RichesActivity.class.getSimpleName();

    WebView webView;
    UserSession userSession;
    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the extra is absent.
     */
    String url = "";

    LoadingDialog loadingDialog = null;

    private void showToast(String msg) {
        WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Turns on JavaScript, turns off the cache, and enables zoom and wide-viewport fit. It also
     * installs the page and chrome clients. onCreate calls it before any loadUrl, so these
     * settings apply to the first page loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void onClose() {
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new RichesWebViewClient(this));
        webView.setWebChromeClient(new RichesChromeClient(this));
        // Page scripts can reach a RichesActivityHolder through the global name "wo".
        webView.addJavascriptInterface(new RichesActivityHolder(this), "wo");
    }

    /**
     * Reuses the incoming intent with its extras, pointed at WalletMainActivity. This page is not
     * finished, so it stays on the back stack.
     */
    final void goToWallet() {
        Intent intent = getIntent();
        intent.setClass(this, WalletMainActivity.class);
        startActivity(intent);
    }

    final void loadErrorPage() {
        webView.loadUrl("file:///android_asset/webloaderror.html");
    }

    final void showLoading() {
        // The dialog is created once. Because it is not cancelable, the back key and outside
        // touches do not dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setInverseBackgroundForced(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new RichesCancelListener(this));
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void closePage() {
        finish();
    }

    //监听返回键，按返回键直接退出页面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press closes the page. Key repeats and the matching
        // up event go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            closePage();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_money_riches);
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);

        url = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webView);
        onClose();

        // When offline, the local error asset is shown with a toast. When online, the requested
        // URL is loaded.
        if (!SystemUtils.isNetworkAvailable(this)) {
            loadErrorPage();
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is destroyed so it does not outlive
        // its window.
        hideLoading();
        super.onDestroy();
    }

}
