/*
 * Shows an insurance page in a WebView after fetching a shop address from the server with the
 * user's session. onCreate configures the WebView through onClose and then calls requestInsure. A
 * successful reply carries an encoded address, which is decoded into shopUrl and passed to
 * loadHomeUrl. loadHomeUrl joins a locally stored base address with the session id and a back
 * link, and fetches the base configuration through requestBaseConfig first when none is stored. A
 * missing account, a failed reply or an empty base address ends on the bundled error page, and
 * page script can restart the chain through refreshOnAndroid.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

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

import org.xmlpull.v1.XmlPullParser;

import java.net.URLEncoder;
import java.util.HashMap;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Request;

/**
 * @description : 生活特权保险
 */
public class InsureActivity extends BaseActivity {
	static final String TAG = InsureActivity.class.getSimpleName();
	// 标题栏
	Button backButton;
	TextView titleView;
	WebView webView;
	// 网络请求进度对话款
	LoadingDialog progressDialog;
	// 用户登陆管理器
	UserSession loginManager;
	/**
	 * Decoded address from the last successful requestInsure reply; it becomes the backurl
	 * parameter of homeUrl.
	 */
	String shopUrl;
	/**
	 * Full address last loaded by loadHomeUrl or requestBaseConfig. goBack reloads it when an
	 * order is abandoned, and it stays null until one of those methods succeeds.
	 */
	String homeUrl;
	/**
	 * Read from an intent extra in onCreate and sent unchanged in each requestInsure body.
	 */
	String routeUrl;
	/**
	 * 弹出错误提示框
	 * 
	 * @param text
	 */
	private void showToast(String text) {
		WindowToast.makeText(this, text, 4000).setAnimation(R.style.toast_anim)
				.show();
	}

	/**
	 * Prepares the WebView before any page loads: scripts on, cache bypassed so each load goes to
	 * the network, zoom allowed and pages fitted to the screen width.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void onClose() {
		webView.requestFocus();
		// 可用JS
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 放大级
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		// 设置浏览器客户端
		webView.setWebViewClient(new InsureWebViewClient(this));
		// 设置浏览器客户端
		webView.setWebChromeClient(new InsureChromeClient(this));
		// 添加JS回调接口
		webView.addJavascriptInterface(new Object() {
			// Page scripts call this as wo.refreshOnAndroid(). Such calls arrive on a WebView
			// background thread, so the request is posted to the UI thread, where the dialog and
			// WebView may be touched.
			@JavascriptInterface
			public void refreshOnAndroid() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestInsure();
					}
				});
			}
		}, "wo");
	}

	final void requestInsure() {
		AccountInfo mAccountInfo = loginManager.getAccountInfo();
		// Without an account there is nothing to send, so the error page is shown and no dialog
		// opens.
		if (mAccountInfo == null) {
			showErrorPage();
			return;
		}
		// 显示请求进度对话框
		showProgress();
		String phone = mAccountInfo.getMobile();
		String unicomUid = mAccountInfo.getAccountNo();
		String url = UrlBuilder.getAssembleUrl2Alt2Url(this);
		// The body carries user id, phone, pay card number, session id, routeUrl and account
		// number.
		String body = XmlRequestBuilder.buildTbRequest(this,
				loginManager.getUserId(), phone, loginManager.getAccountInfo()
						.getPayCardNo(), loginManager.getSessionId(), routeUrl,
				unicomUid);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, body,
				new com.android.volley.Response.Listener<XmlPullParser>() {

					@Override
					public void onResponse(XmlPullParser response) {
						dismissProgress();
						ResponseResult result = XmlResponseParser
								.parseFullResults(response);
						// Either "00000" or "0" counts as success. A null result or any other code
						// shows the error page instead.
						if (result != null
								&& (result.getResultCode().equals("00000") || result
										.getResultCode().equals("0"))) {
							shopUrl = CryptoUtils.decode(result.getReason());
							Logger.error(TAG, "shopUrl=" + shopUrl);
							loadHomeUrl();
						} else {
							showErrorPage();
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						// The error type only selects a message for the log; the user sees the
						// error page whatever the cause.
						String state = VolleyErrorHelper.getErrorType(error);
						String stateMsg = ErrorMessages.getMessages()
								.get(state);
						Logger.error(TAG, "state:" + state + "===errorMsg:"
								+ stateMsg);
						showErrorPage();
					}
				});
		// The TAG lets the dialog's cancel listener drop these requests together.
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	final void loadHomeUrl() {
		String baseUrl = buildBaseUrl();
		// An empty base address means no configuration is stored yet, so it is fetched and the
		// page is built in that reply instead.
		if (!TextUtils.isEmpty(baseUrl)) {
			try {

				// shopUrl is encoded twice, so "a b/c" becomes "a+b%2Fc" and then "a%2Bb%252Fc".
				// The session id goes in as a path parameter before the query, and an encoding
				// failure falls back to the error page.
				homeUrl = baseUrl
						+ ";jsessionid="
						+ loginManager.getSessionId()
						+ "?backurl="
						+ URLEncoder.encode(
								URLEncoder.encode(shopUrl, "UTF-8"), "UTF-8");
				Logger.error(TAG, "baseUrl=" + baseUrl);
				webView.loadUrl(homeUrl);
			} catch (Exception e) {
				e.printStackTrace();
				showErrorPage();
			}
		} else {
			requestBaseConfig();
		}
	}

	final String buildBaseUrl() {
		String baseUrl = "";
		// 获取本地服务Url
		ContentDao contentDao = new ContentDao(getContentResolver());
		HashMap<String, String> tbMap = contentDao
				.getVersionByModule("paySSO");
		if (tbMap != null && !tbMap.isEmpty()) {
			String treaty = tbMap.get("verTreaty");
			String serverIP = tbMap.get("verServerIP");
			String serverPort = tbMap.get("verServerPort");
			if (!TextUtils.isEmpty(treaty))
				baseUrl += treaty;
			if (!TextUtils.isEmpty(serverIP))
				baseUrl += "://" + serverIP;
			if (!TextUtils.isEmpty(serverPort))
				baseUrl += ":" + serverPort;
		}
		return baseUrl;
	}

	final void showErrorPage() {
		webView.loadUrl("file:///android_asset/webloaderror.html");
	}

	/************************************* 系统网络请求接口 *************************************/
	private void requestBaseConfig() {
		// Fetches version settings, stores any returned rows and then builds the home page once.
		// It never calls itself again, so an empty base address here ends on the error page.
		showProgress();
		String url = UrlBuilder.getVerSysControlUrl(this);
		String body = XmlRequestBuilder.buildVersionRequest(InsureActivity.this);
		XmlRequest req = new XmlRequest(InsureActivity.this, Request.Method.POST, url,
				body, new com.android.volley.Response.Listener<XmlPullParser>() {
					@Override
					public void onResponse(XmlPullParser response) {
						dismissProgress();
						ResponseResult result = XmlResponseParser
								.parseFullResults(response);
						// Rows are saved only for code "0". The stored configuration is read again
						// whatever the outcome, so rows saved earlier can still yield an address.
						if (result != null) {
							// 成功请求
							if (result.getResultCode().equals("0")) {
								if (result.getRows() != null
										&& result.getRows().size() > 0) {
									ContentDao contentDao = new ContentDao(
											getContentResolver());
									contentDao.saveVersions(result.getRows());
								}

							}
						}

						String baseUrl = buildBaseUrl();
						if (!TextUtils.isEmpty(baseUrl)) {
							try {

								homeUrl = baseUrl
										+ ";jsessionid="
										+ loginManager.getSessionId()
										+ "?backurl="
										+ URLEncoder
												.encode(URLEncoder.encode(
														shopUrl, "UTF-8"),
														"UTF-8");
								Logger.error(TAG, "baseUrl=" + baseUrl);
								webView.loadUrl(homeUrl);
							} catch (Exception e) {
								showErrorPage();
								e.printStackTrace();
							}
						} else {
							showErrorPage();
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						showErrorPage();
					}
				});
		MyApplication.getInstance().addToRequestQueue(req, TAG);
	}

	/**
	 * Creates the dialog once and reuses it afterwards. Back key and outside touch cannot cancel
	 * it; if it is cancelled another way, every queued request tagged TAG is dropped too.
	 */
	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setInverseBackgroundForced(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							MyApplication.getInstance()
									.cancelRequestsByTag(TAG);
						}
					});
		}
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * A file: address means the bundled error page is showing, so the screen closes. On a page
	 * under getSyminiUrl the user must confirm before returning to homeUrl. Any other page, or no
	 * page, closes the screen.
	 */
	final void goBack() {
		if (webView.getUrl() != null && webView.getUrl().startsWith("file")) {
			finish();
		} else if (webView.getUrl() != null
				&& webView.getUrl().indexOf(UrlBuilder.getSyminiUrl()) != -1) {
			new AlertDialogBuilder(this).setTitle("温馨提示")
					.setMessage("您确定要放弃当前订单吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							webView.loadUrl(homeUrl);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).buildDialog()
					.show();
		} else {
			finish();
		}
	}

	/************************************* 处理手机键盘退出按键事件 *************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is handled and consumed, so holding the key
		// does not repeat goBack.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/************************************* 调用系统和生命周期方法 *************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);
		loginManager = new UserSession(this);
		// 初始化活动标题
		backButton = (Button) findViewById(R.id.backBtn);
		// 设置离开事件
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		// 标题栏
		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setText(R.string.wopay_life_insure_title);

		webView = (WebView) findViewById(R.id.webView);
		onClose();
		routeUrl = getIntent().getStringExtra("rounteUrl");
		Logger.error(TAG, "rounteUrl=" + routeUrl);
		// Without a network, the error page and a toast are shown and no request is made.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showErrorPage();
			showToast("您尚未连接网络.");
			return;
		} else {
			requestInsure();
		}

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity ends so its window does not outlive it.
		dismissProgress();
		webView.destroy();
		super.onDestroy();
	}

}
