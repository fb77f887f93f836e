/*
 * Hosts the credit repayment web page. onCreate binds the back button and web view, then
 * configures JavaScript, no-cache loading, zoom and the page clients. It then loads the pay URL
 * built from the intent extras and the session id. Back presses go through handleBack, which asks
 * for confirmation on the action page, returns to CreditPayActivity when there is no history or a
 * marker URL is shown, or otherwise steps back in the web history. The loading dialog is built
 * once and reused.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;

/**
 * 渠道互连至信用卡还款页面
 *
 */
public class CreditPayWebActivity extends Activity {

    /**
     * Also the tag LoadingCancelListener uses to cancel queued requests.
     */
    final static String TAG = CreditPayWebActivity.class.getSimpleName();

    Button backButton;
    WebView webView;

    UserSession sessionManager;
    int titleResId = R.string.credit_payback_web;

    /**
     * Filled by loadPayPage from the credit_payback_url extra.
     */
    String payUrl = null;

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    LoadingDialog loadingDialog = null;

    /**
     * 设置WebView,设置页面加载事件
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.requestFocus();
        // 启用JS
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each page load go to the network instead of reading the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 页面放大与缩小
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        // Wide viewport together with overview mode fits the page's width to the screen on first
        // load.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 设置WebViewClient类
        webView.setWebViewClient(new CreditWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Page scripts can reach the WoJsInterface object under the JavaScript name wo.
        webView.addJavascriptInterface(new WoJsInterface(this), "wo");
    }

    /**
     * 显示页面加载失败时的提示页面
     */
    final void loadErrorPage() {
        // Loaded from the app's assets, so it can show without network.
        webView.loadUrl("file:///android_asset/webloaderror.html");
    }

    /**
     * 显示加载对话框
     */
    final void showLoadingDialog() {
        // Only the first call builds and configures the dialog; later calls just show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // Not cancelable, so the back key and touches outside it leave it open.
            loadingDialog.setCancelable(false);
            loadingDialog.setInverseBackgroundForced(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // 设置加载取消事件
            loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
        }

        loadingDialog.show();
    }

    /**
     * 加载完毕，关闭对话框
     */
    final void dismissLoadingDialog() {
        // A no-op if the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载网页.
     */
    public void loadPayPage() {

        String sessionId = sessionManager.getSessionId();

        payUrl = this.getIntent().getStringExtra("credit_payback_url");
        String p1 = getIntent().getStringExtra("credit_payback_p1");
        String url = payUrl + "?isClient=1&jsessionid=" + sessionId
                + "&reqcharset=UTF-8&param=" + p1;

        Logger.error("0606", payUrl);
        webView.loadUrl(url);
    }

    /**
     * 处理点击返回事件，点击返回时弹出菜单已确认是否放弃对当前订单的操作
     */
    protected void handleBack() {

        // Repeated taps inside the debounce window are ignored.
        if ((ClickDebounce.isRepeatedClick())) {
            return;
        }

        // Checks run in order: the action page asks for confirmation first, then no history or a
        // marker URL leaves for CreditPayActivity, and only otherwise does the web history step
        // back.
        if (webView.getUrl() != null
                && webView.getUrl().indexOf(UrlBuilder.actionPath) != (-1)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("温馨提示")
                    .setMessage("您确定要放弃当前订单吗?")
                    .setPositiveButton("确定", new ConfirmExitListener(this))
                    .setNegativeButton("取消", new DismissDialogListener2(this)).buildDialog()
                    .show();
        } else if (!webView.canGoBack()) {
            // Stops the page and closes the dialog so neither is left running when the activity
            // finishes.
            webView.stopLoading();
            this.dismissLoadingDialog();
            Intent i = new Intent(CreditPayWebActivity.this,
                    CreditPayActivity.class);
            // CLEAR_TOP returns to an existing CreditPayActivity in the task and finishes the
            // activities above it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            this.finish();
        }else if (webView.getUrl().contains("http://WopayCredit/")||webView.getUrl().contains("http://wopaycredit/")){
            webView.stopLoading();
            this.dismissLoadingDialog();
            Intent i = new Intent(CreditPayWebActivity.this,
                    CreditPayActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            this.finish();
        } else {
            webView.goBack();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wopay_life_webview);
        sessionManager = new UserSession(this);
        backButton = (Button) findViewById(R.id.backBtn);
        // Back-button clicks reach handleBack through BackButtonClickListener.
        backButton.setOnClickListener(new BackButtonClickListener(this));
        webView = (WebView) findViewById(R.id.webView);
        // Settings and clients are set before loadPayPage so they apply to the first load.
        initWebView();
        loadPayPage();
    }

}
