/*
 * Lets a user recover the login password by proving ownership of the phone number with an SMS code
 * and answering a security question. onCreate resolves the number (intent extra, else the session
 * account), masks it into the tip text, then either shows a question passed in the intent or
 * fetches it from the server. The code button and the submit button each post an XML request
 * through the application's Volley queue. Each request first shows a shared loading dialog, and
 * its reply goes to listener objects that receive this activity. navigateToPass2 then carries
 * mobile, answer, question number and question into the next step.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils2;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 忘记登录密码：通过短信验证码和密保问题找回登录密码
 */
public class SafeFindLoginPass1Activity extends BaseActivity {
	Handler handler;
	UserSession userSession;
	Button backBtn;
	TextView phoneTipTv;
	TextView questionTv;
	TextView errorTipsTv; // 错误的显示

	LinearLayout verifyCodeLayout;
	MyEditText verifyCodeEdit;
	Button getVerifyCodeBtn;
	/**
	 * Sent unchanged as the last argument of the answer request in submitAnswer; this class never
	 * assigns it, so it holds whatever value was last set from elsewhere in the package, or null.
	 */
	String sessionToken;

	MyEditText answerEdit;
	Button submitBtn;
	String mobile = "";// 手机号码
	String question = "";// 问题
	/**
	 * Filled from intent extras or by showQuestion when a non-empty number arrives; submitAnswer
	 * and navigateToPass2 both send it.
	 */
	String questionNum = ""; // 问题编码
	String answer = "";// 答案
	LoadingDialog loadingDialog = null;
	static final String TAG = SafeFindLoginPass1Activity.class.getSimpleName();

	/** 文本改变广播 */
	BroadcastReceiver textChangeReceiver = new SafeFindLoginPass1TextReceiver(this);

	CountDownTimer countDownTimer = null;
	Runnable delayedRunnable = new SafeFindLoginPass1CountdownStarter(this);

	@Override
	public void onClick(View view) {
		// The keyboard is hidden before the debounce check, so even a rejected repeated tap closes
		// it.
		SystemUtils.hideSoftInput(SafeFindLoginPass1Activity.this, view);
		if (!ClickDebounce.isRepeatedClick()) {
			if (view.getId() == R.id.backBtn) {
				finish();
			} else {
				// 获取验证码
				if (view.getId() == R.id.getVifiryCodeBtn) {
					requestVerifyCode();
				}
				if (view.getId() == R.id.submitBtn) {
					// Clears any earlier message first so it doesn't linger next to a new outcome;
					// submitAnswer sets a new one if validation fails.
					showError("");
					submitAnswer();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_account_safe_find_login_pass_1);
		super.onCreate(savedInstanceState);
		userSession = new UserSession(this);
		handler = new Handler();

		// Without the extra, the logged-in user's number is used, as onResume does.
		if (getIntent().hasExtra("mobile")) {
			mobile = getIntent().getStringExtra("mobile");
		}
		if (TextUtils.isEmpty(mobile)) {
			mobile = userSession.getAccountInfo().getMobile();
		}
		Logger.error("mobile", "oncreate mobile=== " + mobile);
		backBtn = (Button) findViewById(R.id.backBtn);
		phoneTipTv = (TextView) findViewById(R.id.phonetip_tv);
		// Must run after mobile is resolved and phoneTipTv is found, since it reads both.
		onClose();
		questionTv = (TextView) findViewById(R.id.questionTv);
		answerEdit = (MyEditText) findViewById(R.id.answerEdt);
		errorTipsTv = (TextView) findViewById(R.id.errorTipsTV);
		submitBtn = (Button) findViewById(R.id.submitBtn);

		// 验证码
		verifyCodeLayout = (LinearLayout) findViewById(R.id.vifiryCodeLay);
		verifyCodeEdit = (MyEditText) findViewById(R.id.vifiryCodeEdt);
		verifyCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getVerifyCodeBtn = (Button) findViewById(R.id.getVifiryCodeBtn);
		getVerifyCodeBtn.setOnClickListener(this);

		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerTextChangeReceiver();

		// Offline, only a toast is shown and the question is neither taken from the intent nor
		// fetched here, though onResume, which runs next, still shows one if both question extras
		// are present.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			// 如果网络没连接，直接显示界面
		} else {
			Intent intent = getIntent();
			question = intent.getStringExtra("question");
			questionNum = intent.getStringExtra("questionNum");
			// A null or empty question means the caller supplied none, so it is fetched from the
			// server for the mobile number.
			if (question == null || "".equals(question)) {
				requestQuestion();
			} else {
				showQuestion(questionNum, question);
			}
		}
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		unregisterTextChangeReceiver();
		hideLoading();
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
		super.onResume();
		Intent intent = getIntent();
		// Unlike onCreate, this overwrites mobile on every resume with the extra, falling back to
		// the session account when the extra is missing or empty.
		mobile = intent.getStringExtra("mobile");
		Logger.error("mobile", "resume1 mobile=== " + mobile);
		if (TextUtils.isEmpty(mobile)) {
			mobile = userSession.getAccountInfo().getMobile();
		}
		Logger.error("mobile", "resume2 mobile=== " + mobile);
		boolean b1 = intent.hasExtra("questionNum");
		boolean b2 = intent.hasExtra("question");
		// Both extras must be present; then the answer extra, if non-empty, pre-fills the answer
		// field.
		if (b1 && b2) {
			question = intent.getStringExtra("question");
			questionNum = intent.getStringExtra("questionNum");
			showQuestion(questionNum, question);
			answer = intent.getStringExtra("answer");
			if (answer != null && !"".equals(answer)) {
				answerEdit.setText(answer);
			}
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

	/**
	 * 显示密保问题，问题编号不为空时允许输入答案。
	 * 
	 * @param questionNo
	 * @param question
	 */
	void showQuestion(String questionNo, String question) {
		questionTv.setText(question);
		// The question text is always shown, but the number is stored and the answer field enabled
		// only when the number is non-empty; an empty number leaves questionNum and the field's
		// enabled state unchanged.
		if (!TextUtils.isEmpty(questionNo)) {
			questionNum = questionNo;
			answerEdit.setEnabled(true);
		}
	}

	final void showError(String msg) {
		errorTipsTv.setText(msg);
		// An empty message hides the tip view entirely (GONE), so showError("") is how errors are
		// cleared.
		if (TextUtils.isEmpty(msg)) {
			errorTipsTv.setVisibility(View.GONE);
		} else {
			errorTipsTv.setVisibility(View.VISIBLE);
		}
	}

	final void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim)
				.show();
	}

	/**
	 * Builds the SMS tip with a masked number: the first 3 characters, four asterisks, then
	 * everything from index 9. For an 11-digit number such as 12345678901 this gives 123****01.
	 * mobile must be at least 9 characters long or substring throws.
	 */
	final void onClose() {
		String add4num = "****";
		String num11 = mobile;
		String partNum11T = num11.substring(0, 3);// 手机号为11位的前3位
		String partNum11G = num11.substring(9);// 手机号为11位的后2位
		String textT = partNum11T + add4num + partNum11G;
		String phonetip = "请输入" + textT + "的短信验证码";

		phoneTipTv.setText(phonetip);
		phoneTipTv.setTextColor(Color.BLACK);
	}

	private void requestQuestion() {
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			showLoading();
			String url = UrlBuilder.getAccountCx03Url(this);
			// Builds query 03 with the argument "2" and the mobile number; the reply goes to the
			// question listener, failures to error listener B.
			String word = XmlRequestBuilder.buildQueryRequest03(this, "2",
					mobile);
			XmlRequest request = new XmlRequest(this, Request.Method.POST, url, word,
					new SafeFindLoginPass1QuestionListener(this),
					new SafeFindLoginPass1ErrorListenerB(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	private void submitAnswer() {
		// Checks run in order and stop at the first failure: empty code, empty answer, any space
		// in the answer, then no network; only the network case uses a toast instead of the inline
		// error.
		if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
			showError("请输入验证码.");
		} else if (TextUtils.isEmpty(answerEdit.getText().toString())) {
			showError("请输入密保答案.");
		} else if (answerEdit.getText().toString().indexOf(" ") != -1) {
			showError("不能用空格呦");
		} else if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			showLoading();
			String answer = answerEdit.getText().toString();

			String verifyCode = verifyCodeEdit.getText().toString();
			// Only the answer is encrypted before sending; the SMS code goes as typed.
			String rsaAnswer = CryptoUtils2.encrypt(answer, false);

			String url = UrlBuilder.getNestedAccountMm05Url(this);
			String word = XmlRequestBuilder.buildPasswordRequest05(this, "0", mobile, questionNum, rsaAnswer, verifyCode, sessionToken);

			XmlRequest request = new XmlRequest(this, Request.Method.POST, url, word,
					new SafeFindLoginPass1ResponseListener(this),
					new SafeFindLoginPass1ErrorListenerC(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	final void navigateToPass2() {
		Intent intent = new Intent(this, SafeFindLoginPass2Activity.class);
		intent.putExtra("mobile", mobile);
		// The answer is passed as typed, not in the encrypted form used in submitAnswer;
		// SafeFindLoginPass2Activity sends this value in its own request.
		intent.putExtra("answer", answerEdit.getText().toString());
		intent.putExtra("questionNum", questionNum);
		intent.putExtra("question", question);
		startActivity(intent);
	}

	private void showLoading() {
		// One dialog is created lazily and reused for every request; back and outside touches
		// cannot cancel it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog
					.setOnCancelListener(new SafeFindLoginPass1CancelListener(this));
		}
		loadingDialog.show();
	}

	final void hideLoading() {
		// Does nothing if no request has shown the dialog yet, which lets onDestroy call it
		// unconditionally.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void registerTextChangeReceiver() {
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		registerReceiver(textChangeReceiver, intentFilter);
	}

	private void unregisterTextChangeReceiver() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		// unregisterReceiver throws if the receiver isn't registered; the exception is swallowed
		// so onDestroy still reaches hideLoading and super.onDestroy.
		try {
			unregisterReceiver(textChangeReceiver);
		} catch (Exception e) {
		}
	}

	private void requestVerifyCode() {
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			showLoading();
			String url = UrlBuilder.getAccountYz04Url(this);
			// Sends the mobile number, the session id, the literal "ZHDLMM" and an empty last
			// argument; the reply goes to the code listener, failures to error listener A.
			String word = XmlRequestBuilder.buildVerifyPinRequest(this, mobile,
					userSession.getSessionId(), "ZHDLMM", "");
			Logger.error(TAG, "word==========" + word);
			XmlRequest request = new XmlRequest(this, Request.Method.POST, url, word,
					new SafeFindLoginPass1CodeListener(this),
					new SafeFindLoginPass1ErrorListenerA(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

}
