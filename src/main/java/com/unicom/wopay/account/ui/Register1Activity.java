/*
 * First step of registration: it checks a mobile number, asks the server to send an SMS code to
 * it, then checks the code the user types. Each server call is an XmlRequest queued on the
 * application-wide request queue under TAG, and the result goes to a separate listener object that
 * is given this activity. Those listeners call back into the package-visible methods here
 * (showError, showToast, dismissProgressDialog, goToRegister2), which is why those methods are not
 * private. The text-change receiver and the SMS ContentObserver are registered in onCreate and
 * released in onDestroy.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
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
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.android.volley.Request;

/** 注册流程第一步-验证手机号码 */
public class Register1Activity extends BaseActivity {
	/***** 声明TAG,后面Log输出时用到 ********/
	static final String TAG = Register1Activity.class.getSimpleName();

	/*** 声明控件 ****/
	Handler handler;
	UserSession userInfo;
	Button backButton;

	TextView titleView;

	/**
	 * Shown in place of mobileEdit when the number is already fixed. mobileEdit still holds that
	 * number while hidden, because the validation methods read only mobileEdit.
	 */
	TextView mobileLabel; // 显示已确定的手机号码
	MyEditText mobileEdit; // 输入手机号码
	MyEditText verifyCodeEdit; // 输入验证码
	Button getVerifyCodeButton;
	TextView errorTipsView; // 错误提示
	Button submitButton; // 提交

	/***** 页面之间传递时的相关参数定义 *******/
	String mobile = "";
	String userState;
	String token;
	String title = "";
	CountDownTimer countDownTimer = null;
	SmsObserver smsObserver = null;

	/***** 处理线程 *****/
	Runnable countdownTask = new RegisterCountdownStarter(this);

	/***** 声明一个广播接收机，用于接收文本变化动作 *******/
	BroadcastReceiver textChangeReceiver = new RegisterTextWatcherReceiver(this);

	/***** 声明一个加载框 ******/
	LoadingDialog progressDialog = null;

	/**
	 * 显示错误信息
	 */
	final void showError(String message) {
		// Clearing works by passing an empty string, which also hides the view so no blank gap
		// stays in the layout.
		errorTipsView.setText(message);
		if (TextUtils.isEmpty(message)) {
			errorTipsView.setVisibility(View.GONE);
		} else {
			errorTipsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 信息显示提示框
	 */
	final void showToast(String message) {
		WindowToast.makeText(Register1Activity.this, message, 4000).setAnimation(R.style.toast_anim).show();
	}

	/**
	 * 检查手机号码并请求验证码
	 */
	private void onClose() {
		// Despite its name, this only requests a verification code: it validates the number, then
		// sends the send-code request. Nothing is sent when validation fails.
		String mobileStr = mobileEdit.getText().toString();

		// Checks run in order and only the first failure is shown.
		if (TextUtils.isEmpty(mobileStr)) {
			showError("请输入手机号");
		} else if (!InputValidator2.isMobileNumber(mobileStr.replace(" ", ""))) {
			showError("请输入正确的手机号");
		} else {
			showProgressDialog(); // 显示加载框
			// 验证码请求
			String url = UrlBuilder.getAccountYz06Url(this);
			// The number is passed as typed; spaces are stripped only for the format check above.
			String xmlString = XmlRequestBuilder.buildSendCodeXml(Register1Activity.this, mobileStr);
			XmlRequest yz06Request = new XmlRequest(Register1Activity.this, Request.Method.POST, url, xmlString,
					new RegisterCodeResponseListener(this), new RegisterCodeErrorListener(this)); // 响应与错误分别在对应的监听器中处理
			MyApplication.getInstance().addToRequestQueue(yz06Request, TAG);
		}
	}

	/**
	 * 检查用户输入
	 */
	private void submitRegister() {
		//检查用户输入手机号码
		String mobileStr = mobileEdit.getText().toString();
		// On success the check-code response is handled by RegisterResponseListener, and failures
		// by RegisterErrorListener.
		String verifyCode = verifyCodeEdit.getText().toString();
		if (TextUtils.isEmpty(mobileStr)) {
			showError("请输入手机号");
		} else if (!InputValidator2.isMobileNumber(mobileStr.replace(" ", ""))) {
			showError("请输入正确的手机号");
		} else if (TextUtils.isEmpty(verifyCode.replaceAll(" ", ""))) {
			showError("请输入验证码.");
		} else if (verifyCode.replaceAll(" ", "").length() < 6) {
			// Spaces are removed before counting, so "12 345" becomes "12345", has 5 characters
			// and is rejected here.
			showError("验证码请至少输入六位.");
		} else {
			showProgressDialog();
			// 验证码校验
			String url = UrlBuilder.getAccountYz05Url(this);
			// The fixed "2" and the token field, as it stands when this line runs, are sent with
			// the number and the code.
			String xmlString = XmlRequestBuilder.buildCheckCodeXml(Register1Activity.this, "2", mobileStr, verifyCode, token);
			XmlRequest yz05Request = new XmlRequest(Register1Activity.this, Request.Method.POST, url, xmlString,
					new RegisterResponseListener(this), new RegisterErrorListener(this)); // 响应与错误分别在对应的监听器中处理
			MyApplication.getInstance().addToRequestQueue(yz05Request, TAG);
		}
	}

	/**
	 * 跳转到第二步注册输入：检验通过，跳转到下一个注册页面，即密码的注册
	 */
	final void goToRegister2() {
		String mobileStr = mobileEdit.getText().toString();
		Intent intent = new Intent(Register1Activity.this, Register2Activity.class);
		intent.putExtra("userState", this.userState);
		// Spaces are stripped so the next step gets digits only.
		intent.putExtra("mobile", mobileStr.replaceAll(" ", ""));
		intent.putExtra("title", this.title);
		startActivity(intent);
		// Finishing removes step one from the back stack; Register2Activity rebuilds it itself
		// when the user goes back.
		finish();
	}

	/**
	 * 注册广播机接收
	 */
	private void registerTextReceiver() {
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		// The receiver stays registered until onDestroy.
		registerReceiver(textChangeReceiver, intentFilter);
	}

	/**
	 * 取消注册广播机接收
	 */
	private void unregisterTextReceiver() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// the exception is swallowed so onDestroy can always finish.
		try {
			unregisterReceiver(textChangeReceiver);
		} catch (Exception ex) {
			// ignore it
		}
	}

	/**
	 * 显示加载框
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused on later requests. Since Back and outside touches
		// cannot cancel it, it normally closes through dismissProgressDialog.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false); // 不可以通过Back键取消
			progressDialog.setCanceledOnTouchOutside(false); // 不可以点击屏幕之外取消
			progressDialog.setOnCancelListener(new Register1CancelListener(this));
		}
		progressDialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, even one the debounce then drops.
		SystemUtils.hideSoftInput(Register1Activity.this, v); //隐藏键盘

		// Only the first of a rapid series of clicks is handled.
		if (!ClickDebounce.isRepeatedClick()) {	//若重复点击，将不再处理

			// Back is handled before the network check, so the page can be closed offline.
			if (v.getId() == R.id.wopay_account_register_1_backBtn) {
				Logger.info(TAG, "v.getId()=" + v.getId());
				finish(); //点左上角"←"，关闭当前页面
			} else if (!SystemUtils.isNetworkAvailable(this)) { //用户点击时，若无网络，提示
				// Without a network neither request is sent; the user only gets a toast.
				showToast(getString(R.string.wopay_comm_network_not_connected));
			} else if (v.getId() == R.id.getVifiryCodeBtn) { //用户点击获取验证码，隐藏错误提示并发起验证码请求
				showError("");
				onClose();
			} else if (v.getId() == R.id.submitBtn) { //用户点击“确定”
				showError("");
				submitRegister();
			}

		}
	}

	/*** 页面创建 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs.
		setContentView(R.layout.wopay_account_register_1);
		super.onCreate(savedInstanceState); //页面创建
		userInfo = new UserSession(this);
		handler = new Handler();

		this.mobile = getIntent().getStringExtra("mobile");
		this.title = getIntent().getStringExtra("title");

		backButton = (Button) findViewById(R.id.wopay_account_register_1_backBtn);

		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setText(title);

		mobileLabel = (TextView) findViewById(R.id.mobileTV);
		mobileEdit = (MyEditText) findViewById(R.id.mobileEdt);
		mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileEdit.setRule(MyEditText.RULE_MOBILE);

		verifyCodeEdit = (MyEditText) findViewById(R.id.vifiryCodeEdt);
		verifyCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getVerifyCodeButton = (Button) findViewById(R.id.getVifiryCodeBtn);

		// In activation mode the same code field is labelled as a dynamic password; the requests
		// sent are the same.
		if (title.equals("用户激活")) {
			verifyCodeEdit.setHint("动态密码");
			getVerifyCodeButton.setText("获取动态密码");
		} else {
			verifyCodeEdit.setHint("短信验证码");
			getVerifyCodeButton.setText("获取验证码");
		}

		errorTipsView = (TextView) findViewById(R.id.errorTipsTV);
		submitButton = (Button) findViewById(R.id.submitBtn);

		backButton.setOnClickListener(this);
		getVerifyCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		registerTextReceiver(); // 打开广播机接收

		/**** 使用内容观察者 ContentObserver 对象来监听收件箱（短信数据库Uri为 content://sms/) *****/
		smsObserver = new SmsObserver(this, new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

		// A number saved in the session wins. Otherwise the field is editable unless this is
		// activation with a number passed in, in which case that number is shown fixed.
		if (!TextUtils.isEmpty(userInfo.getMobile())) {
			mobileLabel.setText(userInfo.getMobile());
			mobileLabel.setVisibility(View.VISIBLE);
			mobileEdit.setText(userInfo.getMobile());
			mobileEdit.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(mobile) || !title.equals("用户激活")) {
			mobileLabel.setVisibility(View.GONE);
			mobileEdit.setVisibility(View.VISIBLE);
		} else {
			mobileLabel.setText(mobile);
			mobileLabel.setVisibility(View.VISIBLE);
			mobileEdit.setText(mobile);
			mobileEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * 页面销毁
	 */
	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// Unregistering here stops the receiver and the observer from outliving the activity.
		// Dismissing the dialog stops it from holding a destroyed window.
		unregisterTextReceiver(); // 取消注册广播机接收
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * 暂停系统调用
	 */
	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	/** 重起系统调用 **/
	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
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
