/*
 * Runs the screen that registers a new account or activates an existing one. It collects a mobile
 * number, an SMS verification code, and a login and a payment password, each password typed twice
 * in MyStrengEditText fields. Clicks on the code button send one of two code requests, chosen by
 * isActivation. Clicks on submit go through checkInputs, then submitPassword, which sends the Mm10
 * request. commitRegister and onRegisterSuccess are not private, so other classes in this package
 * can drive the later steps. codeIndex must be non-empty before submitting, and it is kept across
 * recreation through the saved instance state; the text-change receiver is registered only between
 * onResume and onPause.
 */
package com.unicom.wopay.account.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.text.InputType;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.android.volley.Request;

/**
 * One activity serves both flows: the title passed in the intent switches it into activation mode,
 * which changes the code request, which mobile field is read and the submit button text.
 */
@SuppressLint("NewApi")
public class RegisterAllActivity extends BaseTitleActivity{
	
	static final String TAG = RegisterAllActivity.class.getSimpleName();

	/**
	 * Created in onCreate; read for the user type in commitRegister and used to turn on the
	 * gesture flag after a successful register.
	 */
	UserSession accountHelper;

	//输入密码的viewGroup
	MyStrengEditText loginPassEdit, loginPassConfirmEdit, payPassEdit, payPassConfirmEdit;
	TextView loginPassLevel, loginPassLevel1, loginPassLevel2, loginPassLevel3,
			payPassLevel, payPassLevel1, payPassLevel2, payPassLevel3;

	/**
	 * codeIndex gates submission: checkInputs refuses to go on while it is empty, and
	 * commitRegister sends it with verifyCode; verifyCode is only filled in commitRegister.
	 */
	String verifyCode,codeIndex;
	Button backButton4;
	TextView titleTv;
	EditText mobileTv;
	MyEditText mobileEdit,verifyCodeEdit;
	Button getVerifyCodeButton;

	TextView errorTips,errorTips1,errorTips2;
	
	Button submitButton;

    /**
     * mobile is overwritten by checkInputs and again by commitRegister; title starts as the
     * registration title and is replaced by any title extra from the intent.
     */
    String mobile = "",title="用户注册";

    Handler handler = new Handler();
	/**
	 * True when the intent carried a title other than the registration title.
	 */
	boolean isActivation = false;
    /**
     * Registered in onResume and unregistered in onPause through onClose, so it only receives
     * broadcasts while the screen is in front.
     */
    BroadcastReceiver receiver = new RegisterAllChangeReceiver(this);

    CountDownTimer countDownTimer = null;
    Runnable countDownRunnable = new RegisterAllEnableRunnable(this);
    String tempValue = "";
    
	
    
    /**
     * An empty or null message hides the tip instead of showing a blank line, which is how onClick
     * clears old errors before a new attempt.
     */
    final void showError(String error) {
		errorTips.setText(error);
	    if (TextUtils.isEmpty(error)) {
	    	errorTips.setVisibility(View.GONE);
	    } else {
	    	errorTips.setVisibility(View.VISIBLE);
	    }
	}

    /**
     * Same show/hide rule as showError, but for the password tip errorTips2, which checkInputs
     * uses for every password error.
     */
    private void showPayError(String error) {
    	errorTips2.setText(error);
	    if (TextUtils.isEmpty(error)) {
	    	errorTips2.setVisibility(View.GONE);
	    } else {
	    	errorTips2.setVisibility(View.VISIBLE);
	    }
	}
    


    /**
     * unregisterReceiver throws when the receiver is not registered, so the exception is swallowed
     * to let a repeated pause pass.
     */
    private void onClose() {
    	Logger.error(TAG, "unRegisterBroadcastReciver");
        try {
        	unregisterReceiver(receiver);
        } catch (Exception ignore) {
        	
        }
    }
    
    private void registerBroadcast() {
    	Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        registerReceiver(receiver, filter);
    }

    
    /**
     * Requests a code for activation mode through the Yz06 URL. The number is checked with spaces
     * removed, so a number typed in groups with spaces passes, but the request builder gets the
     * text as typed.
     */
    private void requestActivationCode() {
		String mobile = mobileEdit.getText().toString();

    	if (TextUtils.isEmpty(mobile)) {
    		showError("请输入手机号");
    	} else if(!InputValidator2.isMobileNumber(mobile.replace(" ", ""))){
    		showError("请输入正确的手机号");
    	} else {
    		
    		if(title.equals("用户激活")){
    		}
    		// The network is checked before showLoading, so no loading indicator appears when no
    		// request goes out.
    		if (!SystemUtils.isNetworkAvailable(RegisterAllActivity.this)) {
        		showToast("额...请重新获取验证码");
        	} else {
        		showLoading();
        		String url = UrlBuilder.getAccountYz06Url(RegisterAllActivity.this);
        		String msgRequest = XmlRequestBuilder.buildVerifyRequest(RegisterAllActivity.this, mobile);
        		XmlRequest stringRequest = new XmlRequest(RegisterAllActivity.this, Request.Method.POST, url, msgRequest, new RegisterAllCodeResponseListener(RegisterAllActivity.this),
                        new RegisterAllErrorListener(RegisterAllActivity.this));
                // Tagging with TAG groups this screen's requests in the shared queue.
                MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        	}
    	}
    }
    
    /**
     * Requests a code for registration through the Yz07 URL; the type sent is "zc", or "jh" when
     * the title is the activation title.
     */
    private void requestRegisterCode() {
		String mobile = mobileEdit.getText().toString();

    	if (TextUtils.isEmpty(mobile)) {
    		showError("请输入手机号");
    	} else if(!InputValidator2.isMobileNumber(mobile.replace(" ", ""))){
    		showError("请输入正确的手机号");
    	} else {
    		
    		String type = "zc";
    		if(title.equals("用户激活")){
    			type = "jh";
    		}
    		if (!SystemUtils.isNetworkAvailable(RegisterAllActivity.this)) {
        		showToast("额...请重新获取验证码");
        	} else {
        		showLoading();
        		String url = UrlBuilder.getAccountYz07Url(RegisterAllActivity.this);
        		String msgRequest = XmlRequestBuilder.buildVerifyRequest06(RegisterAllActivity.this, mobile, type);
        		XmlRequest stringRequest = new XmlRequest(RegisterAllActivity.this, Request.Method.POST, url, msgRequest, new RegisterAllSmsResponseListener(RegisterAllActivity.this),
                        new RegisterAllErrorHandler(RegisterAllActivity.this));
                MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        	}
    	}
    }
    
    /**
     * Checks run in a fixed order and only the first failure is shown. Mobile and code errors go
     * to errorTips and password errors to errorTips2. Only when every check passes is
     * submitPassword called. In activation mode the mobile is read from mobileTv, the read-only
     * view filled from the intent.
     */
    private void checkInputs() {
    	if(isActivation) {
    		mobile = mobileTv.getText().toString();
    	} else {
    		mobile = mobileEdit.getText().toString();	
    	}
    	String verifyCode = verifyCodeEdit.getText().toString();
    	if(TextUtils.isEmpty(mobile)){
    		showError("请输入手机号");
    	} else if(!InputValidator2.isMobileNumber(mobile.replace(" ", ""))){
    		showError("请输入正确的手机号");
    	} else if(TextUtils.isEmpty(codeIndex)){
    		showError("请先获取验证码.");
    	} else if(TextUtils.isEmpty(verifyCode.replaceAll(" ", ""))){
    		showError("请输入验证码.");
    	} else if(verifyCode.replaceAll(" ", "").length() < 6){
    		showError("验证码输错啦.");
    	} else if(loginPassEdit.getOutput3() <= 0){
    		showPayError("请输入登录密码");
		} else if(loginPassEdit.getOutput3() < 8){
    		showPayError("登录密码8-24位，太长太短都不好哦");
    	} else if(loginPassEdit.getPassLevel()[0] < 2){
    		showPayError("登录密码数字和字母组合才更安全哦");
    	} else if(!loginPassEdit.getOutput2().equals(loginPassConfirmEdit.getOutput2())){
    		showPayError("登录密码两遍输入不一样哦");
    	} else if(payPassEdit.getOutput3() <= 0){
    		showPayError("请输入支付密码");
    	} else if(payPassEdit.getOutput3() < 6){
    		showPayError("支付密码6-24位，太长太短都不好哦");
    	}else if(!payPassEdit.checkMatch()){
            showPayError("支付密码不能全为字母或符号哦");
        }else if(!payPassEdit.getOutput2().equals(payPassConfirmEdit.getOutput2())){
    		showPayError("支付密码两遍输入不一样哦");
    	} else if(loginPassConfirmEdit.getOutput2().equals(payPassConfirmEdit.getOutput2())){
    		showPayError("支付密码不能与登录密码一样哦");
    	} else {
    		submitPassword();
        }
    }

    
    /**
     * Reached only after checkInputs passes. It sends the Mm10 request with "4" and the current
     * mobile, and the reply goes to RegisterAllCipherKeyListener.
     */
    private void submitPassword(){
    	showLoading();
        
		String url = UrlBuilder.getAccountMm10Url(RegisterAllActivity.this);
		String msgRequest = XmlRequestBuilder.buildMm10Request(this,"4",mobile);
		
		XmlRequest stringRequest = new XmlRequest(RegisterAllActivity.this, Request.Method.POST, url, msgRequest, new RegisterAllCipherKeyListener(RegisterAllActivity.this),
                new RegisterAllErrorCallback(RegisterAllActivity.this));
		MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }
    
    /**
     * Builds the register request from the getOutput4 values of the two confirmation fields, not
     * the first-entry fields. It re-reads mobile from mobileEdit, which in activation mode
     * onCreate filled from the intent even though it is hidden.
     */
    final void commitRegister() {
    	
    	String cipher2 = loginPassConfirmEdit.getOutput4();
    	String cipher3 = payPassConfirmEdit.getOutput4();

        mobile = mobileEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();

        showLoading();
        String requestCode = "commonRegister";
        if(accountHelper.getUserType() == 1){
        }

		String url = UrlBuilder.getAccountJh01Url(this);
		// The empty strings fill argument slots this screen does not supply; requestCode is always
		// "commonRegister".
		String msgRequest = XmlRequestBuilder.buildRegisterXml(this, mobile, "", cipher2, cipher3, "", "", "", requestCode, codeIndex, verifyCode);
		
		XmlRequest stringRequest = new XmlRequest(RegisterAllActivity.this, Request.Method.POST, url, msgRequest, new RegisterAllSuccessListener(RegisterAllActivity.this),
                new RegisterAllVolleyErrorListener(RegisterAllActivity.this));
		MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
	}
    
	/**
	 * Turns on the gesture setting and opens GesturePassCreateActivity. It passes the confirmed
	 * login password's getOutput2 value and the mobile with spaces removed. finish() keeps Back
	 * from returning to this form.
	 */
	final void onRegisterSuccess() {
		
		showToast("Ok啦~~，开始体验吧！");
		hideLoading();

		String password = loginPassConfirmEdit.getOutput2();
		accountHelper.setGestureEnabled(true);
		
		Intent i = new Intent(RegisterAllActivity.this, GesturePassCreateActivity.class);
		i.putExtra("password", password);
		i.putExtra("mobile", mobile.replaceAll(" ", ""));
		i.putExtra("parent", RegisterAllActivity.class.getName());
		startActivity(i);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden before the debounce check, so it closes even on a click that
		// is then ignored.
		SystemUtils.hideSoftInput(RegisterAllActivity.this, v);
			if (!ClickDebounce.isRepeatedClick()) {
				// Any clicks that ClickDebounce.isRepeatedClick reports as repeated are ignored
				// entirely.
				if(v.getId() == R.id.wopay_account_register_1_backBtn) {
					Logger.info(TAG, "v.getId()=" + v.getId());
					finish();
                } else if(v.getId() == R.id.getVifiryCodeBtn){
                	showError("");
                	if(isActivation) {
                		requestActivationCode();
                	} else {
                		requestRegisterCode();
                	}
                } else if(v.getId() == R.id.register_submitBtn){
                	showError("");
                	showPayError("");
                	checkInputs();
                }
			}
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
		// The license is set before setContentView inflates the layout that holds the
		// MyStrengEditText fields.
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
        setContentView(R.layout.wopay_account_register_all);
    	super.onCreate(savedInstanceState);
    	accountHelper = new UserSession(this);

    	// Only a non-empty saved codeIndex is taken back, so a recreated screen does not ask for a
    	// new code.
    	if (savedInstanceState != null) {
    		if (savedInstanceState.containsKey("codeindex") && !TextUtils.isEmpty(savedInstanceState.getString("codeindex"))) {
    			codeIndex = savedInstanceState.getString("codeindex");
    		}
    	}
    	
    	// Any title extra other than the registration title switches on activation mode; the title
    	// shown is replaced either way.
    	if(getIntent().hasExtra("title")){
    		if(!getIntent().getStringExtra("title").equals("用户注册")) {
    			isActivation = true;
    		}
    		title = getIntent().getStringExtra("title");
    	}
    	
    	titleTv = (TextView) findViewById(R.id.titleTv);
    	titleTv.setText(title);
		mobileTv = (EditText) findViewById(R.id.mobileTV);
		errorTips = (TextView) findViewById(R.id.errorTipsTV);
		errorTips1 = (TextView) findViewById(R.id.errorTipsTV1);
		errorTips2 = (TextView) findViewById(R.id.errorTipsTV2);
		backButton4 = (Button) findViewById(R.id.wopay_account_register_1_backBtn);
		backButton4.setOnClickListener(this);

		mobileEdit = (MyEditText) findViewById(R.id.mobileEdt);
		mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileEdit.setRule(MyEditText.RULE_MOBILE);
		
		// With a mobile extra in activation mode, both mobile views get the number. The editable
		// one is disabled and hidden, and the read-only mobileTv is shown instead.
		if(isActivation && getIntent().hasExtra("mobile")){
			Logger.error("active", "isactive is " + isActivation);
			mobileTv.setText(getIntent().getStringExtra("mobile"));
			mobileEdit.setText(getIntent().getStringExtra("mobile"));
			mobileEdit.setEnabled(false);
			mobileEdit.setVisibility(View.GONE);
			mobileTv.setVisibility(View.VISIBLE);
		}
		
		verifyCodeEdit = (MyEditText) findViewById(R.id.vifiryCodeEdt);
		verifyCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getVerifyCodeButton = (Button) findViewById(R.id.getVifiryCodeBtn);
		getVerifyCodeButton.setOnClickListener(this);

		loginPassEdit = (MyStrengEditText) findViewById(R.id.newPassEdt);
        // Login password accepts one or more letters, digits or the symbols `~!@#$%^, and at most
        // 24 characters.
        loginPassEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
        loginPassEdit.setEncrypt(true);
        loginPassEdit.setButtonPress(true);
        loginPassEdit.setMaxLength(24);
        loginPassEdit.initPassGuardKeyBoard();
        
        loginPassConfirmEdit = (MyStrengEditText) findViewById(R.id.confirmPassEdt);
        loginPassConfirmEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
        loginPassConfirmEdit.setEncrypt(true);
        loginPassConfirmEdit.setButtonPress(true);
        loginPassConfirmEdit.setMaxLength(24);
        loginPassConfirmEdit.initPassGuardKeyBoard();

		payPassEdit = (MyStrengEditText) findViewById(R.id.newPassEdt1);
		// The lookaheads reject a payment password made only of letters or only of the listed
		// symbols; for example "abcd" fails, while "abc1" and "123456" pass.
		payPassEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
        payPassEdit.setEncrypt(true);
        payPassEdit.setButtonPress(true);
        payPassEdit.setMaxLength(24);
        payPassEdit.initPassGuardKeyBoard();


		loginPassLevel = (TextView) findViewById(R.id.loginPassLevel);
		loginPassLevel1 = (TextView) findViewById(R.id.loginPassLevel1);
		loginPassLevel2 = (TextView) findViewById(R.id.loginPassLevel2);
		loginPassLevel3 = (TextView) findViewById(R.id.loginPassLevel3);
		payPassLevel = (TextView) findViewById(R.id.payPassLevel);
		payPassLevel1 = (TextView) findViewById(R.id.payPassLevel1);
		payPassLevel2 = (TextView) findViewById(R.id.payPassLevel2);
		payPassLevel3 = (TextView) findViewById(R.id.payPassLevel3);


		payPassConfirmEdit = (MyStrengEditText) findViewById(R.id.confirmPassEdt1);
		payPassConfirmEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
        payPassConfirmEdit.setEncrypt(true);
        payPassConfirmEdit.setButtonPress(true);
        payPassConfirmEdit.setMaxLength(24);
        payPassConfirmEdit.initPassGuardKeyBoard();

		submitButton = (Button) findViewById(R.id.register_submitBtn);
	 	// In activation mode the code button is enabled explicitly and the submit button shows the
	 	// activation label.
	 	if(isActivation){
	 		getVerifyCodeButton.setEnabled(true);
	 		submitButton.setText("用户激活");
	 	}
		submitButton.setOnClickListener(this);
	}

	@Override
    protected void onDestroy() {
    	
    	super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
        // Pairs with registerBroadcast in onResume.
        onClose();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When nothing was saved, the key is absent and getString yields null, leaving codeIndex
        // empty.
        codeIndex = savedInstanceState.getString("codeindex");
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcast();
    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-empty codeIndex is stored, matching the check in onCreate.
		if (!TextUtils.isEmpty(codeIndex)) {
			outState.putString("codeindex", codeIndex);
		}
	}

}
