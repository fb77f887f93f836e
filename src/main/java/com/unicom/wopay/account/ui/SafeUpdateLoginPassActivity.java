/*
 * Lets a signed-in user change the login password using three masked entry fields. A submit click
 * is debounced and network-checked, then onClose validates the entries, and requestChangeLoginPass
 * queues a cipher-key request. submitNewLoginPass sends the change using the fields' getOutput4
 * values. It is package-visible, as are queryLoginPassLevel, showErrorTip and dismissLoading, so
 * the listener objects, each built around this activity, can call them. A receiver for the
 * textChange broadcast is registered in onCreate and removed in onDestroy. Requests go on the
 * shared application queue, two of the three under TAG.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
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
 * 账户中心-安全中心-重置登录密码页
 *
 */
public class SafeUpdateLoginPassActivity extends BaseActivity{
	//输出日志
	static final String TAG=SafeUpdateLoginPassActivity.class.getSimpleName();
    //申明控件
	Button backButton, submitButton;
	/**
	 * Shown only while showErrorTip holds a non-empty message.
	 */
	TextView errorTipsView;//错误提示
	MyStrengEditText oldPassEdt,newPassEdt,confirmPassEdt;
	UserSession userInfoManager;//用户登陆信息管理器
	String tempValue = "";//临时参数
	//注册动态广播，刷新密码强度条
	BroadcastReceiver textChangeReceiver = new LoginPassStrengthReceiver(SafeUpdateLoginPassActivity.this);
	/**
	 * After lookup in onCreate, this class writes nothing to these four views; they stay
	 * package-visible to other classes in the package.
	 */
	TextView passLevelView1;//密码强度条
	TextView passLevelView2;
	TextView passLevelView3;
	TextView passLevelView4;
    //提示框
	LoadingDialog loadingDialog = null;
	
	//设置提示
	final void showErrorTip(String errMsg) {
		//设置错误提示内容
		errorTipsView.setText(errMsg);
		//如果提示内容为空，则表示通过验证，隐藏错误提示框
		if (TextUtils.isEmpty(errMsg)) {
			// A null or empty message hides the view; onClick passes "" before each validation so
			// an old tip never lingers.
			errorTipsView.setVisibility(View.GONE);
		}
		//如果提示内容不为空，则表示没有通过验证，显示错误提示框
		else {
			errorTipsView.setVisibility(View.VISIBLE);
		}
	}
	
	
	//显示吐司提示框
	final void showToast(String errMsg) {
        WindowToast.makeText(SafeUpdateLoginPassActivity.this, errMsg,4000).setAnimation(R.style.toast_anim).show();
    }
	
	//输入检查
	private void onClose() {
		//检查当前登录密码输入
		if(oldPassEdt.getOutput3() == 0) {
			// Checks run in a fixed order and the first failure shows its tip and returns, so one
			// click shows at most one message; for example, an empty current-password field hides
			// any problem with the new one.
			showErrorTip("请输入当前登录密码");
			return;
		}
		//检查新登录密码输入
		if(newPassEdt.getOutput3()<=0) {
			showErrorTip("请输入新登录密码");
			return;
		}
		// Reached only when getOutput3 is above 0, so values 1 to 7 fail here; the 24 in the tip
		// is not tested here, but setMaxLength(24) is set on the field in onCreate.
		if(newPassEdt.getOutput3()<8) {
			showErrorTip("新登录密码8-24位，太长太短都不好哦");
			return;
		}
		// Only the first element of the getPassLevel array is read; anything below 2 is refused.
		if(newPassEdt.getPassLevel()[0] < 2) {
			showErrorTip("新登录密码数字和字母组合才更安全哦");
			return;
		}
		//检查新密码与当前密码是否相同
		if(oldPassEdt.getOutput2().equals(newPassEdt.getOutput2())) {
			showErrorTip("新密码不能与当前密码相同哦");
			return;
		}
		//检查新登录密码两次输入是否相同
		if(!newPassEdt.getOutput2().equals(confirmPassEdt.getOutput2())) {
			showErrorTip("新登录密码两遍输入不一样哦");
			return;
		}

		// Reached only after every check passes; no loading dialog is shown for a failed check.
		requestChangeLoginPass();
	}
	
	//请求加密密钥
	private void requestChangeLoginPass() {
		// 显示加载进度
		showLoading();
		
		// The literal "0" here differs from the "1" the payment-password screen passes to the same
		// builder.
		String url  = UrlBuilder.getCipherKeyUrl(SafeUpdateLoginPassActivity.this);
		String body = XmlRequestBuilder.buildCipherKeyParams(SafeUpdateLoginPassActivity.this,"0",userInfoManager.getSessionId());
		
		//1: POST
		XmlRequest request = new XmlRequest(SafeUpdateLoginPassActivity.this, Request.Method.POST,
				url,body, 
				new SafeUpdateLoginPassCipherCallback(SafeUpdateLoginPassActivity.this),
				new SafeUpdateLoginPassErrorCallback(SafeUpdateLoginPassActivity.this));
		// Tagged with TAG, the same tag submitNewLoginPass uses for the change request.
		MyApplication.getInstance().addToRequestQueue(request,TAG);

		return;
	}
	
	//提交新登录密码
	final void submitNewLoginPass() {
		//获取加密后的当前密码和新密码
		String oldPass = oldPassEdt.getOutput4();
		// The new value is read from the confirm field, which onClose has already required to
		// match newPassEdt by getOutput2.
		String newPass = confirmPassEdt.getOutput4();
		
		// 显示加载进度
		showLoading();
		//申请登录密码修改（post)拼接url
		String url  =  UrlBuilder.getChangePassUrl(SafeUpdateLoginPassActivity.this);
		// User id and account number are read from the session's AccountInfo when the request is
		// built; "1" here contrasts with "2" on the payment-password screen.
		String body  =  XmlRequestBuilder.buildChangePassParams(SafeUpdateLoginPassActivity.this,"1",userInfoManager.getAccountInfo().getUserId(),userInfoManager.getAccountInfo().getAccountNo(), oldPass, newPass);
		//创建请求通道
		XmlRequest request = new XmlRequest(SafeUpdateLoginPassActivity.this, Request.Method.POST,url, body, 
				new UpdateLoginPassResponseListener(SafeUpdateLoginPassActivity.this),
				new UpdateLoginPassErrorListener(SafeUpdateLoginPassActivity.this));
		//加入队列
		MyApplication.getInstance().addToRequestQueue(request,TAG);
		return;
	}
	
	//查询用户信息
	final void queryLoginPassLevel() {
		//检查网络
		if(!SystemUtils.isNetworkAvailable(SafeUpdateLoginPassActivity.this)){
			// Returns before showLoading, so no dialog is opened while offline.
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		// 显示加载进度
		showLoading();
		//查询用户信息
		String url=UrlBuilder.getUserInfoUrl(SafeUpdateLoginPassActivity.this);
		// This request is queued under getClass().getName() rather than TAG, so anything keyed
		// on TAG does not cover it.
		String body  =  XmlRequestBuilder.buildUserInfoParams(SafeUpdateLoginPassActivity.this,userInfoManager.getAccountInfo().getAccountNo());
		//创建请求通道
		XmlRequest request = new XmlRequest(SafeUpdateLoginPassActivity.this, Request.Method.POST,url, body, 
				new UserInfoResponseListener(SafeUpdateLoginPassActivity.this),
				new UserInfoErrorListener(SafeUpdateLoginPassActivity.this));
		//加入队列
		MyApplication.getInstance().addToRequestQueue(request,getClass().getName());
		return;
	}
	
	//注册动态广播接收器
	private void registerTextChangeReceiver(){
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		// Listens for this single action; the matching removal is in unregisterTextChangeReceiver,
		// called from onDestroy.
		registerReceiver(textChangeReceiver, intentFilter);	
	}

	//取消广播
	private void unregisterTextChangeReceiver() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; swallowing every exception lets onDestroy still dismiss the dialog and
			// call super.onDestroy.
			unregisterReceiver(textChangeReceiver);
		} catch (Exception e) {

		}
	}
	
	//显示加载提示框
	private void showLoading() {
		// One dialog is created lazily and reused by every request; its cancel listener is
		// attached only at creation.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			// With cancelling off for both the back key and outside touches, the cancel listener
			// runs only if cancel() is called on the dialog directly.
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new LoginPassCancelListener(SafeUpdateLoginPassActivity.this));
		}
		loadingDialog.show();
	}
	
	final void dismissLoading() {
		// The null guard covers onDestroy when no request ever created the dialog.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

    //处理event事件	 
    @Override
	public void onClick(View v) {
    	//收起输入键盘
    	SystemUtils.hideSoftInput(this, v);    	
    	//销毁已打开的密码键盘
		oldPassEdt.StopPassGuardKeyBoard();
		// The keyboards are stopped before the debounce check, so even a click ignored as a repeat
		// still closes them.
		newPassEdt.StopPassGuardKeyBoard();
		confirmPassEdt.StopPassGuardKeyBoard();
		//防止重复点击
		if(ClickDebounce.isRepeatedClick()) return;
		//关闭页面按钮
		if (v.getId()== R.id.backBtn) {
			// Back is tested before the network check, so it works offline.
			finish();
		} 
		//检查网络连接，无连接则弹出提示
		else if (!SystemUtils.isNetworkAvailable(this)) {
			// Any other click while offline ends here, including submit.
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		//提交按钮
		else if (v.getId()== R.id.submitBtn) {	
			//隐藏错误提示框
			showErrorTip("");	
			//输入检查
			onClose();
		}
	}

	//生命周期：oncreate在系统首次创建Activity时被调用
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate and before every findViewById below.
		setContentView(R.layout.wopay_account_safe_update_login_pass);
		
    	super.onCreate(savedInstanceState);
    	userInfoManager = new UserSession(this);
    	
    	// The license is set on the class before any field calls initPassGuardKeyBoard.
    	MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
    	
		//加载控件
		backButton = (Button) findViewById(R.id.backBtn);
		//输入框
		oldPassEdt = (MyStrengEditText) findViewById(R.id.oldPassEdt);
		//输入规则
		oldPassEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		//启用加密
		oldPassEdt.setEncrypt(true);
		//设置是否生成随机按钮
		oldPassEdt.setButtonPress(true);
		//设置最大输入位数
		oldPassEdt.setMaxLength(24);
		//初始化密码控件
		oldPassEdt.initPassGuardKeyBoard();
		
		//密码输入框
		newPassEdt = (MyStrengEditText) findViewById(R.id.newPassEdt);
		//输入规则
		newPassEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		//启用加密
		newPassEdt.setEncrypt(true);
		//设置是否生成随机按钮
		newPassEdt.setButtonPress(true);
		//设置最大输入位数
		newPassEdt.setMaxLength(24);
		//初始化密码控件
		newPassEdt.initPassGuardKeyBoard();
		
		//确认密码输入框
		confirmPassEdt = (MyStrengEditText) findViewById(R.id.confirmPassEdt);
		//输入规则
		confirmPassEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		//启用加密
		confirmPassEdt.setEncrypt(true);
		//设置是否生成随机按钮
		confirmPassEdt.setButtonPress(true);
		//设置最大输入位数
		confirmPassEdt.setMaxLength(24);
		//初始化密码控件
		confirmPassEdt.initPassGuardKeyBoard();
		
		//错误提示框
		errorTipsView = (TextView) findViewById(R.id.errorTipsTV);
		//提交按钮
		submitButton=(Button)findViewById(R.id.submitBtn);
		//密码强度条
		passLevelView1 = (TextView) findViewById(R.id.loginPassLevel);
		passLevelView2 = (TextView) findViewById(R.id.loginPassLevel1);
		passLevelView3 = (TextView) findViewById(R.id.loginPassLevel2);
		passLevelView4 = (TextView) findViewById(R.id.loginPassLevel3);
		
		//设置提交按钮不可用
		submitButton.setEnabled(false);
		//添加按键监听
		backButton.setOnClickListener(this);
		// Submit starts disabled, and this class never re-enables it, so onClick's submit branch
		// depends on code outside this class turning it on.
		submitButton.setOnClickListener(this);
		
		//注册动态广播
		registerTextChangeReceiver();
		
	}
	
	//生命周期：销毁此activity时调用
	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// The receiver is removed first, then the dialog is dismissed, then the superclass runs.
		unregisterTextChangeReceiver();
		//关闭加载提示框
		dismissLoading();
		super.onDestroy();
	}

	//生命周期：此activity失去焦点时调用
	@Override
	protected void onPause() {
		// These lifecycle overrides only log before delegating to the superclass.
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
