/*
 * Drives the wallet home screen. It builds thirteen default menu entries, asks the server for the
 * menu configuration (or reads a cached copy when offline), and turns taps into activity launches.
 * Construction reads the saved location from UserSession and registers a location listener, and
 * those location values are sent with the menu request. Requests go through the app's Volley queue
 * under TAG. Small listener classes in this package handle the replies and call back into
 * hideProgress, showToast and the package-visible fields. loadMenus has to run before a
 * launchMenuItem call without a list, because startMenuActivity indexes the menus field.
 */
package com.unicom.wopay.wallet.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.creditpay.ui.CreditPayActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.finance.ui.FinanceProductMainActivity;
import com.unicom.wopay.life.ui.AgentsRechargeActivity;
import com.unicom.wopay.life.ui.GameActivity;
import com.unicom.wopay.life.ui.GroupsActivity;
import com.unicom.wopay.life.ui.InsureActivity;
import com.unicom.wopay.life.ui.LotteryTXWActivity;
import com.unicom.wopay.life.ui.MarketActivity;
import com.unicom.wopay.life.ui.MovieActivity;
import com.unicom.wopay.life.ui.PayWaterActivity;
import com.unicom.wopay.life.ui.QbiActivity;
import com.unicom.wopay.life.ui.WangShopActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.model.ServerConfig;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.bean.MenuInfo;
import com.unicom.wopay.wallet.view.WalletMainActivity;

import java.util.ArrayList;
import java.util.Properties;
import com.android.volley.Request;

public class WalletModel {
	/**
	 * Used both as the log tag and as the request-queue tag, so RequestCancelListener cancels
	 * every request queued here at once.
	 */
	static final String TAG = WalletModel.class.getSimpleName();
	
	private Resources resources;
	/**
	 * titleIds, iconIds and moduleNames are parallel arrays filled by loadMenus. Index i of each
	 * describes the same default entry, so all three must keep the same length.
	 */
	private int[] titleIds = null;
	
	private String[] moduleNames;
	
	
	/**
	 * Package-visible so the listener classes can start activities and read string resources
	 * through it.
	 */
	Context context = null;
	private int[] iconIds = null;
	/**
	 * Menu list that startMenuActivity indexes by position. loadMenus, the offline cache in
	 * loadMenuList, or a list passed to launchMenuItem can replace it.
	 */
	ArrayList<MenuInfo> menus=null;
	ArrayList<ServerConfig> cacheList;
	ArrayList<ServerConfig> backupList;
	/**
	 * The four location fields are seeded from UserSession in the constructor and sent as they
	 * stand in the menu request.
	 */
	String longitude;
	String latitude;
	String province;
	String district;
	/**
	 * Read from the cached properties under "menuVer" before each online menu request; if the file
	 * does not load, it keeps its earlier value, initially null.
	 */
	String menuVersion; //菜单版本号
	/**
	 * Set by loadMenus. loadMenuList calls it directly in the offline path, so loadMenus has to
	 * run first.
	 */
	MenuCallback callback;
	LocationClient locationClient;
	/**
	 * Created on first use by showProgress and reused after that; hideProgress copes with it never
	 * having been created.
	 */
	LoadingDialog loadingDialog=null;
	UserSession userInfo = null;
	private LocationHandler locationListener;
	
	
	public WalletModel(Context context) {
		this.context = context;

		userInfo = new UserSession(context);

		longitude = userInfo.getLongitude();
		latitude = userInfo.getLatitude();
		district = userInfo.getDistrict();
		province = userInfo.getProvince();

		// The client must exist before initLocationClient sets its options, and LocationHandler is
		// registered only after it is built.
		locationClient = new LocationClient(context.getApplicationContext());
		initLocationClient();
		locationListener = new LocationHandler(this);
		cacheList = new ArrayList<ServerConfig>();
		backupList = new ArrayList<ServerConfig>();
		
		locationClient.registerLocationListener(locationListener);

	}
	
	/**
	 * 从服务端查询出来的结果中，解析每项菜单的信息
	 */
	@SuppressWarnings("deprecation")
	final void fillMenuInfo(ServerConfig server, boolean flag, int position, String menuType,
			MenuInfo info, int id, String titleName, String moduleName,String isHot,String color,String textSize) {
		// Copies the server entry into info: getDeviceId becomes the image URL and buildUrl the
		// route URL. Position, enable flag, local icon, names, type and styling come from the
		// caller.
		info.setBitmapUrl(server.getDeviceId());
		info.setRounteURL(server.buildUrl());
		info.setPosition(position);
		info.setEnable(flag);
		info.setLocalImg(id);
	
		info.setName(titleName);
		info.setMoudleName(moduleName);
		info.setType(menuType);
        info.setIsHot(isHot);
        info.setTextColor(color);
        info.setTextSzie(textSize);
	}

	/**
	 * 打开理财模块
	 */
	private void openFinance() {
		Intent intent = new Intent(context, FinanceProductMainActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 轻提示
	 * @param msg 信息
	 */
	final void showToast(String msg) {
		// Used by CouponResponseListener and ToastErrorListener for their messages; the 4000
		// argument is passed to WindowToast as given.
		WindowToast
		.makeText(context, msg,4000)
		.setAnimation(R.style.toast_anim).show();
	}
	
	
	/**
	 * 按菜单项跳转对应模块
	 */
	private void startMenuActivity(String menuType, String menuUrl, String menuName, int position,ArrayList<MenuInfo> serMenu) {
		
		
		// A non-null serMenu replaces the menus field permanently, so later calls without a list
		// index into it too.
		if(null!=serMenu){
			menus = serMenu;
		}

		// position is an index into the menus list, not the MenuInfo position field; a value
		// outside the list throws IndexOutOfBoundsException.
		MenuInfo _info = menus.get(position);
		String moudleName = _info.getMoudleName();
		boolean enable = _info.isEnable();
		
	
		// Dispatch is by exact, case-sensitive module name and needs the entry to be enabled. A
		// disabled entry, or a name such as "Fund" or "DZJTOP" that is not matched here, opens
		// nothing; those fixed modules go through openModule.
		if (moudleName.equals("Credit") && enable) {//信用卡还款
			Intent intent = new Intent(context, CreditPayActivity.class);
			context.startActivity(intent);
		} else if(moudleName.equals("WANGSHOP") && enable){//网上商城
			Intent intent = new Intent(context, WangShopActivity.class);
			context.startActivity(intent);
		} else if(moudleName.equals("agentsRecharge") && enable){//代理商充值
			Intent intent = new Intent(context,AgentsRechargeActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		} else if(moudleName.equals("TOPlottery") && enable){//彩票
			Intent intent = new Intent(context,LotteryTXWActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		} else if(moudleName.equals("handpayGame") && enable){//游戏
			Intent intent = new Intent(context,GameActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		} else if(moudleName.equals("handpayMarket") && enable){//营销
			Intent intent = new Intent(context,MarketActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		}else if(moudleName.equals("qBi") && enable){
			Intent intent = new Intent(context,QbiActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		}else if(moudleName.equals("DYP") && enable){//电影票
			Intent intent = new Intent(context,MovieActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		}else if(moudleName.equals("Tuangou") && enable){//团购
			Intent intent = new Intent(context,GroupsActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		}else if(moudleName.equals("payWater") && enable){//缴水费
			Intent intent = new Intent(context,PayWaterActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		}else if(moudleName.equals("TBURL") && enable){//保险
			Intent intent = new Intent(context,InsureActivity.class);
			//将url传递过去
			intent.putExtra("rounteUrl", _info.getRounteURL());
			context.startActivity(intent);
		}else if (moudleName.equals("REMENHUODONG") && enable) {
			Class<?> destinationActivityClass = null;
			try {
				// This activity is looked up by name at run time, so it needs no compile-time
				// reference. If the class is absent, the stack trace is printed and nothing opens.
				destinationActivityClass = Class.forName("cn.unicompay.wallet.home.event.EventFragmentActivity");
				if (destinationActivityClass == null)
				{
					return;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return;
			}

			Intent intent = new Intent(context,destinationActivityClass);
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * 打开转账模块
	 */
	private void openTransfer() {
		Logger.error("trans", "write application ===life===");
		Intent intent = new Intent(context, TransferCheckActivity.class);
		context.startActivity(intent);
		
	}

	/**
	 * 打开话费充值卡模块
	 */
	private void openRechargeCard() {
		// Stores the wallet screen's class name in the shared static accountId before the
		// recharge-card screen opens.
		MyApplication.accountId = WalletMainActivity.class.getName();
		Intent intent = new Intent(context, RechargeCardActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开限时抢购模块
	 */
	private void openPurchase() {
		Intent intent = new Intent(context, PurchaseActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 打开wo+提现模块，提现页面
	 */
	private void openWithdraw() {
		// balance is set before the state check, so it holds the wallet class name on both paths.
		MyApplication.balance = WalletMainActivity.class.getName();
		AccountInfo accountInfo = userInfo.getAccountInfo();// 账户信息
		String state = accountInfo.getRealNameState(); // 获取用户实名状态
		// Only state "1" goes straight to the account query. Any other value, null included, shows
		// the real-name prompt, whose positive button passes the state to NameIdClickListener.
		if ("1".equals(state)) {
			requestWithdraw();
		} else {
			new AlertDialogBuilder(context)
					.setTitle(context.getString(R.string.wopay_comm_warm_remind))
					.setMessage(context.getString(R.string.wopay_money_wochange_remind_identification))
					.setPositiveButton(context.getString(R.string.wopay_money_wochange_indentification),new NameIdClickListener(this, state, accountInfo))
					.setNegativeButton("取消",new DismissClickListener(this))
					.buildDialog().show();
		}
	}
	
	
	/**
	 * 查询待兑券余额
	 */
	private void openDzjBalance() {
		// Offline, this returns after a toast without queuing anything. The listeners of the
		// online path still call hideProgress, which only dismisses a dialog that already exists.
		if (!SystemUtils.isNetworkAvailable(context.getApplicationContext())) {
			showToast(context.getString(R.string.wopay_comm_network_not_connected));
			return;
		} else {
			String loginMobile = userInfo.getAccountInfo().getMobile();
			String custId = userInfo.getAccountInfo().getAccountNo();
			String url = UrlBuilder.getAccountDzj01Url(context);
			// The body carries the login mobile and account number; the reply goes to
			// CouponResponseListener and failures to ToastErrorListener.
			String xml = XmlRequestBuilder.buildDzj01Request(context, loginMobile, custId);
			XmlRequest request = new XmlRequest(context, Request.Method.POST, url, xml,
					new CouponResponseListener(this), new ToastErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}
	
	
	/**
	 * 请求查询提现帐号信息接口
	 */
	private void requestWithdraw() {
		// accountCode comes from the session user id and custNo from the session mobile; only the
		// real name is read from AccountInfo.
		String accountCode = userInfo.getUserId();
		String custNo = userInfo.getMobile();// 登录手机号
		String userName = userInfo.getAccountInfo().getRealName();
		showProgress();
		
		showProgress();
		String url = UrlBuilder.getNestedAccountTx01Url(context);
		String xml = XmlRequestBuilder.buildTxRequest01(context, accountCode, "2", custNo, userName, "7", "FfX3pl2SuPdFwBxQg6QAPA==");
		// On success, WithdrawResponseListener opens WithdrawActivity when rows come back and
		// WithdrawBindActivity when the list is empty; on failure, SilentErrorListener just closes
		// the dialog.
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url, xml,
				new WithdrawResponseListener(this), new SilentErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
		
	}

	/**
	 * 显示加载进度框
	 */
	private void showProgress() {
		// setCancelable(false) and setCanceledOnTouchOutside(false) keep the user from dismissing
		// the dialog while a request runs.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCancelable(false);
			loadingDialog.setInverseBackgroundForced(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new RequestCancelListener(this));
		}
		loadingDialog.show();
	}

	/**
	 * 关闭加载进度框
	 */
	final void hideProgress() {
		// Does nothing if showProgress never ran; every response and error listener in this
		// package calls it first.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	final void loadMenuList(){
		// Offline, the list comes only from walletData.properties. The "mebuPath" entry holds JSON
		// for a MenuInfo list, which is parsed into menus and handed to callback. If the file does
		// not load, nothing happens and the caller keeps the default list.
		if(!SystemUtils.isNetworkAvailable(context)){
			
			Properties pr = AmountFormatter.loadProperties(context, "walletData.properties");
			if(pr !=null){ //加载缓存的内容
				String menuPaths = (String)(pr.get("mebuPath"));
				Gson gson = new Gson();
				menus = gson.fromJson(menuPaths, new MenuTypeToken(this).getType());
				callback.onMenusLoaded(menus);
			}
		}else{//有网络 从新请求
			
			// Online, the cached "menuVer" and the location fields go into the request.
			// MenuResponseHandler takes the reply, and LoadErrorListener only logs failures.
			showProgress();
			Properties pr = AmountFormatter.loadProperties(context, "walletData.properties");
			if(pr !=null){ //加载缓存的内容
				menuVersion = (String)(pr.get("menuVer"));
			}
			//http请求参数
			String url = UrlBuilder.getVerRouterControlUrl(context);
			String xml = XmlRequestBuilder.buildAccountDetailRequest(
					context, longitude, latitude, district, province,menuVersion);
			
			XmlRequest request = new XmlRequest(context, Request.Method.POST, url, xml, 
					new MenuResponseHandler(this),
					new LoadErrorListener(this));
			
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	/**
	 * 初始化定位参数
	 */
	private void initLocationClient() {
		// Called from the constructor right after locationClient is created, so the options are
		// set before the listener is registered.
		LocationClientOption locationOption = new LocationClientOption();
		locationOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationOption.setCoorType("gcj02");// 设置成gcj02坐标系，国测局坐标偏移
		locationOption.setScanSpan(5000);
		locationOption.setIsNeedAddress(true);// 设置需要包含地址信息
		locationOption.setNeedDeviceDirect(true);// 设置返回结果包含手机的方向
		locationOption.setOpenGps(true);// 设置是否打开GPS定位
		locationClient.setLocOption(locationOption);
	}

	//加载菜单
	public ArrayList<MenuInfo> loadMenus(MenuCallback callback) {

		// Builds the thirteen default entries from the three parallel arrays and then starts
		// loadMenuList.
		resources = context.getResources();
		titleIds = new int[] { R.string.wopay_money_main_btn_riche,
				R.string.wopay_money_main_btn_coupon,//待兑券。
				R.string.wopay_transfer_check_recharge, //手机充值卡,
				R.string.wopay_withdraw_bind_title,//wo+收款

				R.string.wopay_transfer_check_title,  R.string.setting_question_time_limit_buy,
				R.string.wopay_life_paywater_title,R.string.wopay_life_qbi_title,R.string.wopay_life_game_title,
				R.string.wopay_life_market_title,R.string.wopay_life_wangshop_title,R.string.wopay_life_lottery_title,R.string.wopay_life_agentsrecharge_title};
		// Must stay index-aligned with titleIds: entry i gets titleIds[i] as its name and
		// iconIds[i] as its icon.
		iconIds = new int[] {
				R.drawable.wopay_money_main_icon_finance, 
				R.drawable.wopay_money_main_icon_electronic,
				R.drawable.wopay_money_mian_icon_recharge,
				R.drawable.wopay_money_main_icon_withdraw,

				R.drawable.wopay_money_main_icon_transfer,
				R.drawable.wopay_money_main_icon_limit,//限时抢购
				R.drawable.wopay_money_main_icon_water,//电费水费
				R.drawable.wopay_money_main_icon_qb,//Q币充值
				R.drawable.wopay_money_main_icon_game,//游戏充值

				R.drawable.wopay_money_main_icon_market,//在线营销 
				R.drawable.wopay_money_main_icon_wangshop,//网上商城
				R.drawable.wopay_life_grid_lottery_normal,//彩票
				R.drawable.wopay_money_main_icon_agentscharge,
				};
		
		// These are the keys that openModule and startMenuActivity match on, so renaming one
		// breaks that entry's routing.
		moduleNames = new String[] {"Fund",//理财，固定写死 
				"DZJTOP",
				"TOP_Recharge",
				"Withdrawals",
				
				"Zhuanzhang", 
				"limitSale", 
				"payWater", 
				"qBi", 
				"handpayGame", 
				"handpayMarket", 
				
				"WANGSHOP",
				"TOPlottery",
				"agentsRecharge"};
		

		menus = new ArrayList<MenuInfo>();
		menus.clear();
		
		// Stored before loadMenuList, which may call it at once in the offline path.
		this.callback = callback;

		for (int i = 0; i < titleIds.length; i++) {

			MenuInfo menu = new MenuInfo();
			menu.setName(resources.getString(titleIds[i]));
			menu.setLocalImg(iconIds[i]);
			// Every default entry gets position -1; only fillMenuInfo assigns a position given by
			// a caller.
			menu.setPosition(-1);
			
			// The first six entries (Fund, DZJTOP, TOP_Recharge, Withdrawals, Zhuanzhang,
			// limitSale) are typed "local", and these are exactly the six names openModule
			// handles; the other seven are "online".
			if(i<6){
				menu.setType("local");
			}else{
				menu.setType("online");
			}
			menu.setMoudleName(moduleNames[i]);
			menus.add(menu);
		}
		loadMenuList();
		// Reads the field after loadMenuList. Offline with a readable cache, this is the parsed
		// cached list; otherwise it is the default list built above.
		return menus;
	}
	
	public void openModule(String menuName) {
		
		 // Handles only the six local module names, and any other name is ignored. For example,
		 // "DZJTOP" queries the voucher balance, and CouponResponseListener then opens the coupon
		 // screen.
		 if (menuName.equals("Fund")) {
			openFinance();
		}else if (menuName.equals("TOP_Recharge")) {
			openRechargeCard();
		}else if (menuName.equals("Withdrawals")) {
			openWithdraw();
		}else if (menuName.equals("Zhuanzhang")) {
			openTransfer();
		} else if (menuName.equals("DZJTOP")) {
			openDzjBalance();
		}else if (menuName.equals("limitSale")) {
			openPurchase();
		}
		
	}
	
	/**
	 * Passes no list, so startMenuActivity indexes the current menus field; the overload below
	 * first replaces that field with serMenu when it is non-null.
	 */
	public void launchMenuItem(String typeMenu,String MenuUrl, String menuName, int position) {
		// 统一跳转
		startMenuActivity(typeMenu,MenuUrl, menuName, position, null);
	}
	
	public void launchMenuItem(String typeMenu, String MenuUrl, String menuName,int position,ArrayList<MenuInfo> serMenu) {
		// 统一跳转
		startMenuActivity(typeMenu,MenuUrl, menuName, position, serMenu);
		
	}

}
