/*
 * Lets a user reset a forgotten login password by SMS code. The mobile number arrives as the
 * "mobile" intent extra; initViews masks it into a prompt, sets up two secure password fields with
 * a 24-character limit and a character rule, and registers a broadcast receiver that onDestroy
 * unregisters. The code button calls requestVerifyCode; the submit button runs validateAndSubmit,
 * whose checks must all pass before submitNewPass posts a check request. submitPassChange posts
 * the reset with the typed code, verifyCodeIndex and the confirm field's output, and all requests
 * share TAG and one reusable loading dialog.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;

/**
 * 忘记登录密码
 * 
 */
public class NewSafeFindLoginPassActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used both for logging and as the queue tag of every request here.
	 */
	static final String TAG = NewSafeFindLoginPassActivity.class
			.getSimpleName();

	MyStrengEditText newPassEdt, confirmPassEdt;
	MyEditText verifyCodeEdt;

	
	Button 
			getVerifyCodeBtn, submitBtn;
	private Button backBtn;
	TextView
			passLevel, passLevel1, passLevel2, passLevel3;

	Handler handler;
	private UserSession passHelper;
	boolean pending = false;
	/**
	 * mobile is overwritten in initViews from the extra, possibly with null, which
	 * TextUtils.isEmpty also treats as empty; verifyCodeIndex starts null and submitPassChange
	 * sends whatever it holds at call time.
	 */
	String mobile = "", verifyCodeIndex, pendingCode = "";
	private TextView mobileNumTv;
	
	private TextView errorTipsView;
	private TextView errorTipsTv;

	/**
	 * Created on the first showLoadingDialog and reused afterwards.
	 */
	LoadingDialog loadingDialog = null;
	CountDownTimer countDownTimer = null;

	 /**
	  * Built with this activity at instance creation; the receiver is registered only between
	  * initViews and onDestroy.
	  */
	 Runnable countdownTask = new FindPassCountdownStarter(
			this);
	BroadcastReceiver textChangeReceiver = new PassStrengthReceiver(
			this);

	/**
	 * 请求重置密码
	 */
	void requestPassReset(String pass) {

		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			showLoadingDialog();
			String urlStr = UrlBuilder.getResetPassUrl(this);
			// The last two body arguments go out as empty strings.
			String bodyStr = XmlRequestBuilder.buildPassResetBody(this, mobile,
					pass, "", "");
			XmlRequest xmlRequest = new XmlRequest(this,
					com.android.volley.Request.Method.POST,
					urlStr,
					bodyStr,
					new FindPassVerifyResponseListener(this),
					new FindPassLogErrorListener(this));
			MyApplication
					.getInstance()
					.addToRequestQueue(xmlRequest, TAG);
		}
	}

	void showToast(String text) {
		// Shown for 4000 ms with the toast animation style.
		WindowToast.makeText(this, text,
				4000).setAnimation(R.style.toast_anim)
				.show();
	}

	void showErrorTip(String text) {
		errorTipsTv.setText(text);
		// The text is set even when empty; empty or null then hides the view so no blank line
		// stays.
		if (TextUtils.isEmpty(text)) {
			errorTipsTv.setVisibility(View.GONE);
		} else {
			errorTipsTv.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {

		// The license is set statically before any secure field is configured.
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
		passHelper = new UserSession(this);

		handler = new Handler();
		
		backBtn = (Button) findViewById(R.id.backBtn);
		mobileNumTv = (TextView) findViewById(R.id.wopay_find_mobileNumEt);

		newPassEdt = (MyStrengEditText) findViewById(R.id.newPassEdt);
		newPassEdt.setEncrypt(true);
		newPassEdt.setButtonPress(true);
		newPassEdt.setMaxLength(24);
		// Only letters, digits and `~!@#$%^ are allowed, and the two lookaheads reject input made
		// only of letters or only of those symbols: "abcdef" and "!!!!!!" fail, "abc123" and
		// "123456" pass.
		newPassEdt
				.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		newPassEdt.initPassGuardKeyBoard();
		confirmPassEdt = (MyStrengEditText) findViewById(R.id.confirmPassEdt);
		confirmPassEdt.setEncrypt(true);
		confirmPassEdt.setButtonPress(true);

		confirmPassEdt.setMaxLength(24);
		confirmPassEdt
				.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		confirmPassEdt.initPassGuardKeyBoard();

		verifyCodeEdt = (MyEditText) findViewById(R.id.wopay_find_vifiryCodeEdt);
		verifyCodeEdt.setRule(MyEditText.RULE_SMS_CODE);
		verifyCodeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);

		passLevel = (TextView) findViewById(R.id.wopay_find_LoginPassLevel);
		passLevel1 = (TextView) findViewById(R.id.wopay_find_LoginPassLevel1);
		passLevel2 = (TextView) findViewById(R.id.wopay_find_LoginPassLevel2);
		passLevel3 = (TextView) findViewById(R.id.wopay_find_LoginPassLevel3);

		getVerifyCodeBtn = (Button) findViewById(R.id.wopay_find_getVifiryCodeBtn);
		errorTipsView = (TextView) findViewById(R.id.wopay_find_errorTipsTV);
		errorTipsTv = (TextView) findViewById(R.id.wopay_find_errorTipsTv);
		submitBtn = (Button) findViewById(R.id.wopay_find_submitBtn);

		// getExtras() must be non-null or this throws NullPointerException; role is reformatted
		// for display while mobile keeps the raw value for requests.
		String role = getIntent().getExtras().getString("mobile");
		mobile = getIntent().getExtras().getString("mobile");

		if (!TextUtils.isEmpty(getIntent().getExtras().getString("mobile"))) {
			// Parts 0 and 2 of the space-split formatted number are shown, so formatMobile must
			// yield at least three parts; "139 0000 1111" becomes "请输入139 **** 1111的短信验证码".
			role = InputValidator2.formatMobile(role);
			String[] mobileNumStrings = role.split(" ");
			mobileNumTv.setText("请输入" + mobileNumStrings[0] + " **** "
					+ mobileNumStrings[2] + "的短信验证码");
			// The code button and field are enabled only when a number was supplied.
			getVerifyCodeBtn.setEnabled(true);
			verifyCodeEdt.setEnabled(true);
		}

		getVerifyCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		registerTextReceiver();

		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			// Focus goes to the prompt and then to the code field, which ends up focused.
			mobileNumTv.requestFocus();
			verifyCodeEdt.requestFocus();
		}
	}

	/**
	 * 提交前验证输入信息
	 */
	private void validateAndSubmit() {
		// The first failing check shows its message and stops, in the order empty, length,
		// pattern, mismatch; "abc" fails with the 6-24 message before the pattern is tested.
		if (TextUtils.isEmpty(mobile)) {
			showErrorTip("请输入需要修改的手机号码");
		} else if (TextUtils.isEmpty(verifyCodeEdt.getText().toString())) {
			showErrorTip("请输入手机验证码");
		} else if (newPassEdt.getOutput3() <= 0) {
			showErrorTip("请输入登录密码");
		} else if (newPassEdt.getOutput3() < 6) {
			showErrorTip("新登录密码6-24位，太长太短都不好哦");
		} else if (!newPassEdt.checkMatch()) {
			showErrorTip("新登录密码不能全为字母或符号哦");
		} else if (!newPassEdt.getOutput2().equals(
				confirmPassEdt.getOutput2())) {
			showErrorTip("新登录密码两遍输入不一样哦");
		} else {
			// Only when every check passes does a request go out.
			submitNewPass();
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {

		// No network check here; errors are routed to FindPassErrorListener.
		showLoadingDialog();
		String urlStr = UrlBuilder.getVerifyCodeUrl(this);
		String bodyStr = XmlRequestBuilder.buildVerifyCodeBody(this,
				"2", mobile);
		XmlRequest xmlRequest = new XmlRequest(this,
				com.android.volley.Request.Method.POST,
				urlStr,
				bodyStr,
				new FindPassLoginResponseListener(this),
				new FindPassErrorListener(this));
		MyApplication
				.getInstance()
				.addToRequestQueue(xmlRequest, TAG);

	}

	private void submitNewPass() {

		// Sends only the mobile; the new password goes out later in submitPassChange's body.
		showLoadingDialog();
		String urlStr = UrlBuilder.getPassCheckUrl(this);
		String bodyStr = XmlRequestBuilder.buildPassCheckBody(this,
				"2", mobile);
		XmlRequest xmlRequest = new XmlRequest(this,
				com.android.volley.Request.Method.POST,
				urlStr,
				bodyStr,
				new FindPassCipherResponseListener(this),
				new FindPassCipherErrorListener(this));
		MyApplication
				.getInstance()
				.addToRequestQueue(xmlRequest, TAG);

	}

	/**
	 * 重置登录密码
	 */
	void submitPassChange() {

		showLoadingDialog();
		String urlStr = UrlBuilder.getResetLoginPassUrl(this);
		// The password comes from confirmPassEdt's getOutput4, which validateAndSubmit compared
		// with newPassEdt through getOutput2.
		String bodyStr = XmlRequestBuilder.buildResetLoginPassBody(this,
				mobile, "", verifyCodeEdt.getText()
						.toString(), verifyCodeIndex, confirmPassEdt
						.getOutput4());

		Logger.error(TAG, "mMobileNumEt" + mobile);
		Logger.error(TAG, "mVirifyCodeIndex" + verifyCodeIndex);

		XmlRequest xmlRequest = new XmlRequest(this,
				com.android.volley.Request.Method.POST,
				urlStr,
				bodyStr,
				new FindPassSubmitResponseListener(this),
				new FindPassSubmitErrorListener(this));
		MyApplication
				.getInstance()
				.addToRequestQueue(xmlRequest, TAG);

	}

	private void showLoadingDialog() {
		// Not cancelable by back or an outside touch, so the user cannot close it; code closes it
		// with dismissLoadingDialog.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog
					.setOnCancelListener(new FindPassCancelListener(
							this));
		}
		loadingDialog.show();
	}

	 void dismissLoadingDialog() {
		// The instance is kept for reuse.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void registerTextReceiver() {
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter lpFilter = new IntentFilter();
		lpFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		registerReceiver(textChangeReceiver, lpFilter);
	}

	private void unregisterTextReceiver() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered; it
		// is swallowed so onDestroy continues.
		try {
			unregisterReceiver(textChangeReceiver);
		} catch (Exception ex) {

		}
	}

	/**
	 * 成功提交后弹出对话框提示
	 */
	 void showSuccessDialog() {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
				this);
		dialogBuilder.setTitle("温馨提示");
		dialogBuilder.setMessage("找回登录密码成功");
		// The positive button is handled by FindPassDialogClickListener built with this activity.
		dialogBuilder.setPositiveButton("确定",
				new FindPassDialogClickListener(this));
		dialogBuilder.buildDialog().show();
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; other ids are ignored.
		if (view.getId() == R.id.wopay_find_getVifiryCodeBtn) {
			requestVerifyCode();
		} else if (view.getId() == R.id.wopay_find_submitBtn) {
			validateAndSubmit();
		}else if (view.getId() == R.id.backBtn) {
			finish();
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls depend on it.
		setContentView(R.layout.wopay_account_safe_find_pay_pass);
		initViews();
	}


	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy pairs the registration made in initViews.
		unregisterTextReceiver();
		super.onDestroy();
	}
}
