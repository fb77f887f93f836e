/*
 * Shows a web form for completing lottery real-name details and returns the entered values to the
 * caller. loadPage builds the form URL from the session's account info.
 * LotterySuppleMentaryWebViewClient watches navigation: on the success address it calls
 * submitResult, and on the error address it calls loadErrorPage. submitResult reads the fields out
 * of the URL, returns them with result code 100 and finishes; the back button and back key call it
 * with an empty string.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 彩票实名信息补全界面
 * 
 */
public class LotterySuppleMentaryActivity extends BannerWebViewActivity2 {
	final static String TAG = LotterySuppleMentaryActivity.class
			.getSimpleName();
	// 返回按钮
	Button backButton;
	// 标题栏
	TextView titleView;
	// WebView控件
	WebView webView4;
	// 用户上下文信息
	UserSession userInfo;

	/**
	 * baseUrl is the form address from UrlBuilder; fullUrl adds the query string and is what
	 * setUrl receives and the WebView loads.
	 */
	String baseUrl, fullUrl;

	/*
	 * 提交补全的资料并关闭界面，由返回按钮、返回键和页面跳转触发。
	 */
	final void submitResult(String url) {
		// Each field is the text between single quotes after its name, matched reluctantly. For
		// example, "...username='a%20b'&idno='12'" gives realName "a b" and idno "12". With ""
		// nothing matches and both extras are empty strings, which is what the back paths return.
		// The result code is 100 in every case.
		String usernameStr = "";
		String idnoStr = "";
		String mobilenoStr = "";
		Pattern p = Pattern.compile("username='(.*?)'.*");
		Matcher m = p.matcher(url);
		if (m.find()) {
			String userStr = m.group(1);
			try {
				userStr = URLDecoder.decode(userStr, "UTF-8");
				usernameStr = userStr;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		p = Pattern.compile("idno='(.*?)'.*");
		m = p.matcher(url);
		if (m.find()) {
			idnoStr = m.group(1);
		}
		p = Pattern.compile("mobileno='(.*?)'.*");
		m = p.matcher(url);
		if (m.find()) {
			mobilenoStr = m.group(1);
		}

		Intent result = new Intent();
		result.putExtra("realName", usernameStr);// 真实姓名
		result.putExtra("idno", idnoStr);// 身份证号
		setResult(100, result);
		finish();
	}

	/*
	 * 初始化webview设置、页面回调以及供js调用的接口
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// JavaScript is enabled so the page can call window.wo.refreshOnAndroid(). That call
		// arrives on a background thread, so loadPage is posted to the UI thread before it touches
		// the WebView.
		webView4.requestFocus();
		webView4.getSettings().setJavaScriptEnabled(true);
		webView4.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		WebSettings mWebSettings = webView4.getSettings();
		mWebSettings.setSupportZoom(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);

		webView4.setWebViewClient(new LotterySuppleMentaryWebViewClient(this));
		webView4.setWebChromeClient(new LotterySuppleMentaryChromeClient(this));
		webView4.addJavascriptInterface(new Object() {
			// 供js调用
			@JavascriptInterface
			public void refreshOnAndroid() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadPage();
					}
				});
			}
		}, "wo");

	}

	/*
	 * 加载补全信息的页面内容
	 */
	final void loadPage() {
		// A null AccountInfo shows the local error page. The real name is URL-encoded twice, so a
		// space becomes "+" and then "%2B". Spaces are stripped from the mobile, so "138 0000"
		// becomes "1380000". Any exception while building or loading, such as one from a null name
		// or mobile, also falls back to the error page.
		AccountInfo acc = userInfo.getAccountInfo();
		if (acc == null) {
			loadErrorPage();
		} else {
			String real = acc.getRealName();
			String idno = acc.getIdNumber();
			baseUrl = UrlBuilder.getRegUpdatePageUrl(this);
			try {
				String mobileno = userInfo.getMobile().replace(" ", "");
				// 加载真实页面内容
				fullUrl = baseUrl
						+ "?loginName="
						+ URLEncoder.encode(
								URLEncoder.encode(real, "UTF-8"),
								"UTF-8")
						+ "&usertype=2" 
						+"&userno=" + userInfo.getUserId() 
						+ "&realname="
						+ URLEncoder.encode(
								URLEncoder.encode(real, "UTF-8"),
								"UTF-8") + "&idno=" + idno + "&mobileno="
						+ mobileno;
			
			Logger.error("llottery", fullUrl);
			setUrl(fullUrl);
			webView4.loadUrl(fullUrl);
			bindWebView(webView4,TAG);
			}catch (Exception e1) {
				e1.printStackTrace();
				loadErrorPage();
			}

		}
	}

	/*
	 * 加载本地错误界面
	 */
	final void loadErrorPage() {
		webView4.loadUrl("file:///android_asset/webloaderror.html");
		bindWebView(webView4,TAG);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is handled here; held-key repeats go to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// 按住返回键
			submitResult("");
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_life_webview);
		super.onCreate(savedInstanceState);
		userInfo = new UserSession(this);

		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回状态码
				submitResult("");
			}
		});
		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setText(R.string.wopay_life_lottery_title);

		webView4 = (WebView) findViewById(R.id.webView);
		initWebView();
		// With no network, the error page and a toast appear instead of the form.
		if (SystemUtils.isNetworkAvailable(this))
			loadPage();
		else {
			loadErrorPage();
			showToast("您尚未连接网络.");
		}
	}

}
