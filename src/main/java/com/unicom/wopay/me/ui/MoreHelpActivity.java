/*
 * Help centre screen that shows web pages in a WebView. On every resume it rebuilds the home URL
 * through UrlBuilder and loads it. The WebViewClient toggles the progress bar around each load,
 * titles the page only when its URL equals homeUrl, shows a bundled error page on load errors and
 * cancels loads that hit SSL errors. Back, from the key or the button, steps through WebView
 * history before finishing, and a JavaScript bridge named "wo" lets the page request the home page
 * again.
 */
package com.unicom.wopay.me.ui;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.UrlBuilder;

/**
 * 菜单-帮助中心
 */
public class MoreHelpActivity extends BaseActivity {

    /**
     * 日志TAG
     */
    static final String logTag = MoreHelpActivity.class.getSimpleName();

    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 标题
     */
    TextView titleView;

    /**
     * 加载HTML页面的WebView
     */
    private WebView webView;

    /**
     * 首页URL
     */
    String homeUrl;

    /**
     * 进度条
     */
    ProgressBar progressBar;


    /**
     * 能后退则后退，否则关闭页面
     */
    final void onClose() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 加载首页
     */
    final void loadHomePage() {
        // homeUrl is reassigned on each call, and onPageStarted compares against this latest value
        // to choose the title.
        homeUrl = UrlBuilder.getHelpDocListUrl(MoreHelpActivity.this);
        Logger.error(logTag, "home is " + homeUrl);
        // Called from onResume, so returning to the screen reloads the home page and leaves
        // whatever page the user had navigated to.
        webView.loadUrl(homeUrl);
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, so help pages are fetched fresh each
        // time.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new BaseWebChromeClient());

        // The anonymous object is exposed to page scripts under the name "wo"; on API 17 and later
        // only its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void refreshOnAndroid() {
                // Bridge methods are called on a WebView background thread, so the reload is
                // posted to the UI thread, where WebView calls must be made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadHomePage();
                    }
                });
            }
        }, "wo");
    }


    /**
     * 关闭按钮单击事件监听器
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClose();
        }
    };

    /**
     * 显示网络错误页面
     */
    final void showErrorPage() {
        // Loads a page bundled in the APK assets, so it displays without network; its URL differs
        // from homeUrl, so the title is cleared.
        webView.loadUrl("file:///android_asset/webloaderror.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_message_webview);
        super.onCreate(savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);
        titleView = (TextView) findViewById(R.id.titleTv);
        webView = (WebView) findViewById(R.id.wopay_message_webView);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        Logger.error(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_BACK == keyCode)) {
            // The back key is consumed even when the press is debounced, so a rapid second press
            // neither navigates nor falls through to the default finish.
            if (!ClickDebounce.isRepeatedClick()) {
                onClose();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Logger.error(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(logTag, "onResume");
        super.onResume();
        loadHomePage();
    }

    @Override
    public void onStart() {
        Logger.error(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(logTag, "onStop");
        super.onStop();
    }

    /**
     * 帮助中心的WebViewClient
     */
    class MyWebViewClient extends WebViewClient {

        /**
         * 页面加载完成后关闭进度条
         *
         * @param view WebView
         * @param url  URL
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.error(MoreHelpActivity.logTag, "onPageFinished");
            // Visibility changes are posted to the view's queue and run on the UI thread after the
            // current callback.
            progressBar.post(new Runnable() {

                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });

            super.onPageFinished(view, url);
        }

        /**
         * 页面开始加载时打开进度条，并按是否为首页设置标题
         *
         * @param view    WebView
         * @param url     URL
         * @param favicon favicon
         */
        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            progressBar.post(new Runnable() {

                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            // homeUrl is set in loadHomePage before loadUrl, so it is non-null here. Example:
            // opening the home page shows "帮助中心", following a link blanks the title, and going
            // back home restores it.
            if (url.equals(homeUrl)) {
                titleView.post(new Runnable() {

                    @Override
                    public void run() {
                        titleView.setText("帮助中心");
                    }
                });
            } else {
                titleView.post(new Runnable() {

                    @Override
                    public void run() {
                        titleView.setText("");
                    }
                });
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 加载地址发生异常时显示错误页面
         *
         * @param view        WebView
         * @param errorCode   errorCode
         * @param description description
         * @param failingUrl  failingUrl
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.error(MoreHelpActivity.logTag, "onReceivedError");
            // The error page then starts loading, and because its URL is not homeUrl the title
            // goes blank.
            showErrorPage();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * SSL证书错误时取消加载
         *
         * @param view    WebView
         * @param handler SslErrorHandler
         * @param error   SslError
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Logger.error(MoreHelpActivity.logTag, "onReceivedSslError");
            // cancel() stops the load instead of proceeding, so a page whose certificate fails is
            // not displayed.
            handler.cancel();
        }

        /**
         * 由WebView自行加载URL
         *
         * @param view WebView
         * @param url  URL
         * @return false
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView navigate by itself, which keeps link targets inside
            // this screen and its back history.
            return false;
        }
    }

    /**
     * 帮助中心的WebChromeClient
     */
    class BaseWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values are not used; the bar is only shown and hidden by MyWebViewClient.
            super.onProgressChanged(view, newProgress);
        }
    }
}
