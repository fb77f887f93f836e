/*
 * Shows a web page in a WebView after asking the server which payment page to open. onCreate sets
 * up the title, back button and WebView, reads routeUrl from the intent, and then either shows the
 * bundled error page when offline or calls requestPayUrl. requestPayUrl posts an XML request built
 * from the user id and routeUrl. On success it decodes homeUrl from the first result row, builds
 * payUrl from the session id and an encoded back URL, and loads it. Every failure path ends in
 * showErrorPage. Page script can call wo.refreshOnAndroid() to run the request again, so
 * initWebView must run before the first load.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class QbiActivity extends BannerWebViewActivity2 {

    /**
     * Used as the prefix for log lines and as the Volley request tag, so this screen's requests
     * share one tag.
     */
    final static String logTag;

    static {
        logTag = QbiActivity.class.getSimpleName();
    }

    Button backButton;

    TextView titleView;

    WebView webView9;

    /**
     * routeUrl comes from the intent and goes into the request body; homeUrl and payUrl are only
     * set after a successful response.
     */
    String routeUrl, homeUrl, payUrl;

    UserSession userSession;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        this.webView9.requestFocus();
        this.webView9.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load come from the network, so the pay page always sees the
        // current session id.
        this.webView9.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持缩放
        final WebSettings settings = this.webView9.getSettings();
        settings.setSupportZoom(true); // 设置支持缩放
        // Together with overview mode, the wide viewport lets a desktop-width page shrink to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView9.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.error(logTag, "onPageFinished");
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.error(logTag, "onPageStarted");
                super.onPageStarted(view, url, favicon);
                onClose();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Logger.error(logTag, "onReceivedError");
                // Any load failure replaces the content with the local error page, which fires
                // onPageStarted again for that asset.
                showErrorPage();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                Logger.error(logTag, "onReceivedSslError");
                // Cancelling stops the load on any certificate error rather than continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.error(logTag, "shouldOverrideUrlLoading");
                // Returning the default result lets the WebView load the link itself, so
                // navigation stays inside this view.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        this.webView9.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        // 设置javascript接口
        webView9.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void refreshOnAndroid() {
                requestPayUrl();
            }
        }, "wo");
    }

    /**
     * Loads the packaged error asset and then binds the view through the inherited bindWebView
     * with this screen's tag.
     */
    final void showErrorPage() {
        webView9.loadUrl("file:///android_asset/webloaderror.html");
        this.bindWebView(webView9, logTag);
    }

    final void requestPayUrl() {
        // Message 1 goes to the inherited handler before the request; onResponse sends message 2,
        // while onErrorResponse calls hideLoading instead.
        handler.sendEmptyMessage(1);
        String url = UrlBuilder.getAccountDl03Url(this);
        Logger.error("qb", "phone=================" + this.userSession.getAccountInfo().getMobile());

        // The body carries the user id, the literal "qb", "a=1" and routeUrl as given.
        String postBody = XmlRequestBuilder.buildDlRequest03(this, this.userSession.getAccountInfo().getUserId(), "qb", "a=1", this.routeUrl);

        XmlRequest req = new XmlRequest(this, Request.Method.POST, url, postBody,
                new Listener<XmlPullParser>() {

                    @Override
                    public void onResponse(XmlPullParser response) {
                        handler.sendEmptyMessage(2);
                        // 解析返回结果
                        ResponseResult result = XmlResponseParser.parseFullResults(response);
                        // 如果解析出错
                        if (result == null || !result.getResultCode().equals("0")) {
                            String errmsg = "服务器异常";
                            if (result != null && !TextUtils.isEmpty(result.getReason())) {
                                errmsg = result.getReason();
                            }
                            showToast(errmsg);
                            showErrorPage();
                            return;
                        }
                        // 如果没有请求到数据
                        List<?> rows = result.getRows();
                        if (rows == null || rows.size() <= 0) {
                            showToast("服务器未返回数据.");
                            showErrorPage();
                            return;
                        }
                        // Only the first row is used; any further rows are ignored.
                        HashMap<String, String> row = (HashMap<String, String>) rows.get(0);
                        try {
                            // A missing key decodes to an empty homeUrl. A malformed percent
                            // sequence throws, and the catch below then shows the error page.
                            homeUrl = URLDecoder.decode(row.containsKey("201101") ? row.get("201101") : "", "UTF-8");
                            Logger.error(logTag, "homeUrl=" + homeUrl);
                            payUrl = UrlBuilder.getModuleUrl(QbiActivity.this, "paySSO") + ";jsessionid=" + userSession.getSessionId() + "?backurl=" + URLEncoder.encode(homeUrl, "UTF-8");
                            setUrl(payUrl);
                            webView9.loadUrl(payUrl);
                            bindWebView(webView9, logTag);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorPage();
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // The mapped message is only logged; the user just sees the error page.
                String state = VolleyErrorHelper.getErrorType(error);
                String errorMsg = ErrorMessages.getErrorMap().get(state);
                Logger.error(logTag, "state:" + state + "===errorMsg:" + errorMsg);
                showErrorPage();
            }

        });

        // Queued under logTag, so the requests can be cancelled by that tag.
        MyApplication.getInstance().addToRequestQueue(req, logTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set first, so every findViewById below resolves against it.
        this.setContentView(R.layout.wopay_life_webview);
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);

        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is closed before handleBack runs, so it does not stay open over the
                // previous screen.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
                handleBack();
            }
        });

        titleView = (TextView) findViewById(R.id.titleTv);
        titleView.setText(R.string.wopay_life_qbi_title);

        webView9 = (WebView) findViewById(R.id.webView);
        initWebView();

        // The extra is read under the key spelled "rounteUrl"; if it is absent, routeUrl stays
        // null.
        this.routeUrl = getIntent().getStringExtra("rounteUrl");
        Logger.error(logTag, "rounteUrl=" + this.routeUrl);
        // When offline, no request is made; the error page and a toast are shown instead.
        if (!SystemUtils.isNetworkAvailable(QbiActivity.this)) {
            showErrorPage();
            showToast("您尚未连接网络.");
        } else {
            requestPayUrl();
        }

    }

}
