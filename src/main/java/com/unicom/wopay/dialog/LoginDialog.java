/*
 * Login dialog that checks the mobile number, sends the login requests through the app request
 * queue and, on success, saves the login state and routes the user onward. show fills in a saved
 * mobile and registers a text-change receiver, which dismiss unregisters. A login click goes from
 * onClick to validateAndSubmit, then to submitLogin's query. Server replies go to separate
 * listener classes, each built with this dialog; the non-private steps such as loginWithSession,
 * the first-login prompts, dismissLoadingDialog and onLoginSuccess are not called from within this
 * class. The static sharedIntent is shared by every instance and holds the screen to open after
 * login.
 */
package com.unicom.wopay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.account.ui.RegisterAllActivity;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.WalletModel;
import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;
import com.android.volley.Request;

public class LoginDialog extends BaseDialog {

	final static String TAG = LoginDialog.class.getSimpleName();
	
	/**
	 * Static, so one value is shared by all instances and outlives any one dialog. onLoginSuccess
	 * starts it and clears it, except on the scan path, which leaves it set.
	 */
	public static Intent sharedIntent = null;
	
	private String moduleName = "";
	
	TextView mobileLabel;
	MyEditText mobileEdit;
	MyStrengEditText passwordEdit;

	TextView errorTips;
	Button loginButton;
	TextView forgetPassButton;
	TextView registerButton;
	
	String cachedMobile = "";
	String cachedPassword = "";
	String pendingMobile = "";
	
	/**
	 * Created once per dialog, registered in show and unregistered in dismiss.
	 */
	BroadcastReceiver textChangeReceiver = new InputChangeReceiver(this);
	
	/**
	 * Created lazily by showLoadingDialog and reused for every later request from this dialog.
	 */
	LoadingDialog loadingDialog = null;

	UserSession prefs2;
	
	/**
	 * These menu fields are set only by the menu constructor; with the other constructor they stay
	 * null or zero, and onLoginSuccess then opens no module.
	 */
	private String menuType;
	private String menuName;
	private int menuIndex;
	private ArrayList<MenuInfo> menuList;
	
	private WalletModel walletManager;
	
	public LoginDialog(Context context, int theme, int animStyle, int gravity,
			boolean canceledOnTouchOutside, Intent shareIntent) {
		super(context, theme, animStyle, gravity, canceledOnTouchOutside);
		
		prefs2 = new UserSession(context);
		
		// Drops any intent left by an earlier dialog; the next call then stores the new one, so
		// the net effect is sharedIntent = shareIntent, null included.
		if(sharedIntent != null)
			sharedIntent = null;
		
		setSharedIntent(shareIntent);
	}
	
	public LoginDialog(Context context, int theme, int animStyle, int gravity,
			boolean canceledOnTouchOutside, Intent shareIntent, ArrayList<MenuInfo> menuList, int index) {
		super(context, theme, animStyle, gravity, canceledOnTouchOutside);
		
		prefs2 = new UserSession(context);
		
		if(sharedIntent != null)
			sharedIntent = null;
		
		// index must be a valid position in menuList, or get throws. The item's type, name and
		// module name choose the module that opens after login.
		menuType = menuList.get(index).getType();
		menuName = menuList.get(index).getName();
		menuIndex = index;
		this.menuList = menuList;
		
		walletManager = new WalletModel(context);
		
		this.moduleName = menuList.get(index).getMoudleName();
		
		setSharedIntent(shareIntent);
	}
	
	/**
	 * 设置共享的Intent
	 * 
	 * @param intent
	 */
	public static void setSharedIntent(Intent intent) {
		sharedIntent = intent;
	}

	/**
	 * An empty or null message both clears and hides the tip; onClick relies on this to reset it
	 * before each action.
	 */
	void showError(String message) {
		errorTips.setText(message);
		
		if(TextUtils.isEmpty(message))
			errorTips.setVisibility(View.GONE);
		else
			errorTips.setVisibility(View.VISIBLE);
	}

	
	public static Intent getSharedIntent() {
		return sharedIntent;
	}

	void loginWithSession(String sessionID) {

		// The mobile is taken as typed, spaces included. The password and session id go to the log
		// only as a mask or as empty.
		String mobile = mobileEdit.getText().toString();
		String password = passwordEdit.getOutput2();

		Logger.error(TAG, "mobile=====" + mobile);
		Logger.error(TAG, "password=====" + (TextUtils.isEmpty(password) ? "" : "******"));
		Logger.error(TAG, "sessionID=====" + (TextUtils.isEmpty(sessionID) ? "" : "******"));

		String url = UrlBuilder.getAccountDl04Url(context);
		String body = XmlRequestBuilder.buildDlRequest04(context, "1", "1",
				mobile, password, "", "1", sessionID);
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url,
				body, new LoginResultListener(this, mobile, password, sessionID), new ErrorReportListener2(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	/**
	 * 首次登录弹出框
	 * 
	 * @param sessionID
	 */
	final void showFirstLoginDialog(final String sessionID) {
		// show confirm dialog
		final AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("第一次登录吧，请获取动态密码");
		builder.setPositiveButton("确定", new ActivateDialogListener(this, sessionID));
		builder.setNegativeButton("取消", new CloseDialogListener(this));
		builder.buildDialog().show();
	}

	/**
	 * 此手机号尚未登录过,激活账户弹出框
	 * 
	 * @param sessionID
	 */
	final void showNotLoggedInDialog(final String sessionID) {
		// show confirm dialog
		final AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("还没有登录过哦，请获取动态密码");

		builder.setPositiveButton("确定", new ActivateDialogListenerAlt(this, sessionID));
		builder.setNegativeButton("取消", new CancelDialogListener(this));

		builder.buildDialog().show();
	}
	
	private void validateAndSubmit(){
		//检查手机号是否为空、格式是否正确
		String mobile = mobileEdit.getText().toString();
		// Checks run in order and stop at the first failure: empty input first, then format with
		// spaces removed, so "138 0013 8000" is checked as "13800138000".
		if(TextUtils.isEmpty(mobile)) {
			showError("请输入手机号码");
			return;
		}else if (!InputValidator2.isValidMobile(mobile.replace(" ", ""))) {
			showError("请输入正确的手机号");
			return;
		}
		
		// Repeats onClick's network check just before sending.
		if (SystemUtils.isNetworkAvailable(context)) {
			submitLogin();
		} else {
			showToast(getContext().getString(R.string.wopay_comm_network_not_connected));
		}
	}
	
	final void showToast(String message) {
		WindowToast.makeText(context, message, 4000)
			.setAnimation(R.style.toast_anim).show();
	}
	
	private void submitLogin() {
		//显示加载框
		showLoadingDialog();
		
		// First request of the login flow; its reply goes to SessionResponseListener. The login
		// request itself is sent by loginWithSession, which needs a session id.
		String url = UrlBuilder.getAccountCx07Url(context);
		String body = XmlRequestBuilder.buildQueryRequest07(context, "");
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url,
				body, new SessionResponseListener(this), new ErrorLogListener2(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	final void onLoginSuccess(){
		// 登录成功后更新登录状态
		showToast("登录成功.");
		prefs2.setLoginState(1);
		prefs2.setNeedLogin(false);
		prefs2.setFirstLogin();
		prefs2.updateLastLogin();
		
		Logger.error(TAG, ">>>>>>>prefs.setFirstLogin()="+Integer.toString(prefs2.getFirstLogin()));
		
		dismissLoadingDialog();
		
		prefs2.setPauseTime(0L);
		prefs2.setResumeTime(0L);
		
		// 启动守护进程与轮询服务
		context.startService(new Intent(context, DaemonServices.class));
		Intent service = new Intent(context, PollingService.class);
		service.putExtra("isSys", false);
		context.startService(service);

		queryAccountList();
		queryAppConfig();

		// 记录登录的时间
		MyApplication.startTime = System.currentTimeMillis();

		// When gestures are enabled but no pattern exists, only the pattern-creation screen opens.
		// The pending intent, the shared intent, the menu module and the login broadcast are all
		// skipped on this path.
		if (prefs2.isGestureEnabled() && !MyApplication.getInstance().getLockPatternManager().hasPattern()) {
			// 开启了手势密码但尚未设置图案时先去创建
			Intent startMine = new Intent(context, GesturePassCreateActivity.class);
			context.startActivity(startMine);
			dismiss();
		} else {
			// The pending intent is launched once and then cleared, so a later login does not open
			// it again.
			if(MyApplication.getInstance().getPendingIntent() != null){
				context.startActivity(MyApplication.getInstance().getPendingIntent());
				MyApplication.getInstance().setPendingIntent(null);
			}
			
			// 启动其它Activity
			if(sharedIntent != null){
				// With closegesture true, the pending title is set and the main and exit
				// broadcasts go out before the login broadcast.
				if(sharedIntent.hasExtra("closegesture") && sharedIntent.getBooleanExtra("closegesture", false)){
					MyApplication.getInstance().setPendingTitle("gestrueunlock");

					BroadcastSender.sendMainBroadcast(context, 0);
					
					BroadcastSender.sendProgramExitBroadcast(context);
				}
				
				BroadcastSender.sendLoginSuccessBroadcast(context);
				
				// The scan path returns before dismiss and before starting sharedIntent, which
				// stays set. The dialog stays open while queryUserInfo runs with its loading
				// spinner.
				if(sharedIntent.hasExtra("gotoscan") && sharedIntent.getBooleanExtra("gotoscan", false)){
					//扫描登陆系统
					queryUserInfo();
					return;
				}
				context.startActivity(sharedIntent);
				sharedIntent = null;
			}else{
				//载入模块
				if("local".equals(menuType)){
					walletManager.openModule(this.moduleName);
				}else if("online".equals(menuType)){
					walletManager.launchMenuItem("", menuName, this.moduleName, menuIndex, menuList);
				}
				
				// 登录成功后发送广播
				BroadcastSender.sendLoginSuccessBroadcast(context);
			}
			
			dismiss();
		}
	}
	

	private void queryUserInfo(){
		// Both the mobile and the user id argument are read from the stored mobile.
		String mobile = prefs2.getMobile();
		String userID = prefs2.getMobile();
		
		showLoadingDialog();
		String url = UrlBuilder.getAccountKjcz02Url(context);
		String body = XmlRequestBuilder.buildKjcz02Request(context, mobile, userID, "2", "0");
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url, body,
				new ScanResponseListener2(this), new ErrorDisplayListener2(this));
		
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	/**
	 * Returns true only when account info exists and its pay-password flag is the empty string;
	 * with no stored account info it returns false.
	 */
	final boolean isSessionEmpty() {
		final AccountInfo userInfo = prefs2.getAccountInfo();
		if (userInfo != null) {
			final String payPassFlag = userInfo.getPayPassFlag();
			return payPassFlag.equals("");
		} else {
			return false;
		}
	}

	/**
	 * 忘记密码
	 */
	private void requestForgetPassword() {

		showLoadingDialog();

		// Kept in a field, as typed, so the value is still there when the reply arrives.
		pendingMobile = mobileEdit.getText().toString();

		String url = UrlBuilder.getAccountCx03Url(context);
		String body = XmlRequestBuilder.buildQueryRequest03(context, "2",
				pendingMobile);
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url,
				body, new SafeFindResponseListener(this),
				new ErrorTraceListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	private void queryAccountList() {
		String url = UrlBuilder.getPushSz02Url(context);
		String body = XmlRequestBuilder.buildSzRequest02(context, prefs2.getMobile(),  prefs2.getMobile(), "ALL", "1");
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url,
				body, new EmptyResponseListener(this), new SessionErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	

	// 查询App配置
	private void queryAppConfig() {
	
		String url = UrlBuilder.getVerSysControlUrl(context);
		String body = XmlRequestBuilder.buildVersionRequest(context);
		XmlRequest request = new XmlRequest(context, Request.Method.POST, url,
				body, new DataSaveListener(this), new IgnoredErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
		
	}
	/**
	 * 注册监听广播
	 */
	private void registerTextChangeReceiver(){
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		getContext().registerReceiver(textChangeReceiver, filter);
	}
	
	/**
	 * 取消注册监听广播
	 */
	private void unregisterTextChangeReceiver(){
		Logger.error(TAG, "unRegisterBroadcastReciver");
		
		// unregisterReceiver throws if the receiver is not registered, for example when dismiss
		// runs twice or without an earlier show; the exception is ignored.
		try {
			getContext().unregisterReceiver(textChangeReceiver);
		} catch (Exception e) {
			
		}
	}
	
	private void showLoadingDialog() {
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(context);

		loadingDialog.show();
	}

	/**
	 * Null-checked because the loading dialog exists only after the first showLoadingDialog.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	protected View createContentView() {
		//设置密码键盘的授权
		MyStrengEditText.setLicense(context.getString(R.string.wopay_keybox_license));
		
		// The key-box license is set before the layout with the password field is inflated.
		View view = LayoutInflater.from(context).inflate(R.layout.wopay_dialog_login, null);

		mobileLabel = (TextView)view.findViewById(R.id.mobileTV);
		mobileEdit = (MyEditText)view.findViewById(R.id.mobileEdt);
		mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileEdit.setRule(MyEditText.RULE_MOBILE);
		passwordEdit = (MyStrengEditText)view.findViewById(R.id.passEdt);
		passwordEdit.setEncrypt(true);
		passwordEdit.setButtonPress(true);
		// Input is capped at 24 characters.
		passwordEdit.setMaxLength(24);//最大输入24位字符
		
		passwordEdit.initPassGuardKeyBoard();
		
		errorTips = (TextView)view.findViewById(R.id.errorTipsTV);

		loginButton = (Button)view.findViewById(R.id.loginBtn);
		// Starts disabled; no code in this class enables it.
		loginButton.setEnabled(false);
		forgetPassButton = (TextView)view.findViewById(R.id.forgetPassBtn);
		registerButton = (TextView)view.findViewById(R.id.registerBtn);
		
		forgetPassButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPassButton.getPaint().setAntiAlias(true);
		
		// All three buttons share this dialog's onClick, which tells them apart by view id.
		loginButton.setOnClickListener(this);
		forgetPassButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		return view;
	}
	

	
	public void setIntent(Intent haredIntent) {
		// Same static field as setSharedIntent, so this changes the target for every instance.
		sharedIntent = haredIntent;
	}

	public Intent getIntent() {
		return sharedIntent;
	}

	/**
	 * 重写取消事件
	 */
	@Override
	public void cancel() {
		
		super.cancel();
	}
	
	/**
	 * 重写关闭事件
	 */
	@Override
	public void dismiss() {
		Logger.error(TAG, "dismissSelf");
		
		// Hides the soft keyboard while the window still has a focused view, before the dialog
		// goes away.
		if(getCurrentFocus() != null){  
	        ((InputMethodManager)context.getSystemService(
	                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
	                getCurrentFocus().getWindowToken(), 0);  
		}  
		
		// Paired with the registration in show.
		unregisterTextChangeReceiver();
		super.dismiss();
	}

	
	@Override
	public void onClick(View v) {
		
		// The keyboards are released and the error cleared before the debounce check, so an
		// ignored repeat click still does all of this.
		SystemUtils.hideSoftInput(context, v);//隐藏键盘
		
		//释放密码键盘
		passwordEdit.StopPassGuardKeyBoard();
		
		
		showError("");
		if(ClickDebounce.isRepeatedClick())
			return;
		
		// Every action, register included, needs the network; without it only a toast appears.
		if (SystemUtils.isNetworkAvailable(context)) {
			showError("");
			if(v.getId() == R.id.loginBtn){
				validateAndSubmit();
			}else if(v.getId() == R.id.registerBtn){
				Intent intent = new Intent(context,
						RegisterAllActivity.class);
				intent.putExtra("mobile", "");
				intent.putExtra("title", "用户注册");
				context.startActivity(intent);
				dismiss();
			}else if(v.getId() == R.id.forgetPassBtn){
				// The same checks as validateAndSubmit, except that the empty-input message ends
				// with a period.
				if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
					showError("请输入手机号.");
					return;
				}
				
				if(!InputValidator2.isValidMobile(mobileEdit.getText().toString().replace(" ", ""))){
					showError("请输入正确的手机号");
					return;
				}
				
				// 点击忘记密码
				requestForgetPassword();
			}
		}else{
			//网络不行
			showToast(getContext().getString(R.string.wopay_comm_network_not_connected));
		}
	}
	

	@Override
	protected void onStop()
	{
		
		super.onStop();
	}


	@Override
	public void show() {
		Logger.error(TAG, "show");
		
		super.show();
		
		// passwordEdit and the labels are assigned only in createContentView, which must have run
		// by this point. The password is cleared on every show.
		passwordEdit.clear();
		//判断是否有登录手机号，有则显示
		if(!TextUtils.isEmpty(prefs2.getMobile())){
			mobileLabel.setText(prefs2.getMobile());
			mobileLabel.setVisibility(View.VISIBLE);
			mobileEdit.setText(prefs2.getMobile());
			mobileEdit.setVisibility(View.GONE);
		}else{
			mobileLabel.setText("");
			mobileLabel.setVisibility(View.GONE);
			mobileEdit.setText(prefs2.getMobile());
			mobileEdit.setVisibility(View.VISIBLE);
		}
		
		//开启接受输入变化广播
		registerTextChangeReceiver();
	}
}
