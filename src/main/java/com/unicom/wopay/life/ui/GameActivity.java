/*
 * Opens the game module in a WebView by first asking the server for the game's home address and
 * then loading it through a single-sign-on URL. onCreate reads the page address from the rounteUrl
 * extra, sets up webView2 with initWebView and, when online, calls loadGame; offline it shows the
 * error page. loadGame posts a service request; on success it decodes the home URL from the first
 * result row, wraps it in the paySSO module URL with the session id and loads that, and any
 * failure falls back to showErrorPage. handler2 carries the onClose and hideLoading calls onto the
 * main thread, and page JavaScript can restart the whole sequence through
 * window.wo.refreshOnAndroid.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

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

import org.xmlpull.v1.XmlPullParser;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Request;

/**
 * 我玩游戏首页
 */
public class GameActivity extends BannerWebViewActivity2 {
    // 统一使用类名
    final static String TAG = GameActivity.class.getSimpleName();
    Button backButton;
    TextView titleView;
    WebView webView2;
    String url;
    String homeUrl;
    String ssoUrl;
    UserSession userInfo;
    /**
     * Created with the activity on the main thread, so its messages run there: what 1 calls
     * onClose, what 2 calls hideLoading. loadGame posts through it because it can also be reached
     * from the JavaScript bridge, whose calls do not arrive on the main thread.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onClose();
            } else if (msg.what == 2) {
                hideLoading();
            }
        }

    };

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webView2.requestFocus();
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebSettings settings = webView2.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView2.setWebViewClient(new GameWebViewClient(this));
        webView2.setWebChromeClient(new GameWebChromeClient(this));
        // Scripts call window.wo.refreshOnAndroid() to rerun loadGame; only the annotated method
        // is exposed to them.
        webView2.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public void refreshOnAndroid() {
                loadGame();
            }
        }, "wo");
    }

    final void showErrorPage() {
        webView2.loadUrl("file:///android_asset/webloaderror.html");
        bindWebView(webView2, TAG);
    }

    final void loadGame() {
        handler2.sendEmptyMessage(1);
        String url2 = UrlBuilder.getAccountDl03Url(this);
        String secc = userInfo.getAccountInfo().getSecc();
        String servicecode = "gamerecharge";
        // The route URL from the intent goes in as the last argument, with gamerecharge as the
        // service code and an empty fourth argument.
        String body = XmlRequestBuilder.buildServiceBody(this, secc, servicecode, "", url);
        XmlRequest mXmlRequest2 = new XmlRequest(this, Request.Method.POST, url2, body,
                new com.android.volley.Response.Listener<XmlPullParser>() {
                    @Override
                    public void onResponse(XmlPullParser response) {
                        // Sent before any parsing, so loading ends on every response, failed or
                        // not.
                        handler2.sendEmptyMessage(2);
                        ResponseResult results = XmlResponseParser.parseFullResults(response);
                        // Success needs a non-null result with code exactly 0; otherwise the
                        // server's reason is shown if it gave one, else a generic server-error
                        // text, and the error page replaces the content.
                        if (results == null || !results.getResultCode().equals("0")) {
                            String errMessage = "";
                            if (results != null && !TextUtils.isEmpty(results.getReason())) {
                                errMessage = results.getReason();
                            } else {
                                errMessage = "服务器异常";
                            }
                            showToast(errMessage);
                            showErrorPage();
                            return;
                        }
                        if (results.getRows() != null && results.getRows().size() > 0) {
                            HashMap<String, String> map2 = results.getRows()
                                    .get(0);
                            try {
                                String home = "";
                                // A missing 201101 entry leaves home empty, which then yields an
                                // SSO URL with an empty backurl.
                                if (map2.containsKey("201101")) {
                                    home = map2.get("201101");
                                }
                                home = URLDecoder.decode(home,"UTF-8");
                                Logger.error(TAG, "homeUrl="+home);
                                homeUrl =home;
                                ssoUrl = UrlBuilder.getModuleUrl(GameActivity.this, "paySSO")
                                        + ";jsessionid=" + userInfo.getSessionId() + "?backurl="
                                        + URLEncoder.encode(homeUrl,"UTF-8");
                                setUrl(ssoUrl);
                                webView2.loadUrl(ssoUrl);
                                bindWebView(webView2, TAG);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorPage();
                            }
                        } else {
                            showToast("服务器未返回数据.");
                            showErrorPage();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // The mapped error text is only logged; the user sees the error page and
                        // no toast.
                        hideLoading();
                        String state = VolleyErrorHelper.getErrorType(error);
                        String errorMsg = ErrorMessages.getErrorMap().get(state);
                        Logger.error(TAG, "state:" + state + "===" + "errorMsg:" + errorMsg);
                        showErrorPage();
                    }
                });
        MyApplication.getInstance().addToRequestQueue(mXmlRequest2, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_life_webview);
        super.onCreate(savedInstanceState);
        userInfo = new UserSession(this);
        backButton = (Button) this.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the soft keyboard from the focused view before handleBack runs.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                handleBack();
            }
        });

        titleView = (TextView) this.findViewById(R.id.titleTv);
        titleView.setText(R.string.wopay_life_game_title);

        webView2 = (WebView) findViewById(R.id.webView);
        initWebView();
        // Reads the extra that BannerWebViewActivity.routeToModule writes under this same
        // spelling; it can be null and is passed on to the request as it is.
        url = getIntent().getStringExtra("rounteUrl");
        Logger.error(TAG, "rounteUrl=" + url);
        if (!SystemUtils.isNetworkAvailable(this)) {
            showErrorPage();
            showToast("您尚未连接网络.");
        } else {
            loadGame();
        }
    }
}
