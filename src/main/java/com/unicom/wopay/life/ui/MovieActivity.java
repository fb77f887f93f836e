/*
 * Shows a web page in a WebView once the server has supplied its target url. onCreate reads the
 * route url from the intent. If the network is up, requestHomeUrl posts the account details and
 * decrypts the reply into shopUrl. loadHomeUrl then wraps shopUrl in a url built from the stored
 * paySSO settings and the session id. If those settings are missing, requestShopUrl fetches and
 * saves them first. A loading dialog is shown during requests and page loads, and the page can ask
 * for a fresh home url through the "wo" JavaScript object.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class MovieActivity extends BaseActivity
{
	static final String TAG = MovieActivity.class.getSimpleName();
	Button backBtn;
	TextView titleTv;
	WebView webView;
	/**
	 * Created lazily by showLoading and reused afterwards, so it stays null until the first
	 * request or page load.
	 */
	LoadingDialog loadingDialog = null;

	UserSession sessionHelper;
	/**
	 * Taken from the intent extra and sent inside the home-url request.
	 */
	String routeUrl;
	/**
	 * Decrypted from the reason field of a successful home-url reply; later embedded, encoded, as
	 * backurl.
	 */
	String shopUrl;
	/**
	 * Last url built by loadHomeUrl or requestShopUrl; the back-key confirmation reloads it.
	 */
	String homeUrl;
	private void showToast(String text) {
		WindowToast.makeText(this, text, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		// Disabling the cache makes every load go to the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings setting = webView.getSettings();
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Logger.error(TAG, "onPageFinished");
				// Pairs with showLoading in onPageStarted, so the dialog covers exactly the page
				// load.
				hideLoading();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.error(TAG, "onPageStarted");
				super.onPageStarted(view, url, favicon);
				showLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Logger.error(TAG, "onReceivedError");
				showErrorPage();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Logger.error(TAG, "onReceivedSslError");
				// Cancelling the handler stops the load on any certificate error; there is no path
				// that proceeds.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.error(TAG, "shouldOverrideUrlLoading");
				// Every navigation is loaded in this same WebView, and returning true keeps the
				// system from handing the url elsewhere.
				view.loadUrl(url);
				return true;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
			}
		});
		// Lets the loaded page ask the app to request the home url again
		final Object callObj = new Object() {
			@JavascriptInterface
			public void refreshOnAndroid() {
				// JavaScript interface calls arrive off the UI thread, so the request, which
				// touches views and the dialog, is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestHomeUrl();
					}
				});
			}
		};
		webView.addJavascriptInterface(callObj, "wo");
	}

	/**
	 * Needs sessionHelper and routeUrl to be set, so it is only valid after onCreate has assigned
	 * them.
	 */
	final void requestHomeUrl() {
		final AccountInfo account = sessionHelper.getAccountInfo();
		if(account == null) {
			showErrorPage();
			return ;
		}
		showLoading();
		String  AccountId = account.getAccountNo();
		String  AccountNum = account.getMobile();
		// Account type "1" or "2" gives "Y"; any other value, such as "3", gives "N".
		String usertype = account.getAccountType().equals("1")||account.getAccountType().equals("2")?"Y":"N"; 
		String url = UrlBuilder.getAssembleUrl2AltUrl(this);
		String requestBody = XmlRequestBuilder.buildDypRequest(this, sessionHelper.getMobile(), AccountId, sessionHelper.getAccountInfo().getAccountNo(), sessionHelper.getSessionId(),
				routeUrl,AccountNum,AccountId,usertype);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, requestBody, new Listener<XmlPullParser>() {
			@Override
			public void onResponse(XmlPullParser parser) {
				hideLoading();
				ResponseResult res = XmlResponseParser.parseFullResults(parser);
				// Either "00000" or "0" counts as success, and the reason field then carries the
				// encrypted target url.
				if(res!=null&&(res.getResultCode().equals("00000")||res.getResultCode().equals("0"))){
					shopUrl = CryptoUtils.decrypt(res.getReason());
					Logger.error(TAG, "shopUrl="+shopUrl);
					loadHomeUrl();
				}else{
					if (res != null) {
						try {
							// The reason text is turned into gb2312 bytes and those bytes are read
							// as UTF-8 before being shown. A duration of 1 equals
							// Toast.LENGTH_LONG.
							Toast.makeText(MovieActivity.this, 
									(new String(res.getReason().toString().getBytes("gb2312"), "UTF-8")), 1).show();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					showErrorPage();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is mapped to a message key only for the log; the user just sees the
				// error page.
				String state = VolleyErrorHelper.getErrorType(error);
				String errorMsg = ErrorMessages.getMessages().get(state);
				Logger.error(TAG, "state:" + state + "===errorMsg:" + errorMsg);
				showErrorPage();
			}
		});
		// Tagging with TAG lets the loading dialog's cancel listener drop this request.
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	final void loadHomeUrl() {
		String baseUrl = getSsoBaseUrl();
		if (!TextUtils.isEmpty(baseUrl)) {
			try {
				// The shop url is encoded twice before it is passed as backurl
				this.homeUrl = baseUrl + ";jsessionid=" +  
								sessionHelper.getSessionId()
								+ "?backurl=" + URLEncoder.encode(URLEncoder.encode(this.shopUrl, "UTF-8"), "UTF-8");
				webView.loadUrl(homeUrl);
			} catch (Exception e) {
				e.printStackTrace();
				showErrorPage();
			}
		} else {
			// An empty base means no paySSO settings are stored yet, so they are fetched before
			// the url is built.
			requestShopUrl();
		}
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
		// A bundled asset page, so it loads without a network.
		webView.loadUrl("file:///android_asset/webloaderror.html");
	}

	/**
	 * Only reached from loadHomeUrl, which runs after requestHomeUrl has set shopUrl; that value
	 * is reused here.
	 */
	private void requestShopUrl() {
		showLoading();
		String url = UrlBuilder.getVerSysControlUrl(this);
		String requestBody = XmlRequestBuilder.buildVersionRequest(this);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, requestBody, new Listener<XmlPullParser>() {
					@Override
					public void onResponse(XmlPullParser parser) {
						ResponseResult res = null;
						hideLoading();
						res = XmlResponseParser.parseFullResults(parser);
						if (res != null&& res.getResultCode().equals("0")
								&& res.getRows() != null&& res.getRows().size() > 0) {
							// Saving the rows lets the following getSsoBaseUrl call read the new
							// paySSO settings.
							new ContentDao(getContentResolver()).saveVersions(res.getRows());
						}
						final String baseUrl = getSsoBaseUrl();
						if (!TextUtils.isEmpty(baseUrl)) {
							try {
								homeUrl = baseUrl + ";jsessionid=" +  sessionHelper.getSessionId() 
										+ "?backurl=" + URLEncoder.encode(URLEncoder.encode(shopUrl, "UTF-8"), "UTF-8");
								webView.loadUrl(homeUrl);
							} catch (Exception e) {
								showErrorPage();
								e.printStackTrace();
							}
						} else {
							// The settings are still missing even after the fetch, so no url can
							// be built.
							showErrorPage();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showErrorPage();
					}
				});
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Cancelling the dialog dismisses it and cancels every queued request tagged TAG.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setInverseBackgroundForced(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					arg0.dismiss();
					MyApplication.getInstance().cancelRequestsByTag(TAG);
				}
			});
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			 loadingDialog.dismiss();
		}
	}
	
	/**
	 * A local file page, such as the error page, closes the activity at once. A page under the
	 * symini url first asks before leaving the order. Any other page, or a null url, also closes
	 * the activity.
	 */
	private void handleBack() {
		if (webView.getUrl() != null&& webView.getUrl().startsWith("file")) {
			finish();
		}else if(webView.getUrl() != null&& webView.getUrl().indexOf(UrlBuilder.getSyminiUrl()) != -1){
			new AlertDialogBuilder(this)
			.setTitle("温馨提示")
			.setMessage("您确定要放弃当前订单吗?")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Confirming returns to the built home url instead of closing the
							// activity.
							webView.loadUrl(homeUrl);
							dialog.dismiss();
						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					}).buildDialog().show();
		}else{
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key is handled and consumed; key-ups, repeats and
		// other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			handleBack();
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);
		sessionHelper = new UserSession(this);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handleBack();
			}
		});
		titleTv = (TextView) findViewById(R.id.titleTv);
		titleTv.setText("电影票");
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
		// The extra key is spelled "rounteUrl" and must match the sender's key exactly.
		routeUrl = getIntent().getStringExtra("rounteUrl");
		Logger.error(TAG, "rounteUrl="+routeUrl);
		
		// When offline, no request is sent; the error page and a toast are shown instead.
		if(!SystemUtils.isNetworkAvailable(this)){
			showErrorPage();
			showToast("您尚未连接网络.");
		}else{
			requestHomeUrl();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the WebView and activity are torn down, so it does not
		// outlive them.
		hideLoading();
		webView.destroy();
		super.onDestroy();
	}

}
