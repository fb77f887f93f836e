/*
 * Shows a web page in a WebView after up to two XML requests. It first makes sure the user's real
 * name and ID number are known, opening a supplementary screen when both are missing, then posts a
 * request that returns an encrypted shop address. The decrypted address is double URL-encoded into
 * a backurl parameter on a home address built from stored paySSO server settings, which are
 * fetched and saved first when none are stored. Failed requests, rejected responses and WebView
 * load errors load a bundled error page instead. The nested WebView client passes page events back
 * to the activity, and pages can re-run the shop request through a JavaScript bridge.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

import java.net.URLEncoder;
import java.util.HashMap;

public class LotteryTXWActivity extends BannerWebViewActivity2 {
    static final String TAG = LotteryTXWActivity.class.getSimpleName();

    UserSession sessionHelper;

    /**
     * realName and idNo come from the stored account or from the supplementary screen, routeUrl
     * from the launching intent, shopUrl from the decrypted server reply, and homeUrl is the final
     * address given to the WebView.
     */
    String realName, idNo, routeUrl, homeUrl, shopUrl;

    Button backButton;
    TextView titleView;
    WebView webView5;


    /**
     * Turns on JavaScript, turns off caching, and fits wide pages to the screen. It installs the
     * page and chrome clients, and exposes the bridge object to page scripts under the name "wo".
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        this.webView5.requestFocus();
        this.webView5.getSettings().setJavaScriptEnabled(true);
        this.webView5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings settings = this.webView5.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.webView5.setWebViewClient(new MyWebViewClient(this));
        this.webView5.setWebChromeClient(new BaseWebChromeClient(this));
        // Lets the page ask the app to reload the shop address
        this.webView5.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void refreshOnAndroid() {
                requestShopUrl();
            }
        }, "wo");
    }

    /**
     * The supplementary screen opens only when both values are empty; if just one of them is
     * missing, the shop request still goes out with the other one blank.
     */
    private void checkUserInfo() {
        AccountInfo aInfo = sessionHelper.getAccountInfo();
        if (aInfo != null) {
            realName = aInfo.getRealName();
            idNo = aInfo.getIdNumber();
        }

        if (TextUtils.isEmpty(realName) && TextUtils.isEmpty(idNo)) {
            Intent intent = new Intent(this, LotterySuppleMentaryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            requestShopUrl();
        }
    }

    /**
     * 加载商城地址
     */

    final void requestShopUrl() {
        // The handler comes from the superclass. Message 1 is sent before the request goes out and
        // message 2 when a response arrives.
        handler.sendEmptyMessage(1);
        String url = UrlBuilder.getAssembleUrl2Alt3Url(this);

        // Needs a non-null stored account. Spaces are stripped from the account name before it
        // goes into the request body.
        String accountName = sessionHelper.getAccountInfo().getAccountName();
        accountName = accountName.replace(" ", "");

        String request = XmlRequestBuilder.buildCpRequest(this, false, sessionHelper.getUserId(), realName,
                accountName, sessionHelper.getSessionId(), routeUrl, idNo);
        XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                new Listener<XmlPullParser>() {

                    @Override
                    public void onResponse(XmlPullParser response) {
                        handler.sendEmptyMessage(2);
                        ResponseResult result = XmlResponseParser.parseFullResults(response);
                        // "00000" and "0" are both treated as success. On success the reply's
                        // reason field carries the shop address in encrypted form.
                        if (result != null && (result.getResultCode().equals("00000")
                                || result.getResultCode().equals("0"))) {
                            shopUrl = result.getReason();
                            shopUrl = CryptoUtils.decrypt(shopUrl);
                            Logger.error(TAG, "shopUrl=" + shopUrl);
                            loadHomeUrl();
                        } else {
                            showErrorPage();
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String state = VolleyErrorHelper.getErrorType(error);
                String errorMsg = ErrorMessages.getErrorMap().get(state);
                Logger.error(TAG, "state:" + state + "===errorMsg:" + errorMsg);

                showErrorPage();
            }
        });

        MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
    }

    /**
     * 加载主页地址
     */
    final void loadHomeUrl() {
        // An empty result means no paySSO settings are stored yet. In that case
        // requestServerConfig fetches them and builds the address itself instead of calling back
        // here, so the two methods cannot loop.
        String homeurl = buildServerUrl();

        if (!TextUtils.isEmpty(homeurl)) {
            try {
                // shopUrl is encoded twice. For example, "a b/c" becomes "a+b%2Fc" after the first
                // pass and "a%2Bb%252Fc" after the second. The session id is inserted as a
                // ";jsessionid=" path parameter before the query.
                homeUrl = homeurl + ";jsessionid=" + sessionHelper.getSessionId() + "?backurl=" + URLEncoder.encode(URLEncoder.encode(shopUrl, "UTF-8"), "UTF-8");
                Logger.error(TAG, "homeUrl=" + homeurl);

                setUrl(homeUrl);
                webView5.loadUrl(homeUrl);
                bindWebView(webView5, TAG);
            } catch (Exception e) {
                e.printStackTrace();
                showErrorPage();
            }
        } else {
            requestServerConfig();
        }

    }

    /**
     * Builds "protocol://host:port" from the stored paySSO settings, or "" if none are stored.
     */
    final String buildServerUrl() {
        String url = "";
        ContentDao dao = new ContentDao(getContentResolver());
        HashMap<String, String> versions = dao.getVersionByModule("paySSO");
        if (versions != null && !versions.isEmpty()) {
            String treaty, ip, port;
            treaty = versions.get("verTreaty");
            ip = versions.get("verServerIP");
            port = versions.get("verServerPort");
            if (!TextUtils.isEmpty(treaty)) {
                url += treaty;
            }
            if (!TextUtils.isEmpty(ip)) {
                url += "://" + ip;
            }
            if (!TextUtils.isEmpty(port)) {
                url += ":" + port;
            }
        }
        return url;
    }

    final void showErrorPage() {
        webView5.loadUrl("file:///android_asset/webloaderror.html");
        bindWebView(webView5, TAG);
    }

    /**
     * The settings rows are saved only when the result code is "0" and rows exist. After that the
     * address is rebuilt from whatever is stored, and if it is still empty the error page is
     * shown.
     */
    private void requestServerConfig() {
        onClose();
        String url = UrlBuilder.getVerSysControlUrl(this);
        String request = XmlRequestBuilder.buildVersionRequest(this);
        XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                new Listener<XmlPullParser>() {

            @Override
            public void onResponse(XmlPullParser response) {
                hideLoading();
                ResponseResult result = XmlResponseParser.parseFullResults(response);
                if (result != null && result.getResultCode().equals("0")) {
                    if (result.getRows() != null && result.getRows().size() > 0) {
                        ContentDao dao = new ContentDao(getContentResolver());
                        dao.saveVersions(result.getRows());
                    }
                }

                String homeurl = buildServerUrl();

                if (!TextUtils.isEmpty(homeurl)) {
                    try {
                        homeUrl = homeurl + ";jsessionid=" + sessionHelper.getSessionId() + "?backurl=" + URLEncoder.encode(URLEncoder.encode(shopUrl, "UTF-8"), "UTF-8");
                        Logger.error(TAG, "homeUrl=" + homeurl);

                        setUrl(homeUrl);
                        webView5.loadUrl(homeUrl);
                        bindWebView(webView5, TAG);
                    } catch (Exception e) {
                        showErrorPage();
                        e.printStackTrace();
                    }
                } else {
                    showErrorPage();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorPage();
            }

        });
        MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.error("llottery", "return txw....................");
        // Runs only for request code 0 from checkUserInfo with result code 100. It expects the
        // returned intent to carry "realName" and "idno" extras, writes them back into the
        // session's account, and then requests the shop address whether or not they are empty.
        if (resultCode == 100 && requestCode == 0) {
            realName = data.getStringExtra("realName");
            idNo = data.getStringExtra("idno");
            AccountInfo aInfo = sessionHelper.getAccountInfo();
            aInfo.setRealName(realName);
            aInfo.setIdNumber(idNo);
            sessionHelper.setAccountInfo(aInfo);

            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNo)) {
                requestShopUrl();
            } else {
                requestShopUrl();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.wopay_life_webview);

        super.onCreate(savedInstanceState);

        sessionHelper = new UserSession(this);

        // The extra is read under the key "rounteUrl", so callers must use that exact spelling.
        // The value is passed into the shop request.
        routeUrl = getIntent().getStringExtra("rounteUrl");
        Logger.error(TAG, "rounteUrl=" + routeUrl);

        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        titleView = (TextView) findViewById(R.id.titleTv);
        titleView.setText(R.string.wopay_life_lotterytxw_title);
        webView5 = (WebView) findViewById(R.id.webView);


        initWebView();

        // With no network, the error page and a toast are shown and no request is sent.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showErrorPage();
            showToast("您尚未连接网络.");
        } else {
            checkUserInfo();
        }
    }

    /**
     * Holds the activity so page events can drive its loading state and error page.
     */
    static class MyWebViewClient extends WebViewClient {

        final LotteryTXWActivity activity;

        MyWebViewClient(LotteryTXWActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.error(TAG, "shouldOverrideUrlLoading");

            // The default result lets the WebView follow links itself rather than passing them to
            // another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.error(TAG, "onPageFinished");
            activity.hideLoading();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.error(TAG, "onPageStarted");
            super.onPageStarted(view, url, favicon);

            activity.onClose();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Logger.error(TAG, "onReceivedError");
            activity.showErrorPage();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Logger.error(TAG, "onReceivedSslError");
            // Any certificate error cancels the load. The page stops and onReceivedError is not
            // called, so the error page is not shown.
            handler.cancel();
        }
    }

    /**
     * Only passes progress updates on to the default behaviour.
     */
    static class BaseWebChromeClient extends WebChromeClient {

        final LotteryTXWActivity activity;

        BaseWebChromeClient(LotteryTXWActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }
}
