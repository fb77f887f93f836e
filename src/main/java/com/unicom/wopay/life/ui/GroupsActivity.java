/*
 * Shows the group-buying page by assembling an address from two server replies and locally stored
 * version data. onCreate sets up the WebView and, if a network is available, posts the
 * shop-address request; its response listener decrypts the shop URL into shopUrl and calls
 * loadHomeUrl. loadHomeUrl builds the server base from the stored "paySSO" row. If that row gives
 * nothing, requestPublicShopUrl fetches version data and its listener retries the build. Every
 * failure path ends in showLoadError, and the listener classes read and write this activity's
 * fields directly.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import com.android.volley.Request;

/**
 * 团购
 */
public class GroupsActivity extends BannerWebViewActivity2 {

    /**
     * Used as the log tag, as the tag of every queued request and in each bindWebView call,
     * including those made from the listener classes.
     */
    final static String TAG = GroupsActivity.class.getSimpleName();
    Button backButton;
    TextView titleView;
    /**
     * GroupsVersionResponseListener loads into this field directly, so it must be assigned before
     * any request is sent.
     */
    WebView webView3;
    UserSession sessionHelper;

    String routeUrl; // 路由串地址
    String homeUrl; // 最终加载的商城home页地址
    /**
     * Written only by GroupsShopUrlResponseListener after decryption, and read by both home-URL
     * builders, so it must be set before either runs.
     */
    String shopUrl; // 商城首页地址;

    /**
     * 初始化webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView3.requestFocus();
        webView3.getSettings().setJavaScriptEnabled(true);
        // With caching off, every load of the home page is fetched from the network again.
        webView3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webPayDeatilWebSettings = webView3.getSettings();

        webPayDeatilWebSettings.setSupportZoom(true);

        webPayDeatilWebSettings.setUseWideViewPort(true);

        webPayDeatilWebSettings.setLoadWithOverviewMode(true);
        webView3.setWebViewClient(new GroupsWebViewClient(this));
        webView3.setWebChromeClient(new GroupsChromeClient(this));
        // Exposes the GroupsJsBridge object to page scripts under the name "wo"; it can only be
        // reached because JavaScript is enabled above.
        webView3.addJavascriptInterface(new GroupsJsBridge(this), "wo");

    }

    /**
     * 请求 商城地址
     */
    private void requestShopUrl() {
        AccountInfo info = sessionHelper.getAccountInfo();
        // Without account data no request is sent and the local error page is shown instead.
        if (info == null) {
            showLoadError();
            return;
        }

        String account = info.getAccountNo();
        String sessionid = info.getSessionId();
        onClose();
        String url = UrlBuilder.getAssembleUrlPlainUrl(this);
        // Passes the user id, the account number and the mobile number, plus two session ids: one
        // from UserSession and one from the account info.
        String postBody = XmlRequestBuilder.buildLswRequest(GroupsActivity.this, info.getUserId(), account, sessionHelper.getAccountInfo().getMobile(), sessionHelper.getSessionId(), sessionid);
        XmlRequest request = new XmlRequest(GroupsActivity.this, Request.Method.POST, url, postBody, new GroupsShopUrlResponseListener(this),
                new GroupsShopUrlErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);

    }

    /**
     * 拼接并加载商城home页地址
     */
    final void loadHomeUrl() {
        String ip_port = buildServerBaseUrl();
        // An empty base means no usable stored "paySSO" row, so version data is fetched from the
        // server instead.
        if (!TextUtils.isEmpty(ip_port)) {
            try {
                // The shop URL is encoded twice; for example "a b" becomes "a+b" and then "a%2Bb".
                homeUrl = ip_port + ";jsessionid=" + sessionHelper.getSessionId() + "?backurl=" + URLEncoder.encode(URLEncoder.encode(shopUrl, "UTF-8"), "UTF-8");
                Logger.error(TAG, "homeUrl=" + ip_port);
                webView3.loadUrl(homeUrl);
                bindWebView(webView3, TAG);

            } catch (Exception e) {
                e.printStackTrace();
                showLoadError();
            }
        } else {
            requestPublicShopUrl();
        }

    }

    /**
     * 根据paySSO版本信息拼接服务器地址
     */
    final String buildServerBaseUrl() {
        // Reads the locally stored version table, which GroupsVersionResponseListener fills
        // through saveVersions.
        ContentDao dao = new ContentDao(getContentResolver());
        HashMap<String, String> row = dao.getVersionByModule("paySSO");
        String ip_port = "";
        if (row != null && !row.isEmpty()) {
            String type = row.get("verTreaty");
            String ip = row.get("verServerIP");
            String port = row.get("verServerPort");

            ip_port += (!TextUtils.isEmpty(type)) ? type : "";
            ip_port += (!TextUtils.isEmpty(ip)) ? ("://" + ip) : "";
            ip_port += (!TextUtils.isEmpty(port)) ? (":" + port) : "";

        }

        return ip_port;
    }

    /**
     * 加载本地的错误页。
     */
    final void showLoadError() {
        webView3.loadUrl("file:///android_asset/webloaderror.html");
        bindWebView(webView3, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when
        // BannerWebViewActivity2.onCreate runs.
        setContentView(R.layout.wopay_life_webview);
        super.onCreate(savedInstanceState);
        sessionHelper = new UserSession(this);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new GroupsBackClickListener(this));
        titleView = (TextView) findViewById(R.id.titleTv);
        titleView.setText(R.string.wopay_life_groups_title);
        webView3 = (WebView) findViewById(R.id.webView);
        // Must follow the findViewById for webView3, because initWebView dereferences it.
        initWebView();


        // The extra key is spelled "rounteUrl"; the sender must use exactly this key.
        routeUrl = getIntent().getStringExtra("rounteUrl");
        Logger.error(TAG, "rounteUrl=" + routeUrl);

        // With no network, the error page and a toast are shown and no request is queued.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showLoadError();
            showToast("您尚未连接网络.");
        } else {
            requestShopUrl();

        }

    }

    /**
     * Posts a version request; GroupsVersionResponseListener stores the returned rows and rebuilds
     * the server base from them.
     */
    private void requestPublicShopUrl() {
        onClose();
        String postBody = XmlRequestBuilder.buildVersionRequest(this);
        String url = UrlBuilder.getVerSysControlUrl(this);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postBody, new GroupsVersionResponseListener(this),
                new GroupsVersionErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }
}
