/*
 * Lets a signed-in user change the payment password, with rules that depend on whether the
 * account's cash flag equals "1". onCreate reads that flag into isCashOpen, configures the three
 * masked fields from it and registers the textChange receiver. A submit click is debounced and
 * network-checked, checkInput validates using isCashOpen, and submitNewPayPass queues a cipher-key
 * request. submitPayPassChange sends both getOutput4 values, while onClose queues an account-check
 * request. Those two, like queryPayPassLevel, showErrorTip and dismissLoading, are package-visible
 * to the listener classes, each of which is handed this activity.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 账户中心-安全中心-重置支付密码页
 *
 */
public class SafeUpdatePayPassActivity extends BaseActivity {
	//输出日志
	static final String TAG=SafeUpdatePayPassActivity.class.getSimpleName();

	//申明控件
	Button backButton, submitButton;
	/**
	 * cashOpenTv is made visible when the cash flag is missing or equal to "1"; forgetPayPassTv
	 * uses its own listener, not onClick.
	 */
	TextView cashOpenTv,errorTipsView,forgetPayPassTv;
	MyStrengEditText oldPassEdt,newPassEdt,confirmPassEdt;
	/**
	 * Written only in onCreate, before the new and confirm fields are configured; checkInput reads
	 * it on each submit.
	 */
	boolean isCashOpen = false;//现金端开关
	//注册动态广播，刷新密码强度条
	BroadcastReceiver textChangeReceiver = new PayPassStrengthReceiver(SafeUpdatePayPassActivity.this);
	UserSession userInfoManager;
	//密码强度条
	TextView passLevelView1,passLevelView2,passLevelView3,passLevelView4;
	String tempValue = "";//临时参数
	//加载提示框
	LoadingDialog loadingDialog = null;
	
	//设置TextView的文本显示，errorMsg:文本内容
	final void showErrorTip(String errMsg) {
		//设置文本内容
		errorTipsView.setText(errMsg);
		//如果文本内容为空，表示没有错误，隐藏错误提示框
		if (TextUtils.isEmpty(errMsg)) {
			errorTipsView.setVisibility(View.GONE);
		}
		//否则显示错误提示框
		else {
			errorTipsView.setVisibility(View.VISIBLE);
		}
	}
	
	//显示吐司提示框，errMsg:提示内容
	final void showToast(String errMsg) {
		//创建提示框
        WindowToast.makeText(SafeUpdatePayPassActivity.this, 
        		             errMsg,
        		             4000).setAnimation(R.style.toast_anim).show();
    }
	
	/**
	 * onClose overwrites userId from the session on each call; the other fields here are not
	 * written by this class.
	 */
	String userId;
	String resultCode;
	String resultMsg;
	String securityQuestion = "", securityQuestionNo = "";
	//提交账户校验请求
	final void onClose() {
		// Unlike queryPayPassLevel, this method does no network check of its own before showing
		// the dialog.
		showLoading();//本地显示加载中进度动画
		userId = userInfoManager.getAccountInfo().getUserId();
		String url=UrlBuilder.getAccountCheckUrl(SafeUpdatePayPassActivity.this);
		// The account check is sent with the literal "2" and the session's user id.
		String body=XmlRequestBuilder.buildAccountCheckParams(SafeUpdatePayPassActivity.this,"2",userId);
		//1: POST
		XmlRequest request = new XmlRequest(SafeUpdatePayPassActivity.this, Request.Method.POST,url, body, 
				new PayPassQuestionResponseListener(SafeUpdatePayPassActivity.this),
				new PayPassQuestionErrorListener(SafeUpdatePayPassActivity.this));
		MyApplication.getInstance().addToRequestQueue(request,TAG);
	}
	
	//新支付密码输入检查
	private void checkInput() {
		//当前支付密码输入检查
		if(oldPassEdt.getOutput3() == 0) {
			oldPassEdt.requestFocus();
			showErrorTip("请输入当前支付密码");
			return;
		}
		
		//新支付密码输入检查
		if(newPassEdt.getOutput3() == 0) {
			newPassEdt.requestFocus();
			showErrorTip("请输入新支付密码");
			return;
		}
		// In cash mode no checkMatch call is made; onCreate already limits both new fields to six
		// characters with a digits-only input regex.
		if(isCashOpen){
			if(newPassEdt.getOutput3() < 6) {
				newPassEdt.requestFocus();
				showErrorTip("您已开通电子现金业务，请设置6位数字的支付密码");
				return;
			}
			
		}else{
			// Outside cash mode values below 6 fail; setMaxLength(24) in onCreate caps the top
			// end.
			if(newPassEdt.getOutput3() < 6) {
				newPassEdt.requestFocus();
				showErrorTip("新支付密码6-24位，太长太短都不好哦");
				return;
			}
			//密码类型检查：非纯字母或符号等
			if (newPassEdt.checkMatch()==false) {
				newPassEdt.requestFocus();
				showErrorTip("新支付密码不能全为字母或符号哦");
				return;
			}
		}
		
		//检查新密码与当前密码是否相同
		if(oldPassEdt.getOutput2().equals(newPassEdt.getOutput2())) {
			newPassEdt.requestFocus();
			showErrorTip("新密码不能与当前密码相同哦 ");
			return;
		}
		//两次密码相同检查
		if(!newPassEdt.getOutput2().equals(confirmPassEdt.getOutput2())) {
			confirmPassEdt.requestFocus();
			showErrorTip("新支付密码两遍输入不一样哦");
			return;
		}
		
		//进入下一步
		submitNewPayPass();
	}
	
	//请求加密密钥
	private void submitNewPayPass() { 
		// 显示加载进度
		showLoading();	
		// Passes "1" with the session id, where the login-password screen passes "0".
		String url  = UrlBuilder.getCipherKeyUrl(SafeUpdatePayPassActivity.this);
		String body = XmlRequestBuilder.buildCipherKeyParams(SafeUpdatePayPassActivity.this,"1",userInfoManager.getSessionId());
		XmlRequest request = new XmlRequest(SafeUpdatePayPassActivity.this, Request.Method.POST,url, body,
				new PayPassCipherKeyResponseListener(SafeUpdatePayPassActivity.this),
				new PayPassCipherKeyErrorListener(SafeUpdatePayPassActivity.this));
		// Tagged with TAG, like the account-check and change requests.
		MyApplication.getInstance().addToRequestQueue(request,TAG);
		
		return;
	}
	
	//提交新支付密码
	final void submitPayPassChange() {
		//获取加密后的当前密码和新密码
		String oldPass = oldPassEdt.getOutput4();
		// The confirm field supplies the new value; checkInput has already required it to match
		// newPassEdt by getOutput2.
		String newPass = confirmPassEdt.getOutput4();
		
		// 显示加载进度
		showLoading();	
		
		//申请支付密码修改（post)拼接url
		String url  = UrlBuilder.getChangePassUrl(SafeUpdatePayPassActivity.this);
		// Passes "2" with the user id and account number from the session's AccountInfo.
		String body  = XmlRequestBuilder.buildChangePassParams(SafeUpdatePayPassActivity.this,"2",userInfoManager.getAccountInfo().getUserId(),userInfoManager.getAccountInfo().getAccountNo(), oldPass, newPass);
		//创建请求通道
		XmlRequest request = new XmlRequest(SafeUpdatePayPassActivity.this, Request.Method.POST,url, body, 
				new PayPassChangeResponseListener(SafeUpdatePayPassActivity.this),
				new PayPassChangeErrorListener(SafeUpdatePayPassActivity.this));
		//加入并发队列
		MyApplication.getInstance().addToRequestQueue(request,TAG);
		return;
	}
	
	//查询用户信息
	final void queryPayPassLevel() {
		//检查网络
		if(!SystemUtils.isNetworkAvailable(SafeUpdatePayPassActivity.this)){
			// Returns before showLoading, so going offline never leaves a dialog open.
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		// 显示加载进度
		showLoading();
		//查询用户信息
		String url=UrlBuilder.getUserInfoUrl(SafeUpdatePayPassActivity.this);
		// This request is queued under getClass().getName(), not TAG like the other requests
		// here.
		String body  =  XmlRequestBuilder.buildUserInfoParams(SafeUpdatePayPassActivity.this,userInfoManager.getAccountInfo().getAccountNo());
		//创建请求通道
		XmlRequest request = new XmlRequest(SafeUpdatePayPassActivity.this, Request.Method.POST,url, body, 
				new PayPassAccountResponseListener(SafeUpdatePayPassActivity.this),
				new PayPassAccountErrorListener(SafeUpdatePayPassActivity.this));
		//加入队列
		MyApplication.getInstance().addToRequestQueue(request,getClass().getName());
		return;
	}
	
	//注册密码强度条动态广播接收器
	private void registerTextChangeReceiver(){
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		// Registered once per onCreate for this single action and removed in onDestroy.
		registerReceiver(textChangeReceiver, intentFilter);	
	}

	//取消广播
	private void unregisterTextChangeReceiver() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		try {
			// An unregistered receiver makes unregisterReceiver throw IllegalArgumentException;
			// catching it lets onDestroy finish.
			unregisterReceiver(textChangeReceiver);
		} catch (Exception e) {

		}
	}
	
	//定义加载提示
	private void showLoading() {
		// Built once and reused by every request; setCancelable(false) means the cancel listener
		// runs only on a direct cancel() call.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new PayPassCancelListener(SafeUpdatePayPassActivity.this));
		}
		loadingDialog.show();
	}
	
	//隐藏加载提示
	final void dismissLoading() {
		// Guards onDestroy when no request ever built the dialog.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

    /**************************点击事件的处理  onclick******************************/
    @Override
	public void onClick(View v) {
    	//收起输入键盘
    	SystemUtils.hideSoftInput(this, v);    	
    	//销毁已打开的密码键盘
		oldPassEdt.StopPassGuardKeyBoard();
		// Keyboards close before the debounce test, so a repeated click still hides them.
		newPassEdt.StopPassGuardKeyBoard();
		confirmPassEdt.StopPassGuardKeyBoard();
		//防止重复点击
		if(ClickDebounce.isRepeatedClick()) return;
		//返回键
		if (v.getId()== R.id.paypass_backBtn) {
			// This screen's back button uses paypass_backBtn, and it is tested before the network
			// check so it works offline.
			finish();
		}
		//网络连接检查
		else if (!SystemUtils.isNetworkAvailable(this)) {
			// Any non-back click while offline stops here, submit included.
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		//提交按钮
		else if (v.getId()== R.id.submitBtn) {	
			//隐藏错误提示框
			showErrorTip("");		
			//输入检查
			checkInput();
		}
	}
	
	//生命周期：oncreate在系统首次创建Activity时被调用
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.wopay_account_safe_update_pay_pass);

    	super.onCreate(savedInstanceState);
    	//获取个人信息
    	userInfoManager = new UserSession(this);
    	
    	//设置控件密码许可
    	MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
    	//电子现金标识
    	cashOpenTv = (TextView) findViewById(R.id.isOpenCashTv);
    	//判断电子现金业务开通情况
		AccountInfo info = userInfoManager.getAccountInfo();
    	// Worked cases: null or "" shows cashOpenTv with the not-cash text and leaves isCashOpen
    	// false; "1" sets isCashOpen and shows cashOpenTv with its layout text; any other value
    	// leaves both untouched.
    	if(info.getCashFlag() == null || "".equals(info.getCashFlag())){
    		cashOpenTv.setVisibility(View.VISIBLE);
    		cashOpenTv.setText(R.string.wopay_me_safeUpdatePayPass_not_cashFlag);
    	}else{
    		if("1".equals(info.getCashFlag())){
        		isCashOpen = true;
        	}
    	}
    	// Only the "1" case reaches this, and it shows cashOpenTv without changing its text.
    	if(isCashOpen){
    		cashOpenTv.setVisibility(View.VISIBLE);
    	}
		//加载控件
		backButton = (Button) findViewById(R.id.paypass_backBtn);
		
		// 忘记支付密码
		forgetPayPassTv= (TextView) findViewById(R.id.forget_paypass_tv);
		//设置下划线效果
		forgetPayPassTv.setText(Html.fromHtml("<u>忘记密码</u>"));
		//绑定事件
		forgetPayPassTv.setOnClickListener(new PayPassSubmitClickListener(SafeUpdatePayPassActivity.this));
		
		//旧支付密码框
		oldPassEdt = (MyStrengEditText) findViewById(R.id.oldPassEdt);
		//启用加密
		oldPassEdt.setEncrypt(true);
		//设置最大输入位数
		oldPassEdt.setMaxLength(24);
		//初始化密码控件
		oldPassEdt.initPassGuardKeyBoard();
		
		//新密码输入框
		newPassEdt = (MyStrengEditText) findViewById(R.id.newPassEdt);
		//启用加密
		newPassEdt.setEncrypt(true);
		//设置最大输入位数
		newPassEdt.setMaxLength(24);
		
		// In cash mode the limit of 6 replaces the 24 set just above, and digits-only applies both
		// to input and to matching.
		if (isCashOpen) {
			newPassEdt.setMaxLength(6);
			newPassEdt.setInputRegex("^[0-9]+$");//限制密码输入类别
			//匹配规则：纯数字
			newPassEdt.setMatchRegex("^[0-9]+$");
		}else{
			//匹配规则：不能全为字母或全为符号
			newPassEdt.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		}

		//初始化密码控件
		newPassEdt.initPassGuardKeyBoard();
		
		//确认新密码输入框
		confirmPassEdt = (MyStrengEditText) findViewById(R.id.confirmPassEdt);
		//启用加密
		confirmPassEdt.setEncrypt(true);
		//设置是否生成随机按钮
		confirmPassEdt.setButtonPress(true);
		//设置最大输入位数
		confirmPassEdt.setMaxLength(24);
		// Mirrors the new-password setup so the two fields accept the same characters and length.
		if (isCashOpen) {
			confirmPassEdt.setMaxLength(6);
			confirmPassEdt.setInputRegex("^[0-9]+$");//限制密码输入类别
			//匹配规则：纯数字
			confirmPassEdt.setMatchRegex("^[0-9]+$");
		}else{
			//匹配规则：不能全为字母或全为符号
			confirmPassEdt.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		}

		//初始化密码控件
		confirmPassEdt.initPassGuardKeyBoard();
		
		//错误提示框
		errorTipsView = (TextView) findViewById(R.id.errorTipsTV);
		//提交按钮
		submitButton=(Button)findViewById(R.id.submitBtn);
		//密码强度框
		passLevelView1 = (TextView) findViewById(R.id.payPassLevel);
		passLevelView2 = (TextView) findViewById(R.id.payPassLevel1);
		passLevelView3 = (TextView) findViewById(R.id.payPassLevel2);
		passLevelView4 = (TextView) findViewById(R.id.payPassLevel3);
		
		//设置提交按钮不可用
		submitButton.setEnabled(false);
		//添加监听
		backButton.setOnClickListener(this);
		// Submit starts disabled, and nothing in this class enables it.
		submitButton.setOnClickListener(this);
		
		//注册动态密码强度广播
		registerTextChangeReceiver();
	}
	
	//生命周期：销毁此activity时调用
	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// The receiver is removed before the dialog is dismissed and the superclass is destroyed.
		unregisterTextChangeReceiver();
		//隐藏加载提示
		dismissLoading();
		super.onDestroy();
	}

	//生命周期：此activity失去焦点时调用
	@Override
	protected void onPause() {
		// These lifecycle overrides only log, then call the superclass.
		Logger.error(TAG, "onPause");
		
		super.onPause();
	}

	//生命周期：此activity获得焦点时调用
	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		
		super.onResume();
	}

	//生命周期：在用户可以看到activity时调用
	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		
		super.onStart();
	}
	
	//生命周期：当用户隐藏此Activity时调用
	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		
		super.onStop();
	}
}
