/*
 * Dialog that collects a six-digit payment password through the PassGuard secure keyboard and
 * submits it for an order. PasswordTextWatcher fills six dot images as digits arrive and calls
 * verifyPassword on the sixth. The reply to verifyPassword installs a cipher key and calls
 * submitPassword with the encrypted output. That submission either closes the dialog and reports
 * completion to the Callback host, or writes an error into errorTip. Tapping any dot clears the
 * input and restarts the keyboard.
 */
package com.unicom.wopay.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.ToastUtil;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * @description 密码输入对话框
 */
public class PasswordDialog extends BaseDialog {

	/** 错误提示 */
	TextView errorTip;
	/** 密码输入框 */
	MyStrengEditText passwordEdit;
	/** 返回 */
	ImageButton cancelButton;

	/**
	 * One image per password digit; PasswordTextWatcher switches each between emptyDotDrawable and
	 * filledDotDrawable.
	 */
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	ImageView dot4;
	ImageView dot5;
	ImageView dot6;

	/** 订单号 */
	String orderNo = "";
	/**
	 * Filled from the constructor's amount argument and passed unchanged as the last field of the
	 * balance payment request.
	 */
	String orderExtra = "";
	
	/** 文本变化监听器 */
	TextWatcher textWatcher;
	/** 监听回调 */
	Callback listener;
	
	final Drawable emptyDotDrawable;
	final Drawable filledDotDrawable;

	static {
		// Loads the PassGuard native library once, when the class is initialised.
		System.loadLibrary("PassGuard");
	}

	/** 标签 */
	private final static String TAG = PasswordDialog.class.getSimpleName();
	
	/**
	 * @description 构造器
	 * @param context
	 * @param width
	 * @param height
	 * @param gravity
	 * @param yOffset
	 * @param cancel
	 * @param orderId
	 * @param amount
	 */
	public PasswordDialog(Context context,
		int width, int height, int gravity, int yOffset,
		boolean cancel, String orderId, String amount) {
		super(context, width, height, gravity, yOffset, cancel);
		MyStrengEditText.setLicense(context.getString(R.string.wopay_keybox_license));
		this.orderNo = orderId;
		this.orderExtra = amount;
		this.textWatcher = new PasswordTextWatcher(this);
		// The context must implement Callback, or this cast throws ClassCastException. The host
		// receives onCompleted after a successful payment and after cancel.
		this.listener = (Callback)context;
		this.emptyDotDrawable = context.getResources().getDrawable(R.drawable.wopay_passguard_six_small_bg);
		this.filledDotDrawable = context.getResources().getDrawable(R.drawable.wopay_passguard_six_small_point);
	}

	/**
	 * @description 清空密码并重新弹出键盘
	 * @param v
	 */
	private void setupWindow(View v) {
		this.dot1.setImageDrawable(this.emptyDotDrawable);
		this.dot2.setImageDrawable(this.emptyDotDrawable);
		this.dot3.setImageDrawable(this.emptyDotDrawable);
		this.dot4.setImageDrawable(this.emptyDotDrawable);
		this.dot5.setImageDrawable(this.emptyDotDrawable);
		this.dot6.setImageDrawable(this.emptyDotDrawable);
		((MyStrengEditText) v).clear();
		((MyStrengEditText) v).StartPassGuardKeyBoard();
	}

	/**
	 * @description 供回调设置错误提示
	 * @param dialog
	 * @param s
	 */
	static void showErrorTip(PasswordDialog dialog, String s) {
		dialog.setErrorTip(s);
	}

	/**
	 * @description 设置错误提示
	 * @param s
	 */
	private void setErrorTip(String s) {
		this.errorTip.setText(s);
	}
	
	/**
	 * 提示泡泡
	 * @param msg
	 */
	final void showToast(String msg) {
		ToastUtil.show(context, msg, 2000);
	}
	
	/**
	 * @description 验证密码
	 */
	final void verifyPassword() {
		// First request of the check. PasswordKeyResponseListener handles the reply, installs the
		// cipher key and then triggers submitPassword; network failures go to
		// PasswordKeyErrorListener.
		String url = UrlBuilder.getAccountMm10Url(context);
		String usercode = prefs.getMobile();
		String body = XmlRequestBuilder.buildMm10Request(context, "6", usercode);
		// 1: POST
		XmlRequest request = new XmlRequest(this.context, Request.Method.POST, url, body, 
			new PasswordKeyResponseListener(this), new PasswordKeyErrorListener(this));
        // Tagged with the full class name, while submitPassword tags its request with TAG, the
        // simple name.
        MyApplication.getInstance().addToRequestQueue(request, this.getClass().getName());
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		View v = LayoutInflater.from(this.context).inflate(R.layout.wopay_pay_check_pass, null);
		this.errorTip = (TextView)v.findViewById(R.id.errtip_tv);
		this.passwordEdit = (MyStrengEditText)v.findViewById(R.id.wopay_paypass_done_edit1);
		// Input is encrypted, capped at six characters and entered on a number pad, matching the
		// six dot images.
		this.passwordEdit.setEncrypt(true);
		this.passwordEdit.setMaxLength(6);
		this.passwordEdit.useNumberPad(true);

		this.dot1 = (ImageView) v.findViewById(R.id.wopay_in1);
		// Each dot sends clicks to onClick, which clears the input and restarts the keyboard.
		this.dot1.setOnClickListener(this);
		this.dot2 = (ImageView) v.findViewById(R.id.wopay_in2);
		this.dot2.setOnClickListener(this);
		this.dot3 = (ImageView) v.findViewById(R.id.wopay_in3);
		this.dot3.setOnClickListener(this);
		this.dot4 = (ImageView) v.findViewById(R.id.wopay_in4);
		this.dot4.setOnClickListener(this);
		this.dot5 = (ImageView) v.findViewById(R.id.wopay_in5);
		this.dot5.setOnClickListener(this);
		this.dot6 = (ImageView) v.findViewById(R.id.wopay_in6);
		this.dot6.setOnClickListener(this);

		this.cancelButton = (ImageButton) v.findViewById(R.id.toCancelBtn);
		this.cancelButton.setOnClickListener(new PasswordCancelListener(this));

		// With the watcher attached, each change in entered length updates the dots and, at six,
		// starts verification.
		this.passwordEdit.addTextChangedListener(this.textWatcher);

		this.passwordEdit.requestFocus();
		this.passwordEdit.initPassGuardKeyBoard();

		return v;
	}

	/**
	 * @description 提交密码
	 */
	public void submitPassword() {
		String url = UrlBuilder.getAccountYezf03Url(context);
		// Spaces are stripped from the stored mobile number here but not in verifyPassword. The
		// body carries the encrypted password from getOutput4 plus the order number and extra
		// value.
		String usercode = prefs.getMobile().replace(" ", "");
		String amount = prefs.getAccountInfo().getAmount();
		String body = XmlRequestBuilder.buildBalanceRequest03(
			context, usercode, amount, "", "", "2", passwordEdit.getOutput4(), orderNo, orderExtra);
		// 1: POST
		XmlRequest request = new XmlRequest(this.context, Request.Method.POST, url, body, 
			new PasswordSetResponseListener(this), new PassCheckErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	@Override
	public void onClick(View v) {
		// Only the six dot images react; clicks from any other view are ignored.
		if (R.id.wopay_in1 == v.getId()
			|| R.id.wopay_in2 == v.getId()
			|| R.id.wopay_in3 == v.getId()
			|| R.id.wopay_in4 == v.getId()
			|| R.id.wopay_in5 == v.getId()
			|| R.id.wopay_in6 == v.getId()) {
			setupWindow(this.passwordEdit);
		}
	}

}
