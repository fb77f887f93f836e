/*
 * Collects what is needed to bind a bank card for a finance purchase. The card number, holder
 * name, ID number and chosen bank arrive as intent extras; the user supplies a mobile number, an
 * SMS code and agreement to the protocol. onCreate copies the card details onto selectedBank and
 * checks the bank against the supported banks list. Sending the code posts one request and sets
 * smsSent, and updateSubmitState enables submission once every field is complete; submitting posts
 * the order request. Responses go to listener objects built with this activity, and a broadcast
 * receiver registered in onCreate and removed in onDestroy listens for bank selection and text
 * changes.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import com.android.volley.Request;

public class FinanceBankCardJoinActivity extends FinanceBaseActivity
{

	MyEditText mobileEdt;
	MyEditText smsEdt;
	Button sendSmsBtn;
	Button submitBtn;
	TextView selectBankTv;
	private TextView agreeTitleTv;
	private CheckBox agreeCheckBox;
	private BankSelectPopupWindow bankPopup;
	ArrayList<BankCard> bankList;
	BankCard selectedBank;
	String cardNo, identityNo, realName;
	/**
	 * smsSent turns true as soon as a code request is sent, not when its response arrives, and it
	 * is one of the conditions updateSubmitState requires.
	 */
	boolean smsSent = false, pending = false;
	Handler handler;
	
	/**
	 * Built with this activity and registered for the two actions in registerBankReceiver.
	 */
	BroadcastReceiver bankChangeReceiver = new BankCardSelectReceiver(this);

	static final String TAG = FinanceBankCardJoinActivity.class.getSimpleName();

	/**
	 * 注册银行卡选中监听
	 */
	private void registerBankReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		filter.addAction("com.unicom.wopay.utils.broadcast.bankListChoice");
		this.registerReceiver(bankChangeReceiver, filter);
	}

	/**
	 * 取消注册银行卡选中监听
	 */
	private void unregisterBankReceiver()
	{
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that and any other exception is ignored here so onDestroy carries on to
		// super.onDestroy.
		try
		{
			this.unregisterReceiver(bankChangeReceiver);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 显示银行卡选中窗口
	 */
	private void showBankDropdown()
	{
		// The popup is built once, with the bank list and the bank field's width as they are at
		// the first opening, and is reused on later openings.
		if (bankPopup == null)
		{
			bankPopup = new BankSelectPopupWindow(this, bankList);
			bankPopup.setWidth(this.selectBankTv.getWidth());
		}
		// Shown under the bank field, shifted up 5 pixels so it overlaps the field's bottom edge.
		bankPopup.showAsDropDown(this.selectBankTv, 0, -5);
	}
	
	// 请求短信验证码
	private void requestSmsCode()
	{
		onOpen();
		String url = UrlBuilder.getTestDxa01Url(this);
		// Spaces are removed from the mobile field before it is sent; selectedBank must be
		// non-null here because its bankName is read.
		String xmlRequest = XmlRequestBuilder.buildDxa01Request(this,
				helper.getUserId(), mobileEdt.getText().toString()
						.replace(" ", ""), cardNo, selectedBank.bankName);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				xmlRequest, new BankCardJoinResponseListener2(this),
				new BankCardJoinErrorListener2(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	/**
	 * 提交银行卡申购
	 */
	private void submitBankCard()
	{
		onOpen();
		// The edited mobile number is kept on selectedBank; the request names the card by its
		// number, sent with the mobile in the code request.
		selectedBank.phone = mobileEdt.getText().toString().replace(" ", "");
		String url = UrlBuilder.getTestYza01Url(this);
		// The SMS code is sent with spaces removed, together with the card number and the fixed
		// value "0"; updateSubmitState only enables the button once the code is 6 characters.
		String xmlRequest = XmlRequestBuilder.buildOrderRequest(this, helper.getUserId(), selectedBank.cardNo, "0", smsEdt.getText().toString().replace(" ", ""));
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xmlRequest, new BankCardJoinUpdateListener(this), new BankCardJoinFailureListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	CountDownTimer countDownTimer = null; // 倒计时

	Runnable countdownTask = new SendCodeRunnable(this);

	/**
	 * 更新提交按钮状态
	 */
	public void updateSubmitState()
	{
		// Any shown error is cleared first. Example: "138 0013 8000" becomes 11 digits once spaces
		// are removed and passes, but a 5-digit code, no send-code click yet, or an unticked box
		// keeps the button disabled.
		clearError();
		String phone = mobileEdt.getText().toString().replace(" ", "");
		String sms = smsEdt.getText().toString().replace(" ", "");
		if ((phone.length() == 11) && (selectedBank != null) && smsSent
				&& (sms.length() == 6) && agreeCheckBox.isChecked())
		{
			submitBtn.setEnabled(true);
		}
		else
		{
			submitBtn.setEnabled(false);
		}
	}
	
	/**
	 * UI监听
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == R.id.wopay_bankcard_join_submitBtn) // 提交
		{
			if (!SystemUtils.isNetworkAvailable(FinanceBankCardJoinActivity.this))
			{
				this.showToast(this.getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			// A bank counts as supported only when its bankId equals the bankId of an entry in
			// bankList. A null list or no selected bank counts as unsupported, and then only the
			// error is shown and no request is made.
			boolean supported = false;
			if (bankList != null && selectedBank != null) {
				for (int i = 0; i < bankList.size(); i++) {
					if (selectedBank.bankId.equals(bankList.get(i).bankId)) {
						supported = true;
						break;
					}
				}
			}
			if (!supported) {
				this.showError("暂不支持此银行申购,请更换其他银行");
			} else {
				submitBankCard();
			}
		}
		else if (v.getId() == R.id.wopay_bankcard_join_sendSmsBtn) // send code
		{
			if (!SystemUtils.isNetworkAvailable(FinanceBankCardJoinActivity.this))
			{
				this.showToast(this.getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			// After the network check, the spaces-stripped mobile must pass isMobile before
			// smsSent is set and the request goes out, so an invalid number leaves smsSent
			// unchanged.
			String mobile = mobileEdt.getText().toString().replace(" ", "");
			if (!InputValidator2.isMobile(mobile))
			{
				this.showError(this.getString(R.string.wopay_me_bankcard_join_inputErrorMobileNum));
				return;
			}
			smsSent = true;
			requestSmsCode();
		}
		else if (v.getId() == R.id.wopay_bankcard_join_selectBankTv) // 选择银行
		{
			showBankDropdown();
		}
		else if (v.getId() == R.id.wopay_bankcard_join_agreeCbx) // 同意条款
		{
			updateSubmitState();
		}
		else if (v.getId() == R.id.wopay_bankcard_join_agreeTitle) // 查看协议
		{
			//打开产品协议
			Intent protocolIntent = new Intent(FinanceBankCardJoinActivity.this, FinanceProductProtocolActivity.class);
			protocolIntent.putExtra("title", getResources().getString(R.string.wopay_finance_title_product_protocol));
			// The "product" extra must be present, since its protocol is read straight from the
			// cast.
			protocolIntent.putExtra("protocol", ((FinanceProduct)getIntent().getSerializableExtra("product")).protocol);
			startActivity(protocolIntent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.wopay_finance_bank_card_join);
		super.onCreate(savedInstanceState);

		initHeader(R.string.wopay_finance_title_sign_bankcard);
		handler = new Handler();
		// The ID number is read under the key "identityNoEt", and getExtras() must be non-null for
		// the banks list read below.
		cardNo = getIntent().getStringExtra("cardNo");
		identityNo = getIntent().getStringExtra("identityNoEt");
		realName = getIntent().getStringExtra("realName");
		selectedBank = (BankCard) getIntent().getSerializableExtra("bank");
		bankList = (ArrayList<BankCard>) getIntent().getExtras().getSerializable("banks");
		selectBankTv = (TextView) findViewById(R.id.wopay_bankcard_join_selectBankTv);
		if (selectedBank != null)
		{
			selectedBank.cardNo = cardNo;
			selectedBank.identityNo = identityNo;
			selectedBank.realName = realName;
			// cardNo must be at least 4 characters; a card number ending in 1234 gives cardTail
			// "1234".
			selectedBank.cardTail = cardNo.substring(cardNo.length() - 4, cardNo.length());
			selectBankTv.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_bank_card), selectedBank.bankName));
			Logger.error(TAG, "bankCode=" + selectedBank.bankCode);
			try
			{
				Drawable drawable = BankIcons.getBankIcon(getResources(),
						selectedBank.bankCode);
				// setCompoundDrawables uses the drawable's own bounds, so these are set first, 20
				// pixels smaller than its minimum size in each direction; any exception here
				// leaves the bank name without an icon.
				drawable.setBounds(0, 0, drawable.getMinimumWidth() - 20,
						drawable.getMinimumHeight() - 20);
				selectBankTv.setCompoundDrawables(drawable, null, null, null);
			}
			catch (Exception e)
			{
			}
		}
		selectBankTv.setOnClickListener(this);
		mobileEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_mobileNumEdt);
		mobileEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mobileEdt.setText(helper.getMobile());
		mobileEdt.setRule(MyEditText.RULE_MOBILE);
		mobileEdt.addTextChangedListener(new BankCardJoinTextWatcher2(
				FinanceBankCardJoinActivity.this));
		smsEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_smsNumEdt);
		smsEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		smsEdt.setRule(MyEditText.RULE_SMS_CODE);
		smsEdt.addTextChangedListener(new SmsCodeTextWatcher(
				FinanceBankCardJoinActivity.this));
		sendSmsBtn = (Button) findViewById(R.id.wopay_bankcard_join_sendSmsBtn);
		sendSmsBtn.setOnClickListener(this);
		// The send-code button starts enabled only if the mobile field was pre-filled with the
		// account's mobile.
		if (mobileEdt.getText().toString().length() == 0)
		{
			sendSmsBtn.setEnabled(false);
		}
		else
		{
			sendSmsBtn.setEnabled(true);
		}
		submitBtn = (Button) findViewById(R.id.wopay_bankcard_join_submitBtn);
		submitBtn.setOnClickListener(this);
		submitBtn.setEnabled(false);
		agreeCheckBox = (CheckBox) findViewById(R.id.wopay_bankcard_join_agreeCbx);
		agreeCheckBox.setOnClickListener(this);
		agreeTitleTv = (TextView) findViewById(R.id.wopay_bankcard_join_agreeTitle);
		agreeTitleTv.setOnClickListener(this);

		registerBankReceiver();
		
		// 判断我们的银行卡是否在当前支持的银行中
		boolean supported = false;
		if (bankList != null && selectedBank != null) {
			for (int i = 0; i < bankList.size(); i++) {
				if (selectedBank.bankId.equals(bankList.get(i).bankId)) {
					supported = true;
					break;
				}
			}
		}
		if (!supported) {
			this.showError("暂不支持此银行申购,请更换其他银行");
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.error(TAG, "onDestroy");
		onClose();
		unregisterBankReceiver();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart()
	{
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop()
	{
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
