package com.unicom.wopay.main.view;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.dialog.SecurityLevel1Dialog;
import com.unicom.wopay.dialog.SecurityLevel2Dialog;
import com.unicom.wopay.account.ui.GesturePassUnlockActivity;
import com.unicom.wopay.creditpay.ui.CreditPayActivity;
import com.unicom.wopay.finance.ui.FinanceProductMainActivity;
import com.unicom.wopay.life.ui.AgentsRechargeActivity;
import com.unicom.wopay.life.ui.GameActivity;
import com.unicom.wopay.life.ui.GroupsActivity;
import com.unicom.wopay.life.ui.InsureActivity;
import com.unicom.wopay.life.ui.LifeMainActivity;
import com.unicom.wopay.life.ui.LotteryTXWActivity;
import com.unicom.wopay.life.ui.LotteryWZLActivity;
import com.unicom.wopay.life.ui.MarketActivity;
import com.unicom.wopay.life.ui.MovieActivity;
import com.unicom.wopay.life.ui.PayWaterActivity;
import com.unicom.wopay.life.ui.QbiActivity;
import com.unicom.wopay.life.ui.WangShopActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.UpdateManager;
import com.unicom.wopay.me.ui.MeMainActivity;
import com.unicom.wopay.me.ui.MessageActivity;
import com.unicom.wopay.me.ui.MessageContentActivity;
import com.unicom.wopay.me.ui.MessageWebActivity;
import com.unicom.wopay.nfc.ui.NFCMainActivity;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.sys.service.LoginOutServices;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;

import java.util.ArrayList;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
	static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Holds the intents for the embedded tab activities; the position in the list is the tab index
	 * used by selectTab.
	 */
	ArrayList<Intent> tabIntents = new ArrayList<Intent>();
	LinearLayout tabContent;
	TextView moneyTab;
	TextView nfcTab;
	TextView lifeTab;
	TextView accountTab;
	UserSession sharedPrefs;
	/**
	 * Both indexes are set together by selectTab; onClick compares against lastTab to skip
	 * re-selecting the tab already shown.
	 */
	int currentTab = 0;
	int lastTab = 0;
	/**
	 * Receives the delayed message 101 that onPause posts.
	 */
	private Handler handler = new MainActivityHandler(this);
	SecurityLevel1Dialog promptDialog = null;
	SecurityLevel2Dialog waitDialog = null;
	BroadcastReceiver mainReceiver = new MainActivityReceiver(
			this);
	/**
	 * Filled by parseRouteUrl and read by routeByModelName; every parse resets all three to null
	 * first.
	 */
	String routeUrl;
	String modelName;
	String loginFlag;
	LoginDialog routeDialog = null;

	/**
	 * tabIndex must be 0 to 3, matching the four intents that initTabIntents adds. All icons go
	 * back to normal first, then only the chosen one gets its focus drawable, so exactly one tab
	 * looks selected.
	 */
	void selectTab(int tabIndex) {
		currentTab = tabIndex;
		lastTab = tabIndex;
		resetTabIcons();
		if (tabIndex == 0) {
			moneyTab.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.wopay_tab_money_focus,
							0, 0);
		} else if (tabIndex == 1) {
			nfcTab.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.wopay_tab_nfc_focus,
							0, 0);
		} else if (tabIndex == 2) {
			lifeTab.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.wopay_tab_life_focus,
							0, 0);
		} else if (tabIndex == 3) {
			accountTab.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.wopay_tab_account_focus,
							0, 0);
		}
		tabContent.removeAllViews();
		// The id is built from the index, e.g. "2subactivity" for the life tab, so each tab keeps
		// its own key in the local activity manager; its decor view becomes the only child of the
		// container.
		Window window = getLocalActivityManager().startActivity(lastTab + "subactivity",
				tabIntents.get(tabIndex));
		tabContent.addView(window.getDecorView());
	}

	/**
	 * Any earlier route dialog is dismissed first so only one shows. jumpIntent may be null;
	 * routeByModelName passes the screen it would otherwise open, or null for some modules.
	 */
	void showRouteDialog(Intent jumpIntent) {
		dismissRouteDialog();
		routeDialog = new LoginDialog(this,R.style.myCommonDimDialog,R.style.dialog_top_anim, Gravity.TOP,true,jumpIntent);
		routeDialog.show();
	}

	// Reads model name, login flag and route URL from an upclient:// link
	private void parseRouteUrl(String url) {
		routeUrl = null;
		modelName = null;
		loginFlag = null;
		String part = url.replace("upclient://", "");
		Logger.error(TAG, "content is ===" + url);
		Logger.error(TAG, "part is ===" + part);
		String params;
		// Only an index above 0 counts, so a part that begins with "URL=" or lacks it is treated
		// entirely as parameters and routeUrl stays null.
		if (part.indexOf("URL=") > 0) {
			params = part.substring(0, part.indexOf("URL=") - 1);
			routeUrl = part.substring(part.indexOf("URL=") + 4);
			Logger.error(TAG, "route===" + routeUrl);
		} else {
			Logger.error(TAG, "substr===" + routeUrl);
			params = part;
		}
		String[] strs = params.split("&");
		for (int i = 0; i < strs.length; i++) {
			// Pairs without a value are skipped; with extra '=' signs only the text between the
			// first two is kept as the value.
			String[] subStr = strs[i].split("=");
			if (subStr.length < 2) {
				continue;
			}
			if ("modelname".equals(subStr[0])) {
				modelName = subStr[1];
			}
			if ("login".equals(subStr[0])) {
				loginFlag = subStr[1];
			}
		}
	}

	private void showPromptDialog(String mgss, String type) {
		dismissPromptDialog();
		promptDialog = new SecurityLevel1Dialog(this,R.style.myCommonDimDialog,
				R.style.dialog_top_anim, Gravity.CENTER,false,mgss,type);
		promptDialog.show();
	}

	/**
	 * A new dialog is always built after the old one is dismissed; with show false the fresh
	 * dialog is dismissed right away and the field cleared.
	 */
	private void showWaitDialog(boolean show) {
		dismissWaitDialog();
		waitDialog = new SecurityLevel2Dialog(this,
				R.style.myCommonDimDialog, R.style.dialog_top_anim,
				Gravity.CENTER,true);
		if(show)
			waitDialog.show();
		else {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	private void dismissPromptDialog() {
		if (promptDialog != null && promptDialog.isShowing()) {
			promptDialog.dismiss();
			promptDialog = null;
		}
	}

	private void initTabs() {
		tabContent = (LinearLayout) findViewById(R.id.realtabcontent);
		moneyTab = (TextView) findViewById(R.id.tabMoney);
		nfcTab = (TextView) findViewById(R.id.tabNFC);
		lifeTab = (TextView) findViewById(R.id.tabLife);
		accountTab = (TextView) findViewById(R.id.tabAccount);
		moneyTab.setOnClickListener(MainActivity.this);
		nfcTab.setOnClickListener(MainActivity.this);
		lifeTab.setOnClickListener(MainActivity.this);
		accountTab.setOnClickListener(MainActivity.this);
	}

	@SuppressLint("InlinedApi")
	private void initTabIntents() {
		Intent moneyIntent = new Intent(this, WalletMainActivity.class);
		moneyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		tabIntents.add(moneyIntent);
		Intent nfcIntent = new Intent(this, NFCMainActivity.class);
		nfcIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		tabIntents.add(nfcIntent);
		Intent lifeIntent = new Intent(this, LifeMainActivity.class);
		lifeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		tabIntents.add(lifeIntent);
		Intent accountIntent = new Intent(this, MeMainActivity.class);
		accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		tabIntents.add(accountIntent);
	}

	private void resetTabIcons() {
		moneyTab.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.wopay_tab_money_normel,
						0, 0);
		nfcTab.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.wopay_tab_nfc_normel, 0,
						0);
		lifeTab.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.wopay_tab_life_normel,
						0, 0);
		accountTab
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
								R.drawable.wopay_tab_account_normel,
						0, 0);
	}

	private void onBackRequested() {
		showExitDialog();
	}

	final void checkGestureLock(){
		// The unlock request is cleared before the checks, so each request is handled once even
		// when no lock screen follows.
		sharedPrefs.setNeedUnlock(false);
		if (sharedPrefs.isLoggedIn() && sharedPrefs.isGestureEnabled()
				&& MyApplication.getInstance().getLockPatternManager().isPatternSet()) {
			// When the session must be logged out, the logout broadcast goes out before the stored
			// login state is cleared; the logout service is then started and a re-login broadcast
			// sent, in that order, instead of showing the gesture screen.
			if(sharedPrefs.needLoginOut()){
				       BroadcastSender.sendLoginOutBroadcast(this);
						sharedPrefs.clearLoginState();
						startService(new Intent(getApplicationContext(), LoginOutServices.class));
				       BroadcastSender.sendReLoginBroadcast(this);
			}else{
					Intent intent = new Intent(this, GesturePassUnlockActivity.class);
					startActivity(intent);
			}
		}
	}

	private void registerReceivers() {
		// One receiver handles network changes, the app's own main/logout/login-success/relogin
		// broadcasts, and screen on/off, user-present and close-system-dialog events; it is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.unicom.wopay.utils.broadcast.main");
		filter.addAction("com.unicom.wopay.utils.broadcast.loginOut");
		filter.addAction("com.unicom.wopay.utils.broadcast.loginSuccess");
		filter.addAction("com.unicom.wopay.utils.broadcast.relogin");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mainReceiver, filter);
	}

	private void unregisterReceivers() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		try {
			unregisterReceiver(mainReceiver);
		} catch (Exception e) {

		}
	}

	private void dismissWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * Does nothing when no link has been parsed. Only the exact flag "Y" counts as a login
	 * request.
	 */
	private void routeByModelName() {
		if (modelName == null) {
			return;
		}
		boolean isLoginFlag = false;
		if ("Y".equals(loginFlag)) {
			isLoginFlag = true;
		}

		// TOP_Recharge and agentsRecharge match whatever the flag is; the flag only decides
		// whether a logged-out user must log in first. Most other modules match only when the flag
		// is "Y"; e.g. "lottery" with login=N falls through every branch and nothing opens.
		if (modelName.equals("TOP_Recharge")) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				selectTab(0);
			}
		} else if (modelName.equals("limitSale") && isLoginFlag) {
			Intent purchaseIntent1 = new Intent(this, PurchaseActivity.class);
			if (!sharedPrefs.isLoggedIn()) {
				showRouteDialog(purchaseIntent1);
			} else {
				startActivity(purchaseIntent1);
			}
		} else if (modelName.equals("Zhuanzhang") && isLoginFlag) {
			// The wallet screen's class name is stored in MyApplication.cardNo before the transfer
			// check screen is opened or passed to the login dialog.
			MyApplication.cardNo = WalletMainActivity.class.getName();
			Intent checkIntent = new Intent(this, TransferCheckActivity.class);
			if (!sharedPrefs.isLoggedIn()) {
				showRouteDialog(checkIntent);
			} else {
				startActivity(checkIntent);
			}
		} else if (modelName.equals("Credit") && isLoginFlag) {
			// Credit and Fund open their screens directly, without checking the session.
			Intent creditPayIntent = new Intent(this, CreditPayActivity.class);
			startActivity(creditPayIntent);
		} else if (modelName.equals("WANGSHOP") && isLoginFlag) {
			Intent purchaseIntent2 = new Intent(this, WangShopActivity.class);
			if (!sharedPrefs.isLoggedIn()) {
				showRouteDialog(purchaseIntent2);
			} else {
				startActivity(purchaseIntent2);
			}
		} else if (modelName.equals("Withdrawals") && isLoginFlag) {
			// Withdrawals and both recharge modules pass a null jump intent to the login dialog
			// when logged out, unlike limitSale, Zhuanzhang and WANGSHOP, which hand over the
			// target screen.
			Intent withdrawIntent = new Intent(this, WithdrawActivity.class);
			if (!sharedPrefs.isLoggedIn()) {
				showRouteDialog(null);
			} else {
				startActivity(withdrawIntent);
			}
		} else if (modelName.equals("Bill_Recharge") && isLoginFlag) {
			Intent rechargeCardIntent = new Intent(this,
					RechargeCardActivity.class);
			if (!sharedPrefs.isLoggedIn()) {
				showRouteDialog(null);
			} else {
				startActivity(rechargeCardIntent);
			}
		} else if (modelName.equals("Quick_Recharge") && isLoginFlag) {
			Intent rechargeBankIntent = new Intent(this,
					RechargeBankBindedActivity.class);
			if (!sharedPrefs.isLoggedIn()) {
				showRouteDialog(null);
			} else {
				startActivity(rechargeBankIntent);
			}
		} else if (modelName.equals("agentsRecharge")) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent rechargeHappyIntent = new Intent(this,
						AgentsRechargeActivity.class);
				// The route URL goes to the target screen under the extra key "rounteUrl", spelled
				// that way; each web-style module below uses the same key.
				rechargeHappyIntent.putExtra("rounteUrl", routeUrl);
				startActivity(rechargeHappyIntent);
			}
		} else if (modelName.equals("Fund") && isLoginFlag) {
			Intent productsIntent = new Intent(this,
					FinanceProductMainActivity.class);
			startActivity(productsIntent);
		} else if (modelName.equals("TXWlottery") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent txwLotteryIntent = new Intent(this,
						LotteryTXWActivity.class);
				txwLotteryIntent.putExtra("rounteUrl", routeUrl);
				startActivity(txwLotteryIntent);
			}
		} else if (modelName.equals("lottery") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent lotteryIntent = new Intent(this, LotteryWZLActivity.class);
				lotteryIntent.putExtra("rounteUrl", routeUrl);
				startActivity(lotteryIntent);
			}
		} else if (modelName.equals("handpayGame") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent gameIntent = new Intent(this, GameActivity.class);
				gameIntent.putExtra("rounteUrl", routeUrl);
				startActivity(gameIntent);
			}
		} else if (modelName.equals("handpayMarket") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent marketIntent = new Intent(this, MarketActivity.class);
				marketIntent.putExtra("rounteUrl", routeUrl);
				startActivity(marketIntent);
			}
		} else if (modelName.equals("qBi") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent qbiIntent = new Intent(this, QbiActivity.class);
				qbiIntent.putExtra("rounteUrl", routeUrl);
				startActivity(qbiIntent);
			}
		} else if (modelName.equals("DYP") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent movieIntent = new Intent(this, MovieActivity.class);
				movieIntent.putExtra("rounteUrl", routeUrl);
				startActivity(movieIntent);
			}
		} else if (modelName.equals("Tuangou") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent groupsIntent = new Intent(this, GroupsActivity.class);
				groupsIntent.putExtra("rounteUrl", routeUrl);
				startActivity(groupsIntent);
			}
		} else if (modelName.equals("payWater") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent waterIntent = new Intent(this, PayWaterActivity.class);
				waterIntent.putExtra("rounteUrl", routeUrl);
				startActivity(waterIntent);
			}
		} else if (modelName.equals("TBURL") && isLoginFlag) {
			if (!sharedPrefs.isLoggedIn() && isLoginFlag) {
				showRouteDialog(null);
			} else {
				Intent insuranceIntent = new Intent(this, InsureActivity.class);
				insuranceIntent.putExtra("rounteUrl", routeUrl);
				startActivity(insuranceIntent);
			}
		}
	}

	private void dismissRouteDialog() {
		if(routeDialog != null){
			routeDialog.dismiss();
		}
	}

	private void handleSystemNotices() {
		// The flag is reset in every case, so this work runs at most once per time it is set: the
		// polling service is started with isSys true, each notification id in integerList is
		// cancelled, then the list is emptied.
		if (MyApplication.notifyEnabled) {
			Intent intent = new Intent(MainActivity.this,
					PollingService.class);
			intent.putExtra("isSys", true);
			startService(intent);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			for (int i = 0; i < MyApplication.integerList.size(); i++) {
				notificationManager.cancel(MyApplication.integerList.get(i));
			}
			MyApplication.integerList.clear();
		}
		MyApplication.notifyEnabled = false;
	}

	/**
	 * Reached from the back key via onBackRequested.
	 */
	public void showExitDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("退出");
		builder.setMessage("您确认要退出吗?");
		builder.setPositiveButton("确认", new ExitDialogListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.buildDialog().show();
	}

	public void showAlertDialog(String message, String title,
			boolean showCancel, final boolean modifyPassword) {
		// Not cancelable, so only its buttons close it; the cancel button is added only when
		// showCancel is true, and modifyPassword is passed to the confirm listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("我知道了", new ConditionalDismissListener(
				this, modifyPassword));
		if (showCancel) {
			builder.setNegativeButton("取消", new NoOpDialogListener(this));
		}
		builder.show();
	}

	public void updateInfo() {
		Logger.error(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>MainActivity updateInfo");
		Logger.error("main_pref","logined is "+sharedPrefs.isLoggedIn());
		if (sharedPrefs.isLoggedIn()) {
			// Timeout is 30 * 60 * 1000 = 1,800,000 ms since MyApplication.startTime, which
			// onPause stamps. The prompt appears only when gesture lock is off and the login state
			// is 1. E.g. pausing for 31 minutes, then resuming, shows it.
			if (!sharedPrefs.isGestureEnabled()
					&& System.currentTimeMillis() - MyApplication.startTime > 30 * 60 * 1000) {
				Logger.error(TAG, "chaoshi......");
				if(1 == sharedPrefs.getLoginState()){
					new AlertDialogBuilder(this)
					.setTitle("超时提示")
					.setMessage("登录超时")
					.setPositiveButton("确定",
							new LogoutDialogListener(this))
					.buildDialog().show();
				}
			}
		}

		handleSystemNotices();

		// Three exclusive paths follow: a modify_password extra opens the login dialog; a cached
		// intent that needs login while logged out opens it toward a message screen; otherwise
		// gesture and security checks run.
		if (getIntent().getBooleanExtra("modify_password", false)) {
			Logger.error("login", "416");
			showRouteDialog(null);
		} else {
			Intent privIntent = MyApplication.getCachedIntent();
			if (privIntent != null
					&& !sharedPrefs.isLoggedIn()
					&& privIntent
							.getBooleanExtra("message_need_login", false)) {
				// Switches to the account tab before the dialog. The target is MessageActivity
				// when no "bean" extra exists; otherwise the bean is copied over and
				// "message_is_web" picks the web or content screen.
				selectTab(3);
				Intent msgIntent = MyApplication.getCachedIntent();
				if (privIntent.getSerializableExtra("bean") == null) {
					msgIntent.setClass(this, MessageActivity.class);
				} else {
					boolean isWeb = privIntent.getBooleanExtra(
							"message_is_web", false);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean",
							privIntent.getSerializableExtra("bean"));
					msgIntent.putExtras(bundle);
					if (!isWeb) {
						msgIntent.setClass(this, MessageContentActivity.class);
					} else {
						msgIntent.setClass(this, MessageWebActivity.class);
					}
				}
				Logger.error("login", "442");
				showRouteDialog(msgIntent);
			} else {
				if (sharedPrefs.isNeedUnlock()
						&& sharedPrefs.isGestureEnabled()
						&& !getIntent().getBooleanExtra("closegesture", false)) {
					checkGestureLock();
				}
				
				if (sharedPrefs.isLoggedIn()) {
					dismissRouteDialog();
					Logger.error("popup", "201119 is " + sharedPrefs.getAccountInfo().getSecurityLevel());
					Logger.error("popup", "201120 is " + sharedPrefs.getAccountInfo().getInitialPasswordFlags());
					Logger.error("popup", "first login is " + sharedPrefs.getFirstLogin());
					// Order matters: the case with both "101" and "102" must come first, or the
					// "101" test alone would catch it and show the login-only prompt.
					if (sharedPrefs.getAccountInfo().getSecurityLevel().equals("1")
							&& sharedPrefs.getAccountInfo().getInitialPasswordFlags().contains("101")
							&& sharedPrefs.getAccountInfo().getInitialPasswordFlags().contains("102")) {
							showPromptDialog("您的登录密码、支付密码为初始状态，严重影响资金安全，请马上修改哦！",
									"account");
					}else if (sharedPrefs.getAccountInfo().getSecurityLevel().equals("1")
							&& sharedPrefs.getAccountInfo().getInitialPasswordFlags().contains("101")) {
							showPromptDialog("您的登录密码为初始状态，严重影响资金安全，请马上修改哦！",
									"login");
					}else if(sharedPrefs.getAccountInfo().getSecurityLevel().equals("1")
							&& sharedPrefs.getAccountInfo().getInitialPasswordFlags().contains("102")){
								showPromptDialog("您的支付密码为初始状态，严重影响资金安全，请马上修改哦！",
										"pay");
					} else {
						Logger.error(TAG, ">>>>>>>>>>sharedPrefs.getFirstLogin()="
								+ Integer.toString(sharedPrefs
										.getFirstLogin()));
						if (!TextUtils.isEmpty(sharedPrefs
								.getAccountInfo().getSecurityLevel())) {
							// Levels 2 to 4, together with a first-login value of 1, show the wait
							// dialog; the level string must be a decimal integer here.
							int level = Integer.valueOf(sharedPrefs
									.getAccountInfo().getSecurityLevel());
							if (level < 5
									&& level > 1
									&& 1 == sharedPrefs.getFirstLogin()) {
									
								if (1 == (sharedPrefs
										.getFirstLogin())) {
									showWaitDialog(true);
									Logger.error("trace",
											"set first login false");
									Logger.error(
											"trace",
											"in....promotionbale is "
													+ MyApplication
															.isLoggedIn());
								}
							}
						}
						// A gotoscan request from LoginDialog's shared intent is cleared before
						// switching to tab 0, so it is acted on once.
						if (null != LoginDialog
								.getSharedIntent()
								&& LoginDialog
										.getSharedIntent()
										.hasExtra("gotoscan")
								&& LoginDialog
										.getSharedIntent()
										.getBooleanExtra(
												"gotoscan",
												false)) {
							Logger.error("run",
									"main run.....gotoscan");
							LoginDialog
									.setSharedIntent(null);
							selectTab(0);
						}
					}
				}
			}
		}
	}
	
	public void onPlaceholder(){
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back-key press is consumed to show the exit dialog; repeats, the key-up
		// event and every other key go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			onBackRequested();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the tab that is already shown does nothing, so its embedded activity is not
		// restarted.
		if (view.getId() == R.id.tabMoney) {
			if (lastTab != 0) {
				selectTab(0);
			}
		} else if (view.getId() == R.id.tabNFC) {
			if (lastTab != 1) {
				selectTab(1);
			}
		} else if (view.getId() == R.id.tabLife) {
			if (lastTab != 2) {
				selectTab(2);
			}
		} else if (view.getId() == R.id.tabAccount) {
			if (lastTab != 3) {
				selectTab(3);
			}
		}
	}

	@Override
	public void onCreate(Bundle gson) {
		super.onCreate(gson);
		setContentView(R.layout.wopay_main);
		MyApplication.instance.trackActivity(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
		  String iccid="<iccid>"+tm.getSimSerialNumber()+"<iccid>";  
		 Logger.error("iccid","iccid==="+iccid);
		// The session has to exist before updateInfo runs, and the views and intents before
		// selectTab.
		sharedPrefs = new UserSession(this);
		initTabs();
		initTabIntents();
		if(getIntent().hasExtra("tab_select")){
			// The default 3 is used only when "tab_select" is present without an int value; with
			// no extra at all, tab 0 is shown.
			selectTab(getIntent().getIntExtra("tab_select", 3));
		}else{
			selectTab(0);
		}
		registerReceivers();
		// On a fresh launch onResume calls updateInfo again right after this.
		updateInfo();
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		unregisterReceivers();
		// Clears the application-wide refresh and pay flags when the main screen goes away.
		MyApplication.pendingRefresh = false;
		MyApplication.pendingPay = false;
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.error(TAG, "onNewIntent");
		super.onNewIntent(intent);
		// The session object is rebuilt. getIntent() is not replaced here, so onResume still reads
		// the launch intent; links arriving this way are routed directly below.
		sharedPrefs = new UserSession(this);
		String inAction = intent.getAction();
		if (intent.getBooleanExtra("modify_password", false)) {
			Logger.error("login", "416");
			showRouteDialog(null);
		} else if (Intent.ACTION_VIEW.equals(inAction)) {
			// A view intent must carry data, or getData() returns null and toString fails.
			parseRouteUrl(intent.getData().toString());
			routeByModelName();
		}
	}

	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
		dismissWaitDialog();
		// Stamps the pause time that updateInfo compares against for the 30-minute timeout.
		MyApplication.startTime = System.currentTimeMillis();
		handler.sendEmptyMessageDelayed(101, 1000);
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>MainActivity onResume");
		super.onResume();
		if (getIntent().getBooleanExtra("modify_password", false)) {
			Logger.error("login", "416");
			showRouteDialog(null);
		} else {
			if (SystemUtils.isNetworkAvailable(this)) {
				UpdateManager manager = new UpdateManager(this);
				manager.startCheck(DeviceInfo.getAppVersion(this), false);
			}
			if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
				parseRouteUrl(getIntent().getData().toString());
				// Clearing the action keeps a later resume from routing the same link again.
				getIntent().setAction(null);
				routeByModelName();
			}
			updateInfo();
		}
	}

	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
