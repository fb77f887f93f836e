/*
 * Hosts the life-services home screen: a grid of service entries, a location button, and the flows
 * each entry opens. On every resume it re-registers its broadcast receiver, requests grid data
 * from the server with the current location, and starts location updates. Without a network,
 * loadLifeData switches the grid to a reload mode instead. A grid tap ends in handleItemAction,
 * which matches the selected item's query name and then either starts the target screen, opens a
 * choice menu, or shows the login dialog first. Login-gated targets travel inside LoginDialog as
 * an Intent, which onResume launches once the session reports a login; recharge and withdraw go
 * through server requests whose results arrive in separate listener classes.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.unicom.wopay.R;
import com.unicom.wopay.creditpay.ui.CreditPayActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.dialog.ServiceMenuDialog;
import com.unicom.wopay.finance.ui.FinanceProductMainActivity;
import com.unicom.wopay.life.adapter.GridAdapter;
import com.unicom.wopay.life.adapter.GridAdapter2;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.model.ServerConfig;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 生活首页
 * 
 */
public class LifeMainActivity extends Activity implements View.OnClickListener {
	/**
	 * Serves as the log tag and as the tag under which every request from this screen is added to
	 * the shared request queue.
	 */
	final static String TAG = LifeMainActivity.class.getSimpleName();
	// 存放网格控件的一些总体的信息
	ArrayList<ServerConfig> gridItems;
	// 网格控件
	GridView gridView;
	/**
	 * Adapter for normal mode; setGridMode(0) puts it back on the grid when another adapter is
	 * showing.
	 */
	GridAdapter2 gridAdapter;
	// 定位按钮
	Button gpsButton;
	// 当前屏幕宽度
	int screenWidth;
	// 当前屏幕高度
	int screenHeight;

	// 存放已选中的网格项的信息
	ServerConfig selectedItem = null;
	// 如果等待登录成功之后接受下一步操作，那么就存放该操作
	int pendingAction = 0;

	/**
	 * Pool from which handleRecharge picks the Bill_Recharge and Quick_Recharge entries and
	 * handleItemAction picks the lottery and TXWlottery entries; if no matching entry is found,
	 * either method does nothing.
	 */
	ArrayList<ServerConfig> lotteryItems;
	/**
	 * Built fresh by setGridMode(1) for the no-network grid; the grid adapter's type is how
	 * setGridMode tells that reload mode is already on screen.
	 */
	GridAdapter lotteryAdapter;
	// 用户上下文信息
	UserSession userInfo;
	// 位置管理器
	LocationClient locationClient;
	private LifeLocationListener locationListener;
	/**
	 * The location fields start empty and are replaced from UserSession in onCreate. All four are
	 * sent with the data request in loadLifeData; longitude, latitude and province also go to the
	 * location picker.
	 */
	String longitude = "";
	String latitude = "";
	String district = "";
	String province = "";

	/**
	 * Created with this activity; onResume registers it and onDestroy unregisters it.
	 */
	BroadcastReceiver broadcastReceiver = new LifeMainReceiver(this);
	/**
	 * Holds the login dialog and, through it, the Intent to launch after login. dismissLoginDialog
	 * does not null it, so onResume can still read that Intent after the dialog closes.
	 */
	LoginDialog loginDialog = null;
	/**
	 * Created lazily by showProgressDialog and reused for every later request.
	 */
	LoadingDialog progressDialog = null;

	/*
	 * 设置显示的网格模式，如果模式为0表示显示正常模式，如果为1则显示无网络模式
	 */
	void setGridMode(int flag) {
		// Flag 0 keeps or restores gridAdapter and routes taps to LifeMainItemClickListener. Any
		// other flag installs a new GridAdapter and routes taps to
		// LifeMainReloadItemClickListener. If the grid's adapter is already a GridAdapter, a
		// repeated call only shows the not-connected toast and rebuilds nothing. The two size logs
		// change no state.
		int n = gridItems.size();
		Logger.error(TAG, "grid size is ___=== " + n);
		n = lotteryItems.size();
		Logger.error(TAG, "2 grid size is ___=== " + n);
		if (flag == 0) {
			if (gridView.getAdapter() instanceof GridAdapter2) {
			} else {
				gridView.setAdapter(gridAdapter);
			}
			// Runs even when gridAdapter was already attached, so the grid redraws from the
			// current contents of gridItems.
			gridAdapter.notifyDataSetChanged();
			gridView.setOnItemClickListener(new LifeMainItemClickListener(this));
		} else {
			if (gridView.getAdapter() instanceof GridAdapter) {
				showToast(this.getString(R.string.wopay_comm_network_not_connected));
			} else {
				lotteryAdapter = new GridAdapter(this);
				gridView.setAdapter(lotteryAdapter);
				gridView.setOnItemClickListener(new LifeMainReloadItemClickListener(
						this));
			}
		}
	}

	// 弹出登录框，登录成功后再启动传入的intent
	private void showLoginThenStart(Intent intent) {
		// Any earlier login dialog is dismissed first, so only one is on screen. A null intent
		// means nothing is launched after login; callers that pass null record their follow-up in
		// pendingAction, or leave none.
		dismissLoginDialog();
		loginDialog = new LoginDialog(this, R.style.myCommonDimDialog,
				R.style.dialog_top_anim, Gravity.TOP, true, intent);
		loginDialog.show();
	}

	void showToast(String msg) {
		WindowToast toast = WindowToast.makeText(this, msg, 4000);
		toast.setAnimation(R.style.toast_anim).show();
	}

	// 对百度location api进行初始化操作
	private void initLocation() {
		// Only configures the client; nothing is reported until start in onResume. With the 5000
		// ms span, reports repeat while the client runs, until stop in onClick or onDestroy.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("gcj02");// 可选，默认gcj02，设置返回的定位结果坐标系
		int span = 5000;
		option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(true);// 可选，设置是否需要设备方向结果
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		locationClient.setLocOption(option);
	}

	/*
	 * 根据用户已选中的服务名，跳转到相应界面。
	 */
	final void handleItemAction() {
		// Precondition: selectedItem is non-null. An entry is acted on only when its sign is "1";
		// any other sign, or an unlisted query name, falls through and does nothing. Login-gated
		// entries pass their Intent to showLoginThenStart. Recharge and withdraw need server
		// calls, so they store 1 or 2 in pendingAction and pass null.
		String qName = selectedItem.getQuery();
		boolean displayOK = selectedItem.getSign().equals("1");

		if (qName.equals("TOP_Recharge") && displayOK) {
			if (userInfo.isLoggedIn()) {
				handleRecharge();
			} else {
				pendingAction = 1;// 充值
				showLoginThenStart(null);
			}
		} else if (qName.equals("limitSale") && displayOK) {
			Intent intent = new Intent(LifeMainActivity.this,
					PurchaseActivity.class);
			if (userInfo.isLoggedIn()) {
				startActivity(intent);
			} else {
				showLoginThenStart(intent);
			}

		} else if (qName.equals("Zhuanzhang") && displayOK) {
			pendingAction = 0;
			// Before starting, the transfer flow records its origin in two shared places: the
			// static cardNo gets this class's name and the pending URL is set to "life". Both are
			// written whether or not the user is logged in.
			MyApplication.cardNo = LifeMainActivity.class.getName();
			Logger.error("trans", "write application ===life===");
			MyApplication.getInstance().setPendingUrl("life");
			Intent intent = new Intent(LifeMainActivity.this,
					TransferCheckActivity.class);
			if (userInfo.isLoggedIn()) {
				startActivity(intent);
			} else {
				showLoginThenStart(intent);
			}
		} else if (qName.equals("Credit") && displayOK) {
			startActivity(new Intent(LifeMainActivity.this,
					CreditPayActivity.class));
		} else if (qName.equals("WANGSHOP") && displayOK) {
			Intent i = new Intent(this, WangShopActivity.class);
			if (userInfo.isLoggedIn()) {
				startActivity(new Intent(this, WangShopActivity.class));
			} else {
				showLoginThenStart(i);
			}

		} else if (qName.equals("Withdrawals") && displayOK) {
			if (userInfo.isLoggedIn()) {
				handleWithdraw();
			} else {
				pendingAction = 2;// 提现功能
				showLoginThenStart(null);
			}
		} else if (qName.equals("agentsRecharge") && displayOK) {
			// Opens without a login check. "rounteUrl" is the extra key used by every Intent in
			// this method that carries an item URL.
			Intent i = new Intent(LifeMainActivity.this,
					AgentsRechargeActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			startActivity(i);
		} else if (qName.equals("Fund") && displayOK) {
			startActivity(new Intent(LifeMainActivity.this,
					FinanceProductMainActivity.class));
		}
		/**
		 * 彩票
		 */
		else if (qName.equals("TOPlottery") && displayOK) {

			// Keeps only the lottery and TXWlottery entries. If lotteryItems holds Bill_Recharge,
			// lottery and TXWlottery, list gets 2 items and a logged-in user sees a choice menu.
			// With only TXWlottery it holds 1 item and LotteryTXWActivity opens directly. With
			// neither it holds 0 and the method returns.
			ArrayList<ServerConfig> list = new ArrayList<ServerConfig>();
			if (null != lotteryItems && lotteryItems.size() > 0) {
				list.clear();
				for (ServerConfig item : lotteryItems) {
					String q = item.getQuery();
					if (!q.equals("lottery")
							&& !q.equals("TXWlottery"))
						continue;
					list.add(item);
				}
				Logger.error("lottery", "final size is " + list.size());
			}
			if (list.size() > 1) {
				if (userInfo.isLoggedIn()) {
					ServiceMenuDialog dialog = new ServiceMenuDialog(this,
							R.style.myCommonDimDialog,
							R.style.dialog_bottom_anim, Gravity.BOTTOM, true,
							list);
					if (!dialog.isShowing())
						dialog.show();
				} else {
					// With several lottery choices and no login, the dialog carries no Intent and
					// pendingAction is left unchanged, so nothing from this branch is queued to
					// run after login.
					showLoginThenStart(null);
				}
			} else if (list.size() == 0) {
				return;
			} else {
				if (list.get(0).getQuery()
						.equals("lottery")) {

					Intent i = new Intent(LifeMainActivity.this,
							LotteryWZLActivity.class);
					i.putExtra("rounteUrl", list.get(0).buildUrl());
					if (userInfo.isLoggedIn()) {
						startActivity(i);
					} else {
						showLoginThenStart(i);
					}

				} else if (list.get(0).getQuery()
						.equals("TXWlottery")) {
					Intent i = new Intent(LifeMainActivity.this,
							LotteryTXWActivity.class);
					i.putExtra("rounteUrl", list.get(0).buildUrl());
					if (userInfo.isLoggedIn()) {
						startActivity(i);
					} else {
						showLoginThenStart(i);
					}
				}
			}
		}
		/**
		 * 手游，游戏
		 */
		else if (qName.equals("handpayGame") && displayOK) {
			Intent i = new Intent(this, GameActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}

		/**
		 * 手游，市场
		 */
		else if (qName.equals("handpayMarket") && displayOK) {
			Intent i = new Intent(this, MarketActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}

		/**
		 * Q币
		 */
		else if (qName.equals("qBi") && displayOK) {
			Intent i = new Intent(this, QbiActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}
		/**
		 * 电影
		 */
		else if (qName.equals("DYP") && displayOK) {
			Intent i = new Intent(this, MovieActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}

		/*
		 * 团购
		 */
		else if (qName.equals("Tuangou") && displayOK) {
			Intent i = new Intent(this, GroupsActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}
		/*
		 * 交水费
		 */
		else if (qName.equals("payWater") && displayOK) {
			Intent i = new Intent(this, PayWaterActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}
		/*
		 * 保险
		 */
		else if (qName.equals("TBURL") && displayOK) {
			Intent i = new Intent(this, InsureActivity.class);
			i.putExtra("rounteUrl", selectedItem.buildUrl());
			if (userInfo.isLoggedIn()) {
				startActivity(i);
			} else
				showLoginThenStart(i);
		}
		/*
		 * 热门活动
		 */
		else if (qName.equals("REMENHUODONG") && displayOK) {
			Class<?> c = null;
			try {
				// The events screen is looked up by class name at run time. If that class cannot
				// be loaded, the stack trace is printed and the tap has no effect.
				c = Class
						.forName("cn.unicompay.wallet.home.event.EventFragmentActivity");
				if (c == null)
					return;
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
				return;

			}
			Intent i = new Intent(this, c);
			startActivity(i);
		}
	}

	/*
	 * 请求生活页面数据，无网络时切换到无网络模式
	 */
	final void loadLifeData() {
		// With no network, no request is sent and setGridMode(1) switches to the reload grid.
		// Otherwise the progress dialog is shown before the POST is queued, and the response and
		// error listeners receive the outcome.
		if (SystemUtils.isNetworkAvailable(this)) {
			showProgressDialog();
			String url = UrlBuilder.getVerRouterControlUrl(this);
			String requestContent = XmlRequestBuilder
					.buildAccountDetailRequest(this, longitude, latitude,
							district, province, "0");

			XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
					requestContent, new LotteryResponseListener(this),
					new LifeMainErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		} else {
			setGridMode(1);
		}
	}

	/*
	 * 提现：已通过实名认证则发起核实请求，否则提示用户认证
	 */
	final void handleWithdraw() {
		// 已通过实名验证
		boolean verified = "1".equals(userInfo.getAccountInfo().getRealNameState());
		// Only a realNameState of exactly "1" counts as verified. Null or any other value shows
		// the reminder dialog instead: its positive button leads to identification and its cancel
		// button goes to DismissClickListener.
		if (verified) {
			withdrawWithIdentify();
		} else {
			new AlertDialogBuilder(LifeMainActivity.this)
					.setTitle(
							LifeMainActivity.this
									.getString(R.string.wopay_comm_warm_remind))
					.setMessage(
							LifeMainActivity.this
									.getString(R.string.wopay_money_wochange_remind_identification))
					.setPositiveButton(
							LifeMainActivity.this
									.getString(R.string.wopay_money_wochange_indentification),
							new IdentificationClickListener(
									LifeMainActivity.this))
					.setNegativeButton("取消",
							new DismissClickListener(LifeMainActivity.this))
					.buildDialog().show();

		}

	}

	/*
	 * 充值：有多种充值方式时弹出选择框，只有一种时直接进入
	 */
	final void handleRecharge() {
		// Picks the recharge methods from lotteryItems. If both Bill_Recharge and Quick_Recharge
		// are present, list gets 2 items and a bottom choice menu opens. With only Bill_Recharge,
		// the static accountId gets this class's name and RechargeCardActivity opens. With only
		// Quick_Recharge, quickRecharge runs if the network is up; otherwise the not-connected
		// toast shows. With neither, nothing happens.
		ArrayList<ServerConfig> list = new ArrayList<ServerConfig>();
		if (null != lotteryItems && lotteryItems.size() > 0) {
			for (ServerConfig item : lotteryItems) {
				String q = item.getQuery();
				if (!q.equals("Bill_Recharge")
						&& !q.equals("Quick_Recharge"))
					continue;
				list.add(item);
			}
		}
		if (list.size() > 1) {
			ServiceMenuDialog dialog = new ServiceMenuDialog(this,
					R.style.myCommonDimDialog, R.style.dialog_bottom_anim,
					Gravity.BOTTOM, true, list);
			dialog.show();
		} else if (list.size() == 0) {
			return;
		} else {
			if (list.get(0).getQuery().equals("Bill_Recharge")) {
				MyApplication.accountId = LifeMainActivity.class.getName();
				startActivity(new Intent(LifeMainActivity.this,
						RechargeCardActivity.class));
			} else if (list.get(0).getQuery()
					.equals("Quick_Recharge")) {
				if (!SystemUtils.isNetworkAvailable(this)) {
					showToast(this
							.getString(R.string.wopay_comm_network_not_connected));
				} else
					quickRecharge();
			}
		}
	}

	/*
	 * 快捷充值。 请求失败后回调：MainErrorListener 请求成功后回调：
	 * RechargeBankResponseListener
	 */
	private void quickRecharge() {
		// User id and mobile come from the session, and the progress dialog is shown before the
		// request is queued.
		String source = "2";
		String nicknameStr = userInfo.getUserId();
		String mobileStr = userInfo.getMobile();
		showProgressDialog();
		String url = UrlBuilder.getAccountKjcz02Url(LifeMainActivity.this);
		String requestContent = XmlRequestBuilder.buildKjcz02Request(
				LifeMainActivity.this, nicknameStr, mobileStr, source, "0");

		XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url,
				requestContent, new RechargeBankResponseListener(this),
				new MainErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
	}

	/*
	 * 提现核实请求。请求成功后回调：WithdrawCheckResponseListener 请求失败后回调：
	 * WithdrawCheckErrorListener
	 */
	private void withdrawWithIdentify() {
		// Depends on a non-null getAccountInfo(), which handleWithdraw also reads before calling
		// here. User id, mobile and real name come from the session; the remaining request
		// arguments are fixed.
		String nicknameStr = userInfo.getUserId();
		String telephoneStr = userInfo.getMobile();
		String resnameStr = userInfo.getAccountInfo().getRealName();
		showProgressDialog();
		showProgressDialog();
		String url = UrlBuilder.getNestedAccountTx01Url(LifeMainActivity.this);
		String requestContent = XmlRequestBuilder.buildTxRequest01(
				LifeMainActivity.this, nicknameStr, "2", telephoneStr,
				resnameStr, "7", "FfX3pl2SuPdFwBxQg6QAPA==");
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				requestContent, new WithdrawCheckResponseListener(this),
				new WithdrawCheckErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	// 注册定位选择和登录成功的广播接收器
	private void registerReceiver4() {
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.gpsChoice");
		filter.addAction("com.unicom.wopay.utils.broadcast.loginSuccess");
		registerReceiver(broadcastReceiver, filter);
	}

	// 注销广播接收器
	private void unregisterReceiver4() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// as on the first resume. The empty catch absorbs that, so callers can unregister
		// unconditionally.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
	}

	private void dismissLoginDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
	}

	/**
	 * The dialog is built once and then reused. Back presses and outside touches cannot cancel it,
	 * so it stays up until dismissProgressDialog runs.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setInverseBackgroundForced(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setOnCancelListener(new LifeMainCancelListener(this));
		}
		progressDialog.show();
	}

	/**
	 * Does nothing if no dialog was ever created; otherwise dismisses the shared instance, which
	 * showProgressDialog can show again.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Location updates are stopped before the picker opens, and onResume starts them again on
		// return. Coordinates and province are passed; district is not.
		if (v.getId() == R.id.gpsBtn) {
			if (SystemUtils.isNetworkAvailable(this)) {
				Intent intent = new Intent(LifeMainActivity.this,
						LifeGpsActivity.class);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				intent.putExtra("province", province);
				locationClient.stop();
				startActivity(intent);
			} else {
				showToast(LifeMainActivity.this
						.getString(R.string.wopay_comm_network_not_connected));
			}

		}
	}

	/**
	 * The session is created first because the location fields and the button text read from it.
	 * The grid starts with MainItemClickListener and gridAdapter over gridItems, and setGridMode
	 * later replaces that listener. The location client is configured and given its listener here
	 * but only started in onResume.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_life_main);
		super.onCreate(savedInstanceState);
		userInfo = new UserSession(this);
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		gridItems = new ArrayList<ServerConfig>();
		lotteryItems = new ArrayList<ServerConfig>();
		// 获取存储于session中位置信息
		longitude = userInfo.getLongitude();
		latitude = userInfo.getLatitude();
		district = userInfo.getDistrict();
		province = userInfo.getProvince();
		gpsButton = (Button) findViewById(R.id.gpsBtn);
		// Shows the session's province in brackets; a province "X" gives "【X】".
		gpsButton.setOnClickListener(this);
		gpsButton.setText("【" + userInfo.getProvince() + "】");

		gridView = (GridView) findViewById(R.id.lifeGridView);
		gridView.setOnItemClickListener(new MainItemClickListener(this));
		gridAdapter = new GridAdapter2(this);
		gridAdapter.setItems(gridItems);
		gridView.setAdapter(gridAdapter);

		locationClient = new LocationClient(getApplicationContext());
		initLocation();
		locationListener = new LifeLocationListener(this);
		locationClient.registerLocationListener(locationListener);
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and onResume set up: both dialogs, the receiver registration and
		// the location updates.
		Logger.error(TAG, "onDestroy");
		dismissLoginDialog();
		dismissProgressDialog();
		unregisterReceiver4();
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		// 重置待定操作，即什么也不做
		pendingAction = 0;
		super.onResume();
		MyApplication.currentActivity = this;
		// Unregistering before registering means repeated resumes leave a single registration.
		unregisterReceiver4();
		registerReceiver4();
		// Grid data is requested on every resume, not only on creation.
		loadLifeData();
		// 判断是否登陆后跳出，如果是则操作
		if (userInfo.getLoginState() == 1 && loginDialog != null
				&& loginDialog.getIntent() != null) {
			// After a successful login through the dialog, the saved Intent is started once and
			// then cleared, so the next resume does not launch it again.
			Logger.error("onresume", "life clear login intent");
			startActivity(loginDialog.getIntent());
			loginDialog.setIntent(null);
		}

		// 开始百度定位
		locationClient.start();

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
