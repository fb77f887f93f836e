/*
 * Shows the page whose URL arrives in the "rounteUrl" intent extra, inside a WebView set up for
 * JavaScript, zoom and fit-to-width layout. Helper classes call back into this activity.
 * MyWebViewClient swaps in the local error page on load failures, JsBridge reloads the page when
 * page script asks, and BackClickListener routes the back button. With no network at start, the
 * error page and a toast are shown instead.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;

public class AgentsRechargeActivity extends BannerWebViewActivity2 {
    final static String TAG = AgentsRechargeActivity.class.getSimpleName();
    String url2;
    Button backButton;
    TextView titleView;
    WebView webView;

    /**
     * Must run before any loadUrl so the settings and clients apply to the first page. Page script
     * reaches JsBridge under the name "wo".
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存将被忽略，仅从网络加载资源

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new BaseWebChromeClient(this));
        webView.addJavascriptInterface(new JsBridge(this), "wo");

    }

    final void loadPage() {
        setUrl(url2);
        webView.loadUrl(url2);
        bindWebView(webView, TAG);
    }

    final void loadErrorPage() {
        webView.loadUrl("file:///android_asset/webloaderror.html");
        bindWebView(webView, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // this content view in place.
        setContentView(R.layout.wopay_life_webview);
        super.onCreate(savedInstanceState);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.titleTv);
        titleView.setText(R.string.wopay_life_agentsrecharge_title);

        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        url2 = getIntent().getStringExtra("rounteUrl");
        Logger.error(TAG, "rounteUrl=" + url2);
        if (!SystemUtils.isNetworkAvailable(this)) {
            loadErrorPage();
            showToast("您尚未连接网络.");
        } else {
            loadPage();
        }
    }
}
