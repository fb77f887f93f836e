/*
 * Screen that collects a security email address, a verification code and the payment password, and
 * sends them to the account service. checkAuthCodeAndSubmit validates the form locally and then
 * posts an Mm10 request. saveEmail posts the Mm14 save request carrying verifyToken and the typed
 * code. onClose posts a separate Yz08 verify request for the typed email. Every request goes
 * through the application's shared queue, tagged with this class name, and the helper listener and
 * receiver objects are all constructed with this activity.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class AddSecurityEmailActivity extends BaseTitleActivity  {

	Button backButton2;
	CountDownTimer countDownTimer = null;
	MyEditText emailEdit;
	MyEditText authCodeEdit;
	MyStrengEditText passwordEdit;
	Button authCodeButton;
	Button okButton;
	TextView emailErrorTip;
	TextView codeErrorTip;
	String emailAddress;
	TextView titleTv;
	String verifyToken = "";
	String titleText;

	Handler handler;

	/**
	 * Uses INVISIBLE rather than GONE, so the tip keeps its layout space and the form does not
	 * shift.
	 */
	void hideError(TextView errorText) {
		errorText.setText("");
		errorText.setVisibility(View.INVISIBLE);
	}

	void showError(TextView errorText, String errorText2) {
		errorText.setText(errorText2);
		errorText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only rejects an empty address; any non-empty text, even one without an @, passes. On failure
	 * both tips are cleared first so only the email tip shows.
	 */
	private boolean checkEmail(String emailAddress) {

		boolean check = true;

		if (TextUtils.isEmpty(emailAddress)) {
			hideError(emailErrorTip);
			hideError(codeErrorTip);
			showError(emailErrorTip, "请输入邮箱地址");
			return false;
		}
		return check;
	}

	/**
	 * This and the receiver below are built in field initializers, so they receive the activity
	 * before onCreate has found any views.
	 */
	Runnable tickRunnable = new SecurityEmailCountdownStarter(this);

	BroadcastReceiver receiver = new AddSecurityEmailTextReceiver(this);

	/**
	 * Listens only for the textChange broadcast; onDestroy must unregister it again.
	 */
	private void onOpen() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		registerReceiver(receiver, filter);
	}

	/**
	 * Sends the trimmed email with the fixed code A03 to the Yz08 endpoint; the two listener
	 * objects handle success and failure.
	 */
	final void onClose() {
		showLoading();
		String url = UrlBuilder.getAccountYz08Url(this);
		String postData = XmlRequestBuilder.buildVerifyRequest08(this, "A03", emailEdit.getText().toString().trim());

		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postData, new SecurityEmailResponseListener(this),
				new AddSecurityEmailErrorListener2(this));

		MyApplication.getInstance().addToRequestQueue(request, getClass().getName());

	}

	/**
	 * Checks run in the order email, password, network, and the first failure stops the chain. A
	 * non-positive getOutput3 counts as no password entered, and that message appears in the email
	 * tip.
	 */
	final void checkAuthCodeAndSubmit() {
		String codeString = authCodeEdit.getText().toString().trim();

		if (checkEmail(emailEdit.getText().toString().trim())) {
			if (passwordEdit.getOutput3() <= 0) {
				hideError(emailErrorTip);
				hideError(codeErrorTip);
				showError(emailErrorTip, "请输入支付密码");
			} else {

				if (SystemUtils.isNetworkAvailable(this)) {
					submitAuthCode();
				} else {
					showToast(getString(R.string.wopay_comm_network_not_connected));
				}

			}
		}
	}

	private void submitAuthCode() {
		showLoading();
		String url = UrlBuilder.getAccountMm10Url(this);
		String purpose = "6";
		String postData = XmlRequestBuilder.buildMm10Request(this, purpose, prefs.getSessionId());

		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postData,
				new AddSecurityEmailResponseListener(this), new AddSecurityEmailErrorHandler(this));

		MyApplication.getInstance().addToRequestQueue(request, getClass().getName());
	}

	final void saveEmail() {

		showLoading();
		hideError(emailErrorTip);
		hideError(codeErrorTip);
		String url = UrlBuilder.getAccountMm14Url(this);

		// Carries the user id, trimmed email, account mobile, the password field's getOutput4
		// value, verifyToken and the code with every space removed, so 12 34 56 becomes 123456.
		String postData = XmlRequestBuilder.buildPasswordRequest14(this, prefs.getAccountInfo().getUserId(), emailEdit.getText()
				.toString().trim(), prefs.getAccountInfo().getMobile(), passwordEdit.getOutput4(), verifyToken, authCodeEdit.getText()
				.toString().trim().replace(" ", ""));
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postData, new AddSecurityEmailSaveListener(this),
				new AddSecurityEmailErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, getClass().getName());
	}

	final void goBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views already exist when the base class's
		// onCreate runs.
		setContentView(R.layout.wopay_add_security_email);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
		emailEdit = (MyEditText) findViewById(R.id.email_edit);
		emailErrorTip = (TextView) findViewById(R.id.email_err_tip_tv);
		codeErrorTip = (TextView) findViewById(R.id.code_err_tip_tv);

		authCodeEdit = (MyEditText) findViewById(R.id.addemail_auth_code_et);
		authCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
		authCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		titleTv = (TextView) findViewById(R.id.email_add_title_tv);
		if (getIntent().hasExtra("ismodify") && getIntent().getBooleanExtra("ismodify", false)) {

			titleText = getString(R.string.wopay_modify_security_email);
			titleTv.setText(titleText);
		}

		handler = new Handler();

		// With ismodify true the modify title is set, with the extra absent the add title is set,
		// and with ismodify false the layout's own title text stays.
		if (getIntent().hasExtra("ismodify")) {
			if (getIntent().getBooleanExtra("ismodify", false)) {
				titleTv.setText(getString(R.string.wopay_modify_security_email));
			}
		} else {
			titleTv.setText(getString(R.string.wopay_add_security_email));
		}

		backButton2 = (Button) findViewById(R.id.wopay_add_email_backBtn);
		backButton2.setOnClickListener(new FinishOnClickListener(this));
		onOpen();

		authCodeButton = (Button) findViewById(R.id.getauthcode_btn);
		okButton = (Button) findViewById(R.id.add_email_ok);
		okButton.setOnClickListener(new AddSecurityEmailClickListener(this));

		passwordEdit = (MyStrengEditText) findViewById(R.id.SecurityPassEdt);
		// Allows letters, digits and the listed symbols, but the lookaheads reject passwords made
		// only of letters or only of symbols: abc123 and 123456 pass, abcdef fails.
		passwordEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		passwordEdit.setEncrypt(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setMaxLength(24);
		passwordEdit.initPassGuardKeyBoard();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides any loading indicator a pending request left showing when the screen leaves the
		// foreground.
		hideLoading();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
