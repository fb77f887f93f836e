/*
 * Resets the payment password with an SMS check. onCreate shows masked-number prompts and sends an
 * MM10 request whose response goes to CipherKeyResponseListener. requestSmsCode sends a YZ06
 * request for an SMS code. submitResetPass sends a YZ10 request carrying smsCode, the typed code
 * with spaces removed, and the new password's encrypted output. onClose checks the code fields and
 * reports problems through showError. The listeners, watchers and countdown starter are all built
 * with this activity.
 */
package com.unicom.wopay.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class ResetPassActivity extends BaseTitleActivity {// 重置支付密码

	final static String TAG = ResetPassActivity.class.getSimpleName();

	MyStrengEditText newPassEdit;
	MyEditText verifyCodeEdit;
	Button getCodeBtn;
	Button submitBtn;

	TextView tipOneView;
	TextView tipTwoView;
	TextView errorTipsView;

	/**
	 * Null until assigned; TextUtils.isEmpty treats null as empty, so onClose asks for a code
	 * first.
	 */
	String smsCode;//短信验证码

	Handler handler = new Handler();
	
	String oldPassword = "";

	/**
	 * Null until a countdown is created; the runnable is built with this activity.
	 */
	CountDownTimer countDownTimer = null;

	Runnable runnable = new CountdownStarter(this);
	String cipherKey = "";
	
	/**
	 * Null or empty text hides the tip with INVISIBLE, which keeps its layout space.
	 */
	final void showError(String msg) {
		if (TextUtils.isEmpty(msg)) {
			errorTipsView.setVisibility(View.INVISIBLE);
		}else{
			errorTipsView.setText(msg);
			errorTipsView.setVisibility(View.VISIBLE);
		}
	}
	
	final boolean onClose() {
		// Returns true only when an SMS code was received and the entered code is at least 6
		// characters. Spaces are stripped on submit.
		if (!TextUtils.isEmpty(smsCode)&&!TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
			if(verifyCodeEdit.getText().toString().length()<6){
				showError("验证码输错啦");
			}else{
				return true;		
			}
		} else {
			// Reached when smsCode or the typed code is empty.
			showError("请先获取验证码");
		}

		return false;

	}



	/**
	 * Tagged with the simple class name, while submitResetPass uses the full class name, so
	 * cancelling by one tag leaves the other request queued.
	 */
	private void initAccountQuery(){
				
		showLoading();
		String url = UrlBuilder.getAccountMm10Url(this);
		String body = XmlRequestBuilder.buildMm10Request(this, "6", prefs.getAccountInfo().getMobile());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, body,new CipherKeyResponseListener(this), new CipherKeyErrorListener(this));		
		MyApplication.getInstance().addToRequestQueue(request,TAG);
		
	}

	final void submitResetPass() {
		showLoading();		
		
		Logger.error(TAG, "YZ10 payPassEdt=***");
		String url = UrlBuilder.getAccountYz10Url(this);
		// Spaces are removed from the typed code before sending; the new password goes only as the
		// field's encrypted output.
		String body = XmlRequestBuilder.buildVerifyRequest10(this,prefs.getAccountInfo().getMobile(), prefs.getAccountInfo().getUserId(),smsCode,  
				verifyCodeEdit.getText().toString().replace(" ", ""), "1", 
				newPassEdit.getOutput4(),"");

		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,body, new PassSettingResponseListener(this),new PassSettingErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request,getClass().getName());
	}
	
	private void showPayPassTip(){
		String oPassTip = "请输入沃账户"+maskPhone()+"的支付密码";
		tipOneView.setText(oPassTip);// 第一动作的提示语句
		tipOneView.setTextColor(Color.BLACK);
	}
	
	private void showSmsTip(){
		String sPassTip = "请输入"+maskPhone()+"的短信验证码";
		tipTwoView.setText(sPassTip);// 第二动作的提示语句
		tipTwoView.setTextColor(Color.BLACK);
	}

	// 手机号中间四位以 * 代替
	private String maskPhone(){
		String phoneNumber = prefs.getAccountInfo().getMobile();
		// An 11-digit number keeps its first 3 and last 4 digits. A number shorter than 7
		// characters makes substring throw StringIndexOutOfBoundsException.
		return phoneNumber.substring(0, 3)+"****"+phoneNumber.substring(7);
	}
	
	/**
	 * With no network, only a toast appears: no loading indicator and no request. Otherwise the
	 * YZ06 request goes out under TAG, and its response goes to SmsCodeResponseListener.
	 */
	final void requestSmsCode() {// 请求服务端获取验证码
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast("额...请重新获取验证码");// 网络没开
			
		} else {
			showLoading();
			String url = UrlBuilder.getAccountYz06Url(this);
			String body = XmlRequestBuilder.buildVerifyPinRequest(this,  prefs.getAccountInfo().getMobile(),prefs.getAccountInfo().getUserId(), 
					"YEZF", "");

			XmlRequest request = new XmlRequest(this, Request.Method.POST, url,body, new SmsCodeResponseListener(this), new ResetPassErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so the base class's onCreate runs with the
		// views in place.
		this.setContentView(R.layout.wopay_account_reset_pay_pass);
		super.onCreate(savedInstanceState);
		setHeaderTitleRes(R.string.wopay_reset_qrcode_pass);
		// 设置此软件通行证
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));

		newPassEdit = (MyStrengEditText) findViewById(R.id.payPassEdt);
		newPassEdit.setEncrypt(true);
		// The field is encrypted with a 24-character limit; the license is set above, before the
		// secure keyboard is initialised.
		newPassEdit.setMaxLength(24);
		newPassEdit.initPassGuardKeyBoard();

		verifyCodeEdit = (MyEditText) findViewById(R.id.vifiryCodeEdt);
		// The SMS-code rule and numeric input apply to the typed code that onClose later checks
		// for at least six characters.
		verifyCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeEdit.addTextChangedListener(new ResetPassTextWatcher(this));

		getCodeBtn = (Button) findViewById(R.id.getVifiryCodeBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new ConfirmClickListener(this));

		tipOneView = (TextView) findViewById(R.id.tip1_tv);// 第一个手机号提示
		tipTwoView = (TextView) findViewById(R.id.tip2_tv);// 第二个手机号提示
		errorTipsView=(TextView) findViewById(R.id.errorTipsTV2);

		showPayPassTip();
		showSmsTip();
		
		newPassEdit.addTextChangedListener(new ResetPassWatcher(this));
		
		getCodeBtn.setOnClickListener(new ResetPassClickListener(this));

		// Sent last, once every view and listener is in place.
		initAccountQuery();
	}

	@Override
	protected void onPause() {
		super.onPause();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
	}

}
