/*
 * Collects the payment password in a MyStrengEditText set up with the caller's cipher key, and on
 * confirm sends it in an XML POST built by requestPay. ConfirmClickListener triggers the request.
 * PassResponseListener or PassInputErrorListener then report back through showError and, on
 * success, through resultCallback. The host context must be a PassSettingActivity, because those
 * listeners cast it to show and hide loading. Hiding or stopping the dialog clears both the entry
 * and the error text.
 */
package com.unicom.wopay.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class PassInputDialog extends BaseDialog {
	MyStrengEditText payPassEdit;
	Button confirmButton;
	TextView errorTipView;
	TextView securityTipView;
	String cipherKey = "";	//传给输入框的密钥
	String orderNo = "";
	String pendingText = "";
	PassResultCallback resultCallback;

	/**
	 * 支付密码输入框
	 */
	public PassInputDialog(Context context, int layout, int width, int height, boolean flag, String cipherKey, PassResultCallback pl,String orderNo) {
		super(context,layout,width, height,flag);
		this.cipherKey = cipherKey;
		this.resultCallback = pl;
		this.orderNo = orderNo;
	}

	/**
	 * 显示手机号****形式的提示信息
	 */
	private void showMaskedPhoneHint(){
		// Masks the mobile number by keeping its first 3 characters and everything from index 7,
		// so an 11-character number keeps its first 3 and last 4. A number shorter than 7
		// characters makes substring throw.
		String account = prefs.getAccountInfo().getMobile();
		String sba = account.substring(0, 3);
		String sbb = account.substring(7);
		String sba_ = sba+"****"+sbb;
		String hintString = "请输入沃账户"+ sba_ +"的支付密码";

		securityTipView.setText(hintString);
        securityTipView.setTextColor(Color.BLACK);
	}

	final void showError(String t) {
		errorTipView.setText(t);
	}

	@Override
	protected View createContentView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.wopay_pay_pass_input, null);
		MyStrengEditText.setLicense(context.getString(R.string.wopay_keybox_license));
		payPassEdit = (MyStrengEditText) contentView.findViewById(R.id.pay_pass_edt);
		payPassEdit.setEncrypt(true);
		payPassEdit.setButtonPress(true);
		payPassEdit.initPassGuardKeyBoard();
		payPassEdit.setCipherKey(cipherKey);
		payPassEdit.addTextChangedListener(new PassTextWatcher(this));
		securityTipView = (TextView) contentView.findViewById(R.id.security_tip_tv);
		errorTipView = (TextView)contentView.findViewById(R.id.errtip_tv);
		confirmButton = (Button) contentView.findViewById(R.id.tobindBtn);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		showMaskedPhoneHint();
		return contentView;
	}
	
	/**
	 * The password string passed in travels as cardNo with cardType 2 and optType 1. It goes with
	 * the mobile number as both account and phone, the user id, and this dialog's orderNo. The
	 * request is tagged with this class name in the shared queue.
	 */
	public void requestPay(String pass){
		String mmUrl = UrlBuilder.getAccountMm15Url(context);

		String account = prefs.getAccountInfo().getMobile();
		String cardType = "2";
		String cardNo = pass;
		String phoneNo = prefs.getAccountInfo().getMobile();
		String optType = "1";
		
		String xmlBody = XmlRequestBuilder.buildPasswordRequest15(context, account, prefs.getAccountInfo().getUserId(), "", "", phoneNo, 
				cardType, cardNo, orderNo, optType);
		XmlRequest mmRequest = new XmlRequest(context, Request.Method.POST, mmUrl, xmlBody, new PassResponseListener(this),new PassInputErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(mmRequest,getClass().getName());
	}
	
	
	@Override
	public void hide(){
		// Clearing before hiding means a reopened dialog starts with an empty entry and no stale
		// error.
		payPassEdit.clear();
		showError("");
		super.hide();
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void onStop() {
		payPassEdit.clear();
		showError("");
		super.onStop();
	}
	
	
}
