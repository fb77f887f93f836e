/*
 * Shows a payment page in a WebView, using a BannerWebViewActivity2 subclass. Its WebView client,
 * chrome client, JavaScript bridge, back-button listener and request listeners are separate
 * classes that each take this activity. onCreate appends pname, isClient and session parameters to
 * the intent's route url. It then wraps that url as the backurl of a url built from the stored
 * paySSO settings, hands the result to the superclass through setUrl and bindWebView, and loads
 * it. If no settings are stored, loadPayPage posts a version request whose listeners take over.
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

public class PayWaterActivity extends BannerWebViewActivity2 {
	
	final static String TAG = PayWaterActivity.class.getSimpleName();

	Button backBtn;
	TextView titleTv;
	WebView webView;
	UserSession sessionHelper;
	String routeUrl;
	String homeUrl;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.requestFocus();		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings setting = webView.getSettings();
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new PayWaterWebViewClient(this));
		webView.setWebChromeClient(new PayWaterChromeClient(this));

		// The bridge is exposed to page scripts as the object "wo".
		webView.addJavascriptInterface(new PayWaterJsBridge(this), "wo");

	}

	// Builds scheme://host:port from the stored paySSO settings
	final String getSsoBaseUrl() {
		String baseUrl = "";
		ContentDao contentResolver = new ContentDao(getContentResolver());
		HashMap<String, String> map = contentResolver
				.getVersionByModule("paySSO");
		if (map != null && !map.isEmpty()) {
			String verTreaty = map.get("verTreaty");
			String verServerIP = map.get("verServerIP");
			String verServerPort = map.get("verServerPort");
			if (!TextUtils.isEmpty(verTreaty)) {
				baseUrl += verTreaty;
			}
			if (!TextUtils.isEmpty(verServerIP)) {
				baseUrl += "://" + verServerIP;
			}
			if (!TextUtils.isEmpty(verServerPort)) {
				baseUrl += ":" + verServerPort;
			}
		}
		return baseUrl;
	}

	final void showErrorPage() {
		webView.loadUrl("file:///android_asset/webloaderror.html");
		// The error page is bound to the superclass the same way as a successful load.
		bindWebView(webView, TAG);
	}

	final void loadPayPage() {
			// onClose runs before the version request is queued; the reply is handled in
			// PayWaterResponseListener and PayWaterErrorListener.
			onClose();
			String url = UrlBuilder.getVerSysControlUrl(this);
			String requestBody = XmlRequestBuilder.buildVersionRequest(this);
			XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
					requestBody, new PayWaterResponseListener(PayWaterActivity.this),
					new PayWaterErrorListener(PayWaterActivity.this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);
		sessionHelper = new UserSession(this);

		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new PayWaterClickListener(PayWaterActivity.this));
		titleTv = (TextView) findViewById(R.id.titleTv);
		titleTv.setText(R.string.wopay_life_paywater_title);

		webView = (WebView) findViewById(R.id.webView);

		initWebView();

		routeUrl = getIntent().getStringExtra("rounteUrl");
		Logger.error(TAG, "rounteUrl=" + routeUrl);

		if (!SystemUtils.isNetworkAvailable(this)) {
			showErrorPage();
			showToast("您尚未连接网络.");
		} else {
			if(!TextUtils.isEmpty(routeUrl)) {
				// Example: route r?x=1 with session S becomes
				// r?x=1&pname=water&isClient=1&jsessionid=S.
				routeUrl += "&pname=water&isClient=1&jsessionid=" + sessionHelper.getSessionId();
			}
			final String baseUrl = getSsoBaseUrl();
			if (!TextUtils.isEmpty(baseUrl)) {
				try {
					homeUrl = baseUrl + ";jsessionid=" +  sessionHelper.getSessionId() 
							+ "?backurl=" + URLEncoder.encode(routeUrl, "UTF-8");
					// The superclass records the url before the WebView starts loading it.
					super.setUrl(homeUrl);
					webView.loadUrl(homeUrl);
					bindWebView(webView, TAG);
				} catch (Exception e) {
					showErrorPage();
					e.printStackTrace();
				}
			} else {
				// An empty base means no paySSO settings are stored, so they are requested
				// instead.
				loadPayPage();
			}
		}
	}

}
