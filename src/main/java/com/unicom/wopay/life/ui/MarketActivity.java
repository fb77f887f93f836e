/*
 * Opens the market page in a WebView through a single sign-on address. onCreate reads the route
 * URL from the launching intent and, when the network is up, calls requestHomeUrl, which posts a
 * request carrying the user token and that route URL. The first row of a successful reply gives
 * the target page, which is decoded and appended as backurl to the "paySSO" module URL together
 * with the session id. A failure at any step loads the bundled error page, with a toast where the
 * reply gives a reason, and page scripts can rerun the request through the "wo" bridge.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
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

import org.xmlpull.v1.XmlPullParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class MarketActivity extends BannerWebViewActivity2 
{
	
	final static String TAG = MarketActivity.class.getSimpleName();
	UserSession sessionHelper;
	Button backButton;
	TextView titleView;
	WebView webView;
	
	/**
	 * routeUrl comes from the intent and goes into every request body; homeUrl is the decoded
	 * target page and sessionUrl the SSO address actually loaded.
	 */
	String sessionUrl, homeUrl, routeUrl;
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.requestFocus();
		// 设置参数
		webView.getSettings().setJavaScriptEnabled(true);
		// Caching is off, so each load fetches fresh content; wide viewport plus overview mode
		// fits wide pages to the screen.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Logger.error(TAG, "onPageFinished");
				hideLoading();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.error(TAG, "onPageStarted");
				super.onPageStarted(view, url, favicon);
				onClose();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Logger.error(TAG, "onReceivedError");
				// Load errors are only logged here; no error page is swapped in.
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Logger.error(TAG, "onReceivedSslError");
				// Cancelling stops the load on every certificate error.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.error(TAG, "shouldOverrideUrlLoading");
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		// window.wo.refreshOnAndroid() from page scripts reruns requestHomeUrl and reloads the
		// market page.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void refreshOnAndroid() {
				requestHomeUrl();
			}
		}, "wo");
	}
	
	final void loadErrorPage()
	{
		webView.loadUrl("file:///android_asset/webloaderror.html");
		bindWebView(webView,TAG);
	}
	
	final void requestHomeUrl()
	{
		// Message 1 is paired with message 2 sent by the success listener; the error listener
		// calls hideLoading instead.
		this.handler.sendEmptyMessage(1);
		
		String url = UrlBuilder.getAccountDl03Url(this);
		AccountInfo accountInfo = sessionHelper.getAccountInfo();

		String usertoken = accountInfo.getUserToken();
		// These fixed tag and condition values go into the request body unchanged alongside the
		// token and routeUrl.
		String tag = "a=1";
		String condition = "handpayMarket";

		// prepare request body
		String identyCode = XmlRequestBuilder.buildDlRequest03(this,
				usertoken, condition, tag, routeUrl);

		// request
		XmlRequest request03 = new XmlRequest(this, Request.Method.POST, url, identyCode,
				new Response.Listener<XmlPullParser>() {
					@Override
					public void onResponse(XmlPullParser response) {
						MarketActivity.this.handler.sendEmptyMessage(2);

						// parse result
						ResponseResult result = XmlResponseParser
								.parseFullResults(response);
						if (result != null
								&& result.getResultCode().equals("0")) {
							if (result.getRows() != null
									&& result.getRows().size() > 0) {
								HashMap<String, String> row = result.getRows().get(0);

								try
								{
									// A row without the key gives an empty homeUrl, which decodes
									// to "" and is still sent as an empty backurl.
									homeUrl = row.containsKey("201101") ? row.get("201101") : "";
									// Decoding and then encoding once hands backurl on
									// single-encoded: "%2Fshop" decodes to "/shop" and is appended
									// again as "%2Fshop".
									homeUrl = URLDecoder.decode(homeUrl, "UTF-8");
									Logger.error(TAG, "homeUrl="+homeUrl);
									// Here backurl is URL-encoded before it is appended.
									sessionUrl = UrlBuilder.getModuleUrl(MarketActivity.this, "paySSO")+";jsessionid="
											+ sessionHelper.getSessionId()
											+ "?backurl="+URLEncoder.encode(homeUrl, "UTF-8");
									setUrl(sessionUrl);
									webView.loadUrl(sessionUrl);
									bindWebView(webView,TAG);
								}catch(Exception e)
								{
									e.printStackTrace();
									loadErrorPage();
								}								
							} else {
								showToast("服务器未返回数据.");
								loadErrorPage();
							}
						} else {
							// The server's reason is shown when present; otherwise a fixed
							// fallback message is used.
							String message = (result != null && result.getReason() != null && !TextUtils
									.isEmpty(result.getReason())) ? result
									.getReason() : "服务器异常";
							showToast(message);
							loadErrorPage();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Hides the loading view directly, since message 2 is never sent on this
						// path.
						MarketActivity.this.hideLoading();
						String state = VolleyErrorHelper.getErrorType(error);
						String errorMsg = ErrorMessages.getMessages().get(state);
						Logger.error(TAG,"state:" + state + "===errorMsg:" + errorMsg);
						loadErrorPage();
					}
				});

		MyApplication.getInstance().addToRequestQueue(request03,TAG);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);
		
		sessionHelper = new UserSession(this);
		
		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});

		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setText(R.string.wopay_life_market_title);
		
		webView = (WebView) this.findViewById(R.id.webView);
		initWebView();
		
		// Read after the WebView is set up but before the first request, which needs it; a missing
		// extra leaves it null.
		routeUrl = this.getIntent().getStringExtra("rounteUrl");
		Logger.error(TAG, "rounteUrl="+routeUrl);
		// Without a network only the error page and a toast are shown and no request is sent.
		if (!SystemUtils.isNetworkAvailable(MarketActivity.this)) {
			loadErrorPage();
			showToast("您尚未连接网络.");
		}else{
			requestHomeUrl();
		}
	}
}
