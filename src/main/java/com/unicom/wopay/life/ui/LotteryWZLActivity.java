/*
 * Opens a lottery shop page in a WebView, but first makes sure the user's real name and ID number
 * are known. onCreate calls checkIdentity, which either starts a supplementary activity to collect
 * the missing values (they come back through onActivityResult) or calls requestShopUrl directly.
 * That request exchanges the session details for an encoded shop URL, and loadHomeUrl wraps it as
 * the backurl of an SSO address built from the stored "paySSO" module settings. If those settings
 * are absent, requestConfig fetches and stores them first and then builds the same address; a
 * failure at any step loads the bundled error page.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class LotteryWZLActivity extends BannerWebViewActivity2
{
	
	final static String TAG = LotteryWZLActivity.class.getSimpleName();
	UserSession sessionHelper;
	Button backButton;
	TextView titleView;
	WebView webView;
	
	/**
	 * Shared state between the steps: realName and idNo are cached by checkIdentity and
	 * onActivityResult for requestShopUrl, loginUrl is built once in onCreate, shopUrl is set from
	 * the server reply, and homeUrl is the final address the WebView loads.
	 */
	String loginUrl,homeUrl,realName,idNo,shopUrl;
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.requestFocus();
		// 设置参数
		webView.getSettings().setJavaScriptEnabled(true);
		// With caching off, every load fetches the page again; wide viewport plus overview mode
		// scales wide pages to the screen width.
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
				// Any load error, including on the SSO address itself, replaces the content with
				// the bundled error page.
				showErrorPage();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Logger.error(TAG, "onReceivedSslError");
				// Cancelling stops the load on every certificate error; no page with a failed
				// certificate check is shown.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.error(TAG, "shouldOverrideUrlLoading");
				// Returning the default result lets the WebView follow links itself instead of
				// handing them to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		// Page scripts can call window.wo.refreshOnAndroid() to rerun the whole identity check and
		// load sequence.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void refreshOnAndroid() {
				checkIdentity();
			}
		}, "wo");
	}
	
	/**
	 * Routes to the supplementary form when either identity value is missing, otherwise straight
	 * to the shop URL request.
	 */
	final void checkIdentity()
	{
		AccountInfo accountInfo = sessionHelper.getAccountInfo();
		if(accountInfo != null)
		{
			realName = accountInfo.getRealName();
			idNo = accountInfo.getIdNumber();
		}
			
		// If the session has no account info, the fields keep what they already held, so values
		// saved by an earlier onActivityResult still count here.
		if(TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNo))
		{
			Intent intent = new Intent(LotteryWZLActivity.this, LotterySuppleMentaryActivity.class);
			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(intent, 0);
		}else{
			requestShopUrl();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Logger.error("llottery", "return wzl....................");
		// Request code 0 matches the startActivityForResult call in checkIdentity. The values are
		// written back into the session's account info, so the next checkIdentity finds them. If
		// there is no data or either value is empty, nothing further loads.
		if (requestCode == 0 && data != null) 
		{
			realName = data.getStringExtra("realName");
			idNo = data.getStringExtra("idno");
			
			AccountInfo accountInfo = sessionHelper.getAccountInfo();
			accountInfo.setRealName(realName);
			accountInfo.setIdNumber(idNo);
			sessionHelper.setAccountInfo(accountInfo);
			if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNo))
			{
				requestShopUrl();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void requestShopUrl(){
		// Message 1 is paired with message 2, which the success listener sends as soon as a reply
		// arrives.
		this.handler.sendEmptyMessage(1);
		String url = UrlBuilder.getAssembleUrl2Alt3Url(LotteryWZLActivity.this);

		// The account's mobile number serves as the login name in the request body, alongside
		// token, session id, loginUrl and the identity values.
		String loginName = sessionHelper.getAccountInfo().getMobile();
		String identyCode = XmlRequestBuilder.buildCpRequest(this, true, sessionHelper.getAccountInfo().getUserToken(),
				realName, loginName, sessionHelper.getSessionId(), loginUrl, idNo);

		// request
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				identyCode, new Response.Listener<XmlPullParser>() {
					@Override
					public void onResponse(XmlPullParser response) {
						LotteryWZLActivity.this.handler.sendEmptyMessage(2);
						// parse result
						ResponseResult result = XmlResponseParser.parseFullResults(response);
						// Both "00000" and "0" count as success; a null result or any other code
						// loads the error page and leaves shopUrl unchanged.
						if (result == null 
								|| !(result.getResultCode().equals("00000") || result.getResultCode().equals("0"))) {
							showErrorPage();
							return;
						}

						// The reply's reason field carries the shop URL in encoded form; the
						// decoded value becomes the backurl in loadHomeUrl.
						shopUrl = CryptoUtils.decode(result.getReason());
						Logger.error(TAG, "shopUrl="+shopUrl);
						loadHomeUrl();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The error type is mapped to a message only for the log; the user sees
						// the error page.
						String state = VolleyErrorHelper.getErrorType(error);
						String errorMsg = ErrorMessages.getMessages().get(state);
						Logger.error(TAG,"state:" + state + "===errorMsg:" + errorMsg);
						showErrorPage();
					}
				});
		MyApplication.getInstance().addToRequestQueue(request,TAG);
	}
	
	final void loadHomeUrl()
	{
		String baseUrl = getBaseUrl();
		// No stored SSO settings yet, so requestConfig fetches them and builds the address itself
		// once they arrive.
		if(TextUtils.isEmpty(baseUrl))
		{
			requestConfig();
		}else{
			try {
				// shopUrl is encoded twice, so "/" becomes "%2F" and then "%252F"; a URLEncoder
				// failure or a null shopUrl throws and falls through to the error page.
				homeUrl = baseUrl+";jsessionid="+sessionHelper.getSessionId()+"?backurl="+URLEncoder.encode(URLEncoder.encode(shopUrl,"UTF-8"),"UTF-8");
				Logger.error(TAG, "homeUrl="+baseUrl);
				webView.loadUrl(homeUrl);
				bindWebView(webView,TAG);
			} catch (Exception e1) {
				e1.printStackTrace();
				showErrorPage();
			}
		}		
	}
	
	final String getBaseUrl()
	{
		String baseUrl = "";
		ContentDao dao = new ContentDao(getContentResolver());
		HashMap<String, String> values = dao.getVersionByModule("paySSO");
		if(values != null && !values.isEmpty())
		{
			String verTreaty = values.get("verTreaty");
			String verServerIP = values.get("verServerIP");
			String verServerPort = values.get("verServerPort");
			if(!TextUtils.isEmpty(verTreaty))
			{
				baseUrl = baseUrl+verTreaty;
			}
			if(!TextUtils.isEmpty(verServerIP))
			{
				baseUrl = baseUrl+"://"+verServerIP;
			}			
			// The literal text "null" is treated as no port, so the URL ends at the host.
			if(!TextUtils.isEmpty(verServerPort) && !verServerPort.equals("null"))
			{
				baseUrl = baseUrl+":"+verServerPort;
			}
		}
		return baseUrl;
	}
	
	/**
	 * Loads the local error page through the same bindWebView call used for real pages.
	 */
	final void showErrorPage()
	{
		webView.loadUrl("file:///android_asset/webloaderror.html");
		bindWebView(webView,TAG);
	}
	
	private void requestConfig()
	{
		// Fetches the version and server settings, stores them, then builds and loads the same
		// address as loadHomeUrl.
		onClose();
		String url = UrlBuilder.getVerSysControlUrl(this);
		String versionRequest = XmlRequestBuilder.buildVersionRequest(this);

		// request
		XmlRequest couponRequest = new XmlRequest(this, Request.Method.POST, url,
				versionRequest, new Response.Listener<XmlPullParser>() {
					@Override
					public void onResponse(XmlPullParser response) {
						hideLoading();

						// parse result
						ResponseResult result = XmlResponseParser.parseFullResults(response);

						// Rows are saved only on code "0" with at least one row; otherwise any
						// settings already stored are still tried below.
						if (result != null && result.getResultCode().equals("0")
								&& result.getRows() != null
								&& result.getRows().size() > 0) {
							// init content database
							ContentDao dao = new ContentDao(getContentResolver());
							dao.saveVersions(result.getRows());
						}
						String baseUrl = getBaseUrl();
						if(TextUtils.isEmpty(baseUrl))
						{
							showErrorPage();
						}else{
							try
							{
								// Same double-encoded backurl as in loadHomeUrl; unlike there, the
								// address is also passed to setUrl before loading.
								homeUrl = baseUrl+";jsessionid="+sessionHelper.getSessionId()+"?backurl="+URLEncoder.encode(URLEncoder.encode(shopUrl, "UTF-8"),"UTF-8");
								Logger.error(TAG, "homeUrl="+baseUrl);
								setUrl(homeUrl);
								webView.loadUrl(homeUrl);
								bindWebView(webView,TAG);
							}catch(Exception e)
							{
								showErrorPage();
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showErrorPage();
					}
				});
		// add to queue
		MyApplication.getInstance().addToRequestQueue(couponRequest,TAG);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The keyboard stays hidden on entry and the window resizes when it does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);

		sessionHelper = new UserSession(this);

		// The intent extra "rounteUrl" is the route base; when it is absent, getStringExtra
		// returns null and the result reads "null/unicomlogin.htm".
		this.loginUrl = this.getIntent().getStringExtra("rounteUrl")+"/unicomlogin.htm";
		Logger.error(TAG, "rounteUrl="+this.loginUrl);

		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});

		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setText(R.string.wopay_life_lotterywzl_title);

		webView = (WebView) this.findViewById(R.id.webView);
		initWebView();

		// Without a network only the error page is shown and no request is made; with one, the
		// identity check starts the load chain.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showErrorPage();
			showToast("您尚未连接网络.");
		}else{
			checkIdentity();
		}
	}
}
