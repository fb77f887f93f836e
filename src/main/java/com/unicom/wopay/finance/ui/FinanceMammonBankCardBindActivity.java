/*
 * Binds a bank card to the user's mammon account in steps: pick a bank from a list fetched from
 * the server when empty, type the card and mobile numbers, request an SMS code, enter it, accept
 * the agreement and submit. Each server step posts an XML request through the shared application
 * queue with listeners that take this activity. selectedBank carries the chosen bank and collects
 * the card number, tail and phone as the user proceeds, so it must be set before the SMS and
 * submit steps. A broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 绑卡页面
 */
public class FinanceMammonBankCardBindActivity extends FinanceBaseActivity {
	static final String TAG = FinanceMammonBankCardBindActivity.class.getSimpleName();

	private MyEditText cardNoEt;//银行卡帐号

	TextView selectBankTv;//查看银行卡列表click
	MyEditText mobileNumEt, smsNumEt;// 手机号码,短信验证码
	Button sendSmsBtn, submitBtn;// 获取验证码、立即绑卡

	private CheckBox agreeCbx;// 同意协议
	private TextView agreeTitle;// 协议标签

	String userName;
	String userId;
	Handler handler;

	ArrayList<BankCard> bankCards = new ArrayList<BankCard>();// 银行卡列表
	private BankSelectPopupWindow bankPopup;// 选择银行卡

	/**
	 * Receives the text-change and bank-list-choice broadcasts registered in registerSmsReceiver.
	 */
	BroadcastReceiver smsReceiver = new BankCardBindBankChoiceReceiver(this);
	CountDownTimer countDownTimer = null;
	Runnable resendTask = new BankCardBindCountdownStarter(this);

	BankCard selectedBank = null;// 选择的银行
	/**
	 * mobileValid becomes true only when a send-code tap passes the mobile check;
	 * updateSubmitState requires it.
	 */
	boolean mobileValid = false, smsSent = false;

	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		filter.addAction("com.unicom.wopay.utils.broadcast.bankListChoice");
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * Any exception is ignored, so a second call or a receiver that was never registered does not
	 * crash onDestroy.
	 */
	private void unregisterSmsReceiver() {
		try {
			unregisterReceiver(smsReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示银行列表
	 */
	final void showBankList() {
		// The popup is built once, with the bank list and the selector's width at first show;
		// later calls reuse it.
		if (bankPopup == null) {
			bankPopup = new BankSelectPopupWindow(this, bankCards);
			bankPopup.setWidth(selectBankTv.getWidth());
		}
		// Shown just below the selector, moved up by 5 pixels.
		bankPopup.showAsDropDown(selectBankTv, 0, -5);
	}

	private void queryBankList() {
		onOpen();
		String url = UrlBuilder.getTestCxb07Url(this);
		String xml = XmlRequestBuilder.buildCxb07Request(this);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new BankCardBindQueryListener(this),
				new BankCardBindQueryErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 发送短信验证码
	 */
	private void sendSms() {
		onOpen();
		String url = UrlBuilder.getTestQyb01Url(this);
		// Reads selectedBank.bankCode, so a bank must be chosen first; spaces are stripped from
		// the mobile number but not from the card number.
		String xml = XmlRequestBuilder.buildQyb01Request(this, prefs.getAccountNo(), prefs.getUserId(), mobileNumEt.getText().toString().replace(" ", ""), cardNoEt.getText().toString(), selectedBank.bankCode);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new BankCardBindVerifyListener(this),
				new BankCardBindSubmitErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 提交绑卡
	 */
	private void submitBind() {
		onOpen();
		// The mobile number is kept on selectedBank, which is passed on after the bind; the request
		// names the card by its number, sent with its bank in the code request.
		selectedBank.phone = mobileNumEt.getText().toString().replace(" ", "");
		// selectedBank.cardNo was set by onClick just before this call; "0" and the spaceless SMS
		// code complete the bind request.
		String url = UrlBuilder.getTestQyb02Url(this);
		String xml = XmlRequestBuilder.buildFundPurchaseRequest(this, prefs.getAccountNo(), prefs.getUserId(), selectedBank.cardNo, "0", smsNumEt.getText().toString().replace(" ", ""));
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new BankCardBindSubmitListener(this),
				new BankCardBindSendErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Clears any shown error, then enables submit only when all five conditions hold; for example,
	 * a 6-digit code with the agreement unticked keeps it disabled.
	 */
	public void updateSubmitState() {
		clearError();
		//以下需要满足条件
		if (mobileNumEt.getText().toString().replace(" ", "").length() == 11
				&& selectedBank != null
				&& mobileValid
				&& smsNumEt.getText().toString().replace(" ", "").length() == 6
				&& agreeCbx.isChecked()) {
			submitBtn.setEnabled(true);
		} else {
			submitBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.wopay_bankcard_join_submitBtn) {// 立即绑卡
			if (!SystemUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			} else {
				// The card number and tail are written into selectedBank before the bank check, so
				// they are kept even when the bank is rejected.
				selectedBank.cardNo = cardNoEt.getText().toString().replace(" ", "");
				// cardTail is the last four characters of the card number, e.g. "12345678" gives
				// "5678". A number shorter than four characters is used whole.
				selectedBank.cardTail = selectedBank.cardNo.substring(Math.max(0, selectedBank.cardNo.length() - 4), selectedBank.cardNo.length());

				// The chosen bank must appear, by bankId, in the loaded bank list; with an empty
				// list the check fails and the error is shown.
				boolean bankCardFlag = false;
				if (bankCards != null && selectedBank != null) {
					for (int i = 0; i < bankCards.size(); i++) {
						if (selectedBank.bankId.equals(bankCards.get(i).bankId)) {
							bankCardFlag = true;
							break;
						}
					}
				}

				if (!bankCardFlag) {

					showError("暂不支持此银行申购,请更换其他银行");
				} else {
					submitBind();
				}
			}
		} else if (v.getId() == R.id.wopay_bankcard_join_sendSmsBtn) {//获取验证码
			if (!SystemUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			} else {
				// An invalid number shows an error and leaves mobileValid unchanged.
				if (!InputValidator2.isMobileNumber(mobileNumEt.getText().toString().replace(" ", ""))) {
					showError(getString(R.string.wopay_me_bankcard_join_inputErrorMobileNum));
				} else {
					mobileValid = true;
					sendSms();
				}
			}
		} else if (v.getId() == R.id.wopay_bankcard_join_selectBankTv) {//查看银行卡列表click
			if (!SystemUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			} else {
				// A non-empty list is shown at once; an empty one triggers a server query instead.
				if (bankCards.size() > 0) {
					showBankList();
				} else {
					queryBankList();
				}
			}
		} else if (v.getId() == R.id.wopay_bankcard_join_agreeCbx) {//点击同意协议Checkbox
			// Ticking or unticking the agreement re-checks the submit conditions.
			updateSubmitState();
		} else if (v.getId() == R.id.wopay_bankcard_join_agreeTitle) {// 点击协议
			// Opens the agreement text from AppConfig.mammonProtocol with the product protocol
			// title.
			Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
			intent.putExtra("title", getResources().getString(R.string.wopay_finance_title_product_protocol));
			intent.putExtra("protocol", AppConfig.mammonProtocol);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.wopay_finance_mammon_bind_bank_card);
		super.onCreate(savedInstanceState);
		initHeader(R.string.wopay_finance_bind_card);

		handler = new Handler();

		userName = prefs.getAccountInfo().getRealName();
		userId = prefs.getAccountInfo().getUserId();


		cardNoEt = (MyEditText) findViewById(R.id.wopay_me_bankcard_check_cardNoEdt);
		// Each input gets a MyEditText rule for its kind: bank card, mobile and SMS code.
		cardNoEt.setRule(MyEditText.RULE_BANK_CARD);

		selectBankTv = (TextView) findViewById(R.id.wopay_bankcard_join_selectBankTv);
		selectBankTv.setOnClickListener(this);

		mobileNumEt = (MyEditText) findViewById(R.id.wopay_bankcard_join_mobileNumEdt);
		mobileNumEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mobileNumEt.setRule(MyEditText.RULE_MOBILE);
		mobileNumEt.addTextChangedListener(new BankCardBindTextWatcher(this));

		smsNumEt = (MyEditText) findViewById(R.id.wopay_bankcard_join_smsNumEdt);
		smsNumEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		smsNumEt.setRule(MyEditText.RULE_SMS_CODE);
		smsNumEt.addTextChangedListener(new BankCardBindSmsTextWatcher(this));

		sendSmsBtn = (Button) findViewById(R.id.wopay_bankcard_join_sendSmsBtn);
		sendSmsBtn.setOnClickListener(this);
		// Both action buttons start disabled; submit is re-enabled through updateSubmitState.
		sendSmsBtn.setEnabled(false);

		submitBtn = (Button) findViewById(R.id.wopay_bankcard_join_submitBtn);
		submitBtn.setOnClickListener(this);
		submitBtn.setEnabled(false);

		agreeCbx = (CheckBox) findViewById(R.id.wopay_bankcard_join_agreeCbx);
		agreeCbx.setOnClickListener(this);
		agreeTitle = (TextView) findViewById(R.id.wopay_bankcard_join_agreeTitle);
		agreeTitle.setOnClickListener(this);

		// Registered here and removed in onDestroy, so broadcasts reach the screen for its whole
		// lifetime.
		registerSmsReceiver();
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// Closes the progress state before removing the receiver and passing on to the superclass.
		onClose();
		unregisterSmsReceiver();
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

}
