/*
 * Shows one pushed message in a WebView and turns deep-link style strings into jumps to native
 * screens. onCreate reads a serialized TS02Bean from the launching intent. If the user is not
 * logged in, it parks the bean on MyApplication and opens WelcomeActivity instead, leaving the
 * WebView unset. Otherwise it titles the page from the bean's type code, configures the WebView
 * through onClose, and loads the bean's URL, or a bundled error page when offline. parseUrlParams
 * fills loginFlag, modelName and routeUrl, which jumpToModule reads, so parsing must come first;
 * the helper objects built with this activity can reach these package-private members.
 */
package com.unicom.wopay.me.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.creditpay.ui.CreditPayActivity;
import com.unicom.wopay.finance.ui.FinanceProductMainActivity;
import com.unicom.wopay.life.ui.AgentsRechargeActivity;
import com.unicom.wopay.life.ui.GameActivity;
import com.unicom.wopay.life.ui.GroupsActivity;
import com.unicom.wopay.life.ui.InsureActivity;
import com.unicom.wopay.life.ui.LotteryTXWActivity;
import com.unicom.wopay.life.ui.LotteryWZLActivity;
import com.unicom.wopay.life.ui.MarketActivity;
import com.unicom.wopay.life.ui.MovieActivity;
import com.unicom.wopay.life.ui.PayWaterActivity;
import com.unicom.wopay.life.ui.QbiActivity;
import com.unicom.wopay.life.ui.WangShopActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.WelcomeActivity;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.wallet.model.bean.TS02Bean;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;

public class MessageWebActivity extends BaseActivity  {

	static final String TAG = MessageWebActivity.class.getSimpleName();
	WebView webView;
	Button backButton;
	TextView titleView;
	/**
	 * Message data taken from the intent: get_201105 selects the title and get_201118 is the URL
	 * loaded.
	 */
	TS02Bean bean;
	/**
	 * Created lazily by showLoadingDialog and reused afterwards; null until the first show.
	 */
	LoadingDialog loadingDialog = null;
	ProgressBar progressBar;

	/**
	 * Set from the "login" parameter; only the exact value "Y" unlocks the modules in jumpToModule
	 * that need a login.
	 */
	String loginFlag;
	/**
	 * Set from the "modelname" parameter; jumpToModule calls equals on it, so it must be non-null
	 * by then.
	 */
	String modelName;
	/**
	 * Everything after "URL=" in the parsed string, passed on unchanged to web-based modules.
	 */
	String routeUrl;

	private void showToast(final String text) {
		WindowToast.makeText(this, text, 4000)
				.setAnimation(R.style.toast_anim).show();
	}

	void parseUrlParams(String content) {
		String[] array, pp;
		String parts, query, part, name;
		parts = content.replace("upclient://", "");
		int index = parts.indexOf("URL=");
		Logger.error(TAG, "content is ===" + content);
		Logger.error(TAG, "part is ===" + parts);
		// A "URL=" at index 0 or none at all leaves routeUrl holding whatever value it had before.
		if (index > 0) {
			query = parts.substring(0, index - 1);
			routeUrl = parts.substring(index + 4);
			Logger.error(TAG, "route===" + routeUrl);
		} else {
			Logger.error(TAG, "substr===" + routeUrl);
			query = parts;
		}
		array = query.split("&");
		for (int i = 0; i < array.length; i++) {
			part = array[i];
			// The -1 limit keeps empty values, so "login=" sets loginFlag to "". Pairs without '='
			// are skipped, and a later duplicate key overwrites an earlier one.
			pp = part.split("=", -1);
			if (pp.length < 2) {
				continue;
			}
			name = pp[0];
			if ("modelname".equals(name)) {
				modelName = pp[1];
			}
			if ("login".equals(name)) {
				loginFlag = pp[1];
			}
		}
	}

	/**
	 * Enables JavaScript, pop-up windows, zoom and wide-viewport layout, installs the page and
	 * chrome clients, and exposes MessageWebActivityHolder to page scripts as "wo". This must run
	 * before loadUrl so the first page gets these settings.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void onClose() {
		webView.requestFocus();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new MessageWebViewClient(this));
		webView.setWebChromeClient(new MessageWebChromeClient(this));
		webView.addJavascriptInterface(new MessageWebActivityHolder(this), "wo");
	}

	void loadErrorPage() {
		String url = "file:///android_asset/webloaderror.html";
		webView.loadUrl(url);
	}

	/**
	 * The dialog ignores the back key and outside touches, so it stays up until
	 * dismissLoadingDialog is called.
	 */
	void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setInverseBackgroundForced(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog
					.setOnCancelListener(new MessageWebCancelListener(this));
		}
		loadingDialog.show();
	}

	void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Only the first back-key ACTION_DOWN (repeat count 0) is consumed and closes the page, so
	 * back does not step through WebView history. All other events, including the matching
	 * ACTION_UP, go to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			exitPage();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	private void exitPage() {
		finish();
	}

	/**
	 * 跳转到指定页面
	 */
	void jumpToModule() {
		// The comparison is exact and case-sensitive, so "y" or null counts as not logged in.
		boolean flag = "Y".equals(loginFlag) ? true : false;
		if (modelName.equals("TOP_Recharge")) {
			BroadcastSender.sendMainBroadcast(MessageWebActivity.this, 0);
		} else if (modelName.equals("limitSale") && flag == true) {
			// 限额购
			Intent purchaseIntent = new Intent(this, PurchaseActivity.class);
			startActivity(purchaseIntent);
		} else if (modelName.equals("Zhuanzhang") && flag == true) {
			// 转账
			MyApplication.cardNo = "";
			Intent transferIntent = new Intent(
					MessageWebActivity.this,
					TransferCheckActivity.class);
			startActivity(transferIntent);
		} else if (modelName.equals("Credit") && flag == true) {
			// 信用卡还款
			Intent creditIntent = new Intent(this, CreditPayActivity.class);
			startActivity(creditIntent);
		} else if (modelName.equals("WANGSHOP") && flag == true) {
			// 商城
			Intent shopIntent = new Intent(this, WangShopActivity.class);
			startActivity(shopIntent);
		} else if (modelName.equals("Withdrawals") && flag == true) {
			MyApplication.balance = "";
			Intent withdrawIntent = new Intent(this, WithdrawActivity.class);
			startActivity(withdrawIntent);
		} else if (modelName.equals("Bill_Recharge") && flag == true) {
			MyApplication.accountId = "";
			Intent rechargeIntent = new Intent(this, RechargeCardActivity.class);
			startActivity(rechargeIntent);
		} else if (modelName.equals("Quick_Recharge") && flag == true) {
			MyApplication.mobile = "";
			Intent rechargeCardIntent = new Intent(this,
					RechargeBankBindedActivity.class);
			startActivity(rechargeCardIntent);
		} else if (modelName.equals("agentsRecharge")) {
			Intent intent = new Intent(this, AgentsRechargeActivity.class);
			intent.putExtra("rounteUrl", routeUrl);
			startActivity(intent);

		} else if (modelName.equals("Fund") && flag == true) {
			MyApplication.userId = "";
			Intent fundIntent = new Intent(this,
					FinanceProductMainActivity.class);
			startActivity(fundIntent);
		} else if (modelName.equals("TXWlottery") && flag == true) {
			Intent lottoryIntent = new Intent(this, LotteryTXWActivity.class);
			lottoryIntent.putExtra("rounteUrl", routeUrl);
			startActivity(lottoryIntent);
		} else if (modelName.equals("lottery") && flag == true) {
			Intent payBillIntent = new Intent(this, LotteryWZLActivity.class);
			payBillIntent.putExtra("rounteUrl", routeUrl);
			startActivity(payBillIntent);
		} else if (modelName.equals("handpayGame") && flag == true) {
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("rounteUrl", routeUrl);
			startActivity(intent);
		} else if (modelName.equals("handpayMarket") && flag == true) {
			Intent intent = new Intent(this, MarketActivity.class);
			intent.putExtra("rounteUrl", routeUrl);
			startActivity(intent);
		}  else if (modelName.equals("qBi") && flag == true) {
			Intent intent = new Intent(this, QbiActivity.class);
			intent.putExtra("rounteUrl", routeUrl);
			startActivity(intent);
			} else if (modelName.equals("DYP") && flag == true) {
				Intent intent = new Intent(this, MovieActivity.class);
				intent.putExtra("rounteUrl", routeUrl);
				startActivity(intent);
			}  else if (modelName.equals("Tuangou") && flag == true) {
				Intent intent = new Intent(this, GroupsActivity.class);
				intent.putExtra("rounteUrl", routeUrl);
				startActivity(intent);
			} else if (modelName.equals("payWater") && flag == true) {
				Intent intent = new Intent(this, PayWaterActivity.class);
				intent.putExtra("rounteUrl", routeUrl);
				startActivity(intent);
		} else if (modelName.equals("TBURL") && flag == true) {
			Intent intent = new Intent(this, InsureActivity.class);
			intent.putExtra("rounteUrl", routeUrl);
			startActivity(intent);
		} 
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_message_webview);
		super.onCreate(savedInstanceState);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		// Requires extras carrying a "bean" entry; without extras, getExtras() returns null here.
		bean = (TS02Bean) getIntent().getExtras().getSerializable("bean");
		// When logged out, the bean is handed to WelcomeActivity, both directly and through
		// MyApplication, with flags marking a web message that needs login. This activity is not
		// finished, and webView stays null.
		if (!prefs.isLoggedIn()) {
			MyApplication.setTs02Bean(bean);
			Intent intent = new Intent(MessageWebActivity.this,
					WelcomeActivity.class);
			intent.putExtra("message_need_login", true);
			intent.putExtra("message_is_web", true);
			intent.putExtra("bean", bean);
			startActivity(intent);
		} else {
			backButton = (Button) findViewById(R.id.backBtn);
			backButton.setOnClickListener(new MessageWebBackClickListener(this));

			webView = (WebView) findViewById(R.id.wopay_message_webView);
			titleView = (TextView) findViewById(R.id.titleTv);

			// Type code "100" is titled as a bill notice and "200" as a promotion; any other code
			// keeps the layout's title.
			if (bean.get_201105().equals("100")) {
				titleView.setText("账单通知");
			}
			if (bean.get_201105().equals("200")) {
				titleView.setText("活动促销");
			}

			onClose();

			// When offline, the bundled error page is shown with a toast and the message URL is
			// not requested.
			if (!SystemUtils.isNetworkAvailable(this)) {
				loadErrorPage();
				showToast("您尚未连接网络.");
			} else {
				webView.loadUrl(bean.get_201118());
			}
		}
	}

	protected void onDestroy() {
		dismissLoadingDialog();
		// the web view is only set up when the user was logged in
		if (webView != null) {
			webView.destroy();
		}
		// Clears the bean stored on MyApplication in the logged-out path, and the cached intent,
		// whenever this activity is destroyed.
		MyApplication.clearTs02Bean();
		MyApplication.clearCachedIntent();
		super.onDestroy();
	}
}
