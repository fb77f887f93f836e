/*
 * Handles the first step of changing the security email. onClose builds a masked hint from the
 * stored email, and the code button's listener leads to requestEmailCode. submitEmailCode sends
 * the typed code for checking, along with codeSerial and the stored email. Both requests are
 * tagged with the class name. onOpen registers the text-change receiver, and onDestroy removes it.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.android.volley.Request;

/**
 * 修改密保邮箱（第一步）
 */

public class ModifyEmail1Activity extends BaseTitleActivity {

	TextView tipTv, serialTipTv;
	MyEditText codeEdit;
	Button getCodeBtn, nextBtn, backBtn;
	/**
	 * codeSerial starts empty and is sent as-is in the check request. userEmail is filled by
	 * onClose.
	 */
	String codeSerial = "", userEmail, tipText;
	Handler handler;
	
	BroadcastReceiver textChangeReceiver = new ModifyEmailTextReceiver(this);
	CountDownTimer countDownTimer = null;
	Runnable resendRunnable =  new ModifyEmailCountdownRunnable(this);
	
	/**
	 * An empty string hides the tip with INVISIBLE, which keeps its layout space.
	 */
	final void setSerialTip(String str) {
		if (str.length() > 0) {
			serialTipTv.setText(str);
			serialTipTv.setVisibility(View.VISIBLE);
		} else
			serialTipTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * null is treated as empty, so it hides the tip.
	 */
	final void showErrorTip(String s) {
		setSerialTip(s == null ? "" : s);
	}
	
	// 绑定文本状态监控
	private void onOpen() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		registerReceiver(textChangeReceiver, filter);
	}

	private void onClose() {
		// 显示原密保邮箱提示
		userEmail = prefs.getAccountInfo().getEmail();
		String flag = userEmail.substring(0, 2);
		int index = userEmail.indexOf("@");
		String de = "<font color=\"#FF0000\">" + flag + "******"
				+ userEmail.substring(index - 1) + "</font>";
		tipText = "请输入原密保邮箱" + de + "验证码";
		tipTv.setText(Html.fromHtml(tipText));
	}
	
	// 请求邮箱验证码
	final void requestEmailCode() {
		// 加载提示
		showLoading();
		// 请求服务器发送邮箱验证码
		final String url = UrlBuilder.getEmailCodeUrl(this);
		// The code is sent to the email that onClose read, so onClose must run first.
		final String param = XmlRequestBuilder.buildEmailCodeParams(this,
				"A03", userEmail);
		XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, param,
				new ModifyEmailCodeResponseHandler(this),
				new ModifyEmailErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest,
				this.getClass().getName());
	}
	
	// 清空提示信息
	final void clearSerialTip() {
		serialTipTv.setText("");
		serialTipTv.setVisibility(View.INVISIBLE);
	}
	
	// 提交验证码
	final void submitEmailCode() {
		// 加载提示
		showLoading();
		// 请求服务器校验邮箱验证码
		final String url = UrlBuilder.getEmailCodeCheckUrl(this);
		// The email is read again from account info. The typed code is trimmed and has inner
		// spaces removed, so " 12 34 " becomes "1234".
		final String param = XmlRequestBuilder.buildEmailCodeCheckParams(this,
				prefs.getAccountInfo().getEmail(), codeSerial, codeEdit.getText()
						.toString().trim().replace(" ",""));
		XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, param,
				new ModifyEmailCheckListener(this),
				new ModifyEmailErrorListener2(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest,
				this.getClass().getName());
	}

	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.wopay_security_email_list);
		super.onCreate(savedInstanceState);
		handler = new Handler();
		tipTv = (TextView) findViewById(R.id.modify_email_tip_tv);
		serialTipTv = (TextView) findViewById(R.id.code_serial_tip_tv);

		// The hint is built here and rebuilt on every onResume, so changes to the stored email
		// show up on return.
		onClose();
		// 设置返回监听
		backBtn = (Button) findViewById(R.id.wopay_bankcard_join_backBtn);
		backBtn.setOnClickListener(new ModifyEmailCloseListener(this));

		codeEdit = (MyEditText) findViewById(R.id.email_modify_code_edit);
		codeEdit.setRule(MyEditText.RULE_SMS_CODE);
		getCodeBtn = (Button) findViewById(R.id.email_modify_getcode_btn);
		getCodeBtn.setEnabled(true);
		getCodeBtn.setOnClickListener(new ModifyEmailSubmitListener(this));
		
		nextBtn = (Button) findViewById(R.id.modify_security_email_first);

		onOpen();
	}
	
	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
		onClose();
	}

	protected void onDestroy() {
		// Unregistered without a guard, which relies on onOpen having run in onCreate.
		unregisterReceiver(textChangeReceiver);
		super.onDestroy();
	}
}
