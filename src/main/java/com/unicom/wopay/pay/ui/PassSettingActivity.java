/*
 * Sets up a six-digit payment password on two pages: a first entry row and a confirm row, each a
 * MyStrengEditText shown as six ImageView boxes. If the launching intent carries a password and
 * cipher key, onCreate uses them and signals the handler. Otherwise it first sends an MM10 request
 * for a key. The handler, the two text watchers and the response listeners are built with this
 * activity. Once the PassInputDialog opened by onOpen reports back through onPassResult, the
 * screen forwards to the scan screen or the safe-account screen as the goto extra directs, then
 * finishes.
 */
package com.unicom.wopay.pay.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.ui.NewSafeAccountActivity;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.pay.dialog.PassInputDialog;
import com.unicom.wopay.pay.dialog.PassResultCallback;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class PassSettingActivity extends BaseTitleActivity implements
		PassResultCallback { // 设置扫码支付密码

	/**
	 * First-row boxes; a tap on any of them restarts the first entry through resetPassInput.
	 */
	ImageView firstBox1, firstBox2, firstBox3, firstBox4, firstBox5,
			firstBox6;
	/**
	 * Confirm-row boxes; a tap on any of them restarts only the confirm entry.
	 */
	ImageView confirmBox1, confirmBox2, confirmBox3, confirmBox4,
			confirmBox5, confirmBox6;

	/**
	 * Both are encrypted six-character number-pad fields set up in onCreate; the getOutput4 value
	 * of secondPassEdit is what submitPayPass and the dialog receive.
	 */
	MyStrengEditText firstPassEdit, secondPassEdit;

	/**
	 * Empty-box and filled-box images loaded in onCreate; resetPassInput loads its own copy of the
	 * empty image rather than reusing boxDrawable0.
	 */
	Drawable boxDrawable0;
	Drawable boxPointDrawable;

	/**
	 * Back handling treats page1Layout being GONE as being on the second page, and swaps the two
	 * layouts back.
	 */
	LinearLayout page1Layout;
	LinearLayout page2Layout;

	Button nextButton;
	TextView errorTips;
	
	static {
		// Runs once when the class is first initialized, so the native library is loaded before
		// any instance reaches onCreate.
		System.loadLibrary("PassGuard");
	}

	/**
	 * Built with this activity; onCreate sends it message 10 when the password arrives in the
	 * intent.
	 */
	Handler handler = new PassSettingHandler(this);

	TextWatcher watcherOne = new ConfirmPassTextWatcher(this);

	TextWatcher watcherTwo = new PassInputTextWatcher(this);

	/**
	 * Clears one entry: it picks the box row by the view's id, gives every box the empty image,
	 * wipes the field and restarts its secure keyboard. v must be one of the two MyStrengEditText
	 * fields, because the final cast fails for any other view. All six boxes share the same
	 * Drawable instance.
	 */
	private void resetPassInput(View v) {
		Drawable drawable=getResources().getDrawable(R.drawable.wopay_passguard_six_bg);
		if (v.getId() == R.id.wopay_paypass_setting_edit1) {
			firstBox1.setImageDrawable(drawable);
			firstBox2.setImageDrawable(drawable);
			firstBox3.setImageDrawable(drawable);
			firstBox4.setImageDrawable(drawable);
			firstBox5.setImageDrawable(drawable);
			firstBox6.setImageDrawable(drawable);
		}
		if (v.getId() == R.id.wopay_paypass_setting_edit2) {
			confirmBox1.setImageDrawable(drawable);
			confirmBox2.setImageDrawable(drawable);
			confirmBox3.setImageDrawable(drawable);
			confirmBox4.setImageDrawable(drawable);
			confirmBox5.setImageDrawable(drawable);
			confirmBox6.setImageDrawable(drawable);
		}
		((MyStrengEditText) v).clear();
		((MyStrengEditText) v).StartPassGuardKeyBoard();
		
	}

	/**
	 * Passing an empty string clears the tip; both back paths do this before switching pages.
	 */
	final void setErrorTip(String msg) {
		errorTips.setText(msg);
	}
	
	/**
	 * With no network, this only shows a toast: no loading indicator and no request. Otherwise it
	 * shows loading and queues an MM10 request for the user's mobile number.
	 */
	private void requestSettingCode() {
		if (!SystemUtils.isNetworkAvailable(PassSettingActivity.this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		showLoading();		
		String url = UrlBuilder.getAccountMm10Url(this);
		String body = XmlRequestBuilder.buildMm10Request(this, "6", prefs.getMobile());

		// The key response goes to CipherKeyResponseListener2 and failures go to
		// ErrorCodeListener; the class-name tag lets queued requests be cancelled as a group.
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, body,new CipherKeyResponseListener2(this), new ErrorCodeListener(this));
		MyApplication.getInstance().addToRequestQueue(request,getClass().getName());
	}
	
	/**
	 * Empty-string defaults, so code reading them before assignment gets "" rather than null.
	 */
	String tempPass = "";
	String tempPassTwo = "";

	/**
	 * Filled from the paypass and cipherKey intent extras in onCreate; without those extras,
	 * nothing in this class sets them.
	 */
	String payPassword = "";
	String cipherKey = "";

	/**
	 * Sends an MM15 request carrying payPassword and the confirm field's encrypted output, and
	 * logs only a masked marker instead of the password. The result goes to
	 * SetPassResponseListener and errors go to ErrorToastListener.
	 */
	public void submitPayPass() {
		showLoading();		
		
		Logger.error("PassSettingActivity", "MM15 payPassEdt=***");
		String url = UrlBuilder.getAccountMm15Url(this);
		String body = XmlRequestBuilder.buildPasswordRequest15(this,prefs.getAccountInfo().getMobile(), prefs.getAccountInfo().getUserId(),"", 
				"",prefs.getAccountInfo().getMobile(), "2", payPassword,
				secondPassEdit.getOutput4(), "1");

		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				body, new SetPassResponseListener(this),
				new ErrorToastListener(this));
		MyApplication.getInstance().addToRequestQueue(request,getClass().getName());
		
	}

	/**
	 * passResult is not read. A goto extra equal to scanactivity opens ScanActivity. Any other
	 * goto value brings an existing NewSafeAccountActivity to the front, clearing the screens
	 * above it. With no goto extra, the screen only finishes. Every path ends in finish.
	 */
	@Override
	public void onPassResult(String passResult) {//自定义密码弹框密码输入回调
		if(getIntent().hasExtra("goto")){
			if(getIntent().getStringExtra("goto").equals("scanactivity")){
				
				Logger.error("scan","goto==="+getIntent().getStringExtra("goto"));

				Intent in=new Intent(this,ScanActivity.class);

				startActivity(in);
			}else{
				Logger.error("scan","goto===else");

				Intent intent=new Intent(this,NewSafeAccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				
			}
			
		}

		finish();
		
		
	}
	
	/**
	 * Created on the first onOpen and reused afterwards.
	 */
	PassInputDialog payDialog = null;

	/**
	 * The dialog is only built while null, so the cipherKey and secondPassEdit output captured on
	 * the first call stay in it for later calls. onClose runs before show, so a dialog already on
	 * screen is dismissed before being shown again.
	 */
	public void onOpen(){
		if(payDialog == null){
			payDialog = new PassInputDialog(this, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.CENTER, true, cipherKey, this,secondPassEdit.getOutput4());					
		}
		
		onClose();
		payDialog.show();
	}

	/**
	 * Does nothing while no dialog has been created.
	 */
	public void onClose(){
		if(payDialog!=null){
			payDialog.dismiss();
		}
	}

	/**
	 * On the second page, back resets both entries and returns to the first page. On the first
	 * page, it resets both entries and then leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		setErrorTip("");
		if(page1Layout.getVisibility() == View.GONE){
			resetPassInput(firstPassEdit);
			resetPassInput(secondPassEdit);
			page2Layout.setVisibility(View.GONE);
			page1Layout.setVisibility(View.VISIBLE);
		}else{
			resetPassInput(firstPassEdit);
			resetPassInput(secondPassEdit);
			if(getIntent().hasExtra("goto")){
				Logger.error("back","goto==="+getIntent().getStringExtra("goto"));
				// A goto value containing NewSafeAccountActivity only finishes, revealing the
				// screen below. Any other value, or no goto extra, falls through to reopening
				// MainActivity.
				if(getIntent().getStringExtra("goto").contains("NewSafeAccountActivity")){
					finish();
					return;
				}
			}else{
				Logger.error("back","goto===null");

			}
			Intent intent=new Intent(this,MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			
		}
	}

	/**
	 * The soft keyboard is hidden before the debounce check, so even a repeated click hides it.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		SystemUtils.hideSoftInput(this, v);
		if(ClickDebounce.isRepeatedClick()){// 如果是重复点击
			return;
		}
		if(v.getId()==R.id.wopay_header_backBtn){			
			setErrorTip("");
			if(page1Layout.getVisibility() == View.GONE){
				resetPassInput(secondPassEdit);
				resetPassInput(firstPassEdit);
				page2Layout.setVisibility(View.GONE);
				page1Layout.setVisibility(View.VISIBLE);
			}else{
				resetPassInput(firstPassEdit);
				resetPassInput(secondPassEdit);

				if(getIntent().hasExtra("goto")){
					Logger.error("back","goto==="+getIntent().getStringExtra("goto"));
					// This path needs an exact match with NewSafeAccountActivity, whereas
					// onBackPressed accepts any value that contains it.
					if(getIntent().getStringExtra("goto").equals("NewSafeAccountActivity")){
						finish();
						return;
					}
					Logger.error("back","goto===null"+getIntent().getStringExtra("goto"));

				}
				Intent intent=new Intent(this,MainActivity.class);
				// These flags start MainActivity as the root of a fresh task and clear every
				// activity in the current one.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
							
			}
		}else if(v.getId()==R.id.wopay_in1||v.getId()==R.id.wopay_in2||v.getId()==R.id.wopay_in3||v.getId()==R.id.wopay_in4||v.getId()==R.id.wopay_in5||v.getId()==R.id.wopay_in6||v.getId()==R.id.wopay_re_in1||v.getId()==R.id.wopay_re_in2||v.getId()==R.id.wopay_re_in3||v.getId()==R.id.wopay_re_in4||v.getId()==R.id.wopay_re_in5||v.getId()==R.id.wopay_re_in6){
			if(v.getId()==R.id.wopay_in1||v.getId()==R.id.wopay_in2||v.getId()==R.id.wopay_in3||v.getId()==R.id.wopay_in4||v.getId()==R.id.wopay_in5||v.getId()==R.id.wopay_in6){
				resetPassInput(firstPassEdit);
			}else{
				resetPassInput(secondPassEdit);
			}
			
		}else{
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the content view already exists when the
		// base class's onCreate runs.
		this.setContentView(R.layout.wopay_account_offline_pay_pass_setting);
		super.onCreate(savedInstanceState);
		setHeaderTitleRes(R.string.wopay_set_qrcode_pay_pass);

		boxDrawable0 = getResources().getDrawable(R.drawable.wopay_passguard_six_bg);
		boxPointDrawable = getResources().getDrawable(R.drawable.wopay_passguard_six_point);

		
		page1Layout=(LinearLayout) findViewById(R.id.page1_ll);
		page2Layout=(LinearLayout) findViewById(R.id.page2_ll);

		errorTips = (TextView) findViewById(R.id.passerrorTips);
		nextButton = (Button) findViewById(R.id.paypassNextBtn);		
		
		firstPassEdit = (MyStrengEditText) findViewById(R.id.wopay_paypass_setting_edit1);
		// Each field is encrypted, capped at 6 characters and switched to the number pad before
		// its secure keyboard is initialised.
		firstPassEdit.setEncrypt(true);
		firstPassEdit.setMaxLength(6);
		firstPassEdit.useNumberPad(true);
		firstPassEdit.initPassGuardKeyBoard();
		secondPassEdit = (MyStrengEditText) findViewById(R.id.wopay_paypass_setting_edit2);
		secondPassEdit.setEncrypt(true);
		secondPassEdit.setMaxLength(6);
		secondPassEdit.useNumberPad(true);
		secondPassEdit.initPassGuardKeyBoard();

		firstBox1 = (ImageView) findViewById(R.id.wopay_in1);
		firstBox1.setOnClickListener(this);
		firstBox2 = (ImageView) findViewById(R.id.wopay_in2);
		firstBox2.setOnClickListener(this);
		firstBox3 = (ImageView) findViewById(R.id.wopay_in3);
		firstBox3.setOnClickListener(this);
		firstBox4 = (ImageView) findViewById(R.id.wopay_in4);
		firstBox4.setOnClickListener(this);
		firstBox5 = (ImageView) findViewById(R.id.wopay_in5);
		firstBox5.setOnClickListener(this);
		firstBox6 = (ImageView) findViewById(R.id.wopay_in6);
		firstBox6.setOnClickListener(this);

		confirmBox1 = (ImageView) findViewById(R.id.wopay_re_in1);
		confirmBox1.setOnClickListener(this);
		confirmBox2 = (ImageView) findViewById(R.id.wopay_re_in2);
		confirmBox2.setOnClickListener(this);
		confirmBox3 = (ImageView) findViewById(R.id.wopay_re_in3);
		confirmBox3.setOnClickListener(this);
		confirmBox4 = (ImageView) findViewById(R.id.wopay_re_in4);
		confirmBox4.setOnClickListener(this);
		confirmBox5 = (ImageView) findViewById(R.id.wopay_re_in5);
		confirmBox5.setOnClickListener(this);
		confirmBox6 = (ImageView) findViewById(R.id.wopay_re_in6);
		confirmBox6.setOnClickListener(this);

		Intent intent = getIntent();
		// A paypass extra skips the MM10 request: the supplied cipher key goes to both fields and
		// the handler gets message 10 at once.
		if(intent.hasExtra("paypass")){
			payPassword = intent.getStringExtra("paypass");
			cipherKey = intent.getStringExtra("cipherKey");
			firstPassEdit.setCipherKey(cipherKey);
			secondPassEdit.setCipherKey(cipherKey);
			
			handler.sendEmptyMessage(10);
		}else{
			requestSettingCode();
		}
		
		// 设置此软件通行证
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
	}

	@Override
	protected void onPause() {
		super.onPause();		
	}

	@Override
	protected void onResume() {
		// Each resume moves focus back to the first entry, away from the confirm field.
		super.onResume();
		secondPassEdit.clearFocus();
		firstPassEdit.requestFocus();
		
		
	}

}
