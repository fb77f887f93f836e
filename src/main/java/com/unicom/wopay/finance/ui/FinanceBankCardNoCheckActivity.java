/*
 * Collects a card number, a real name and, for users without real-name status, an 18-digit ID
 * number, validates them, and posts a card query request with the card number; a separate button
 * posts a request for limit information. The account's real-name flag decides at creation whether
 * the ID field is shown and which text watchers are attached. updateNextState uses that same
 * visibility to decide what the next button needs. Responses go to listener objects built with
 * this activity, and a "bank" result from a started activity is passed back to this screen's
 * caller before it closes.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

public class FinanceBankCardNoCheckActivity extends FinanceBaseActivity
{
	MyEditText cardNoEdt;
	MyEditText realNameEdt;
	MyEditText idNumberEdt;
	Button nextBtn;
	Button limitDescBtn;
	BankCard bankCard = new BankCard();
	ArrayList<BankCard> bankList = new ArrayList<BankCard>();
	/**
	 * Records whether onOpen was called for the latest limit request.
	 */
	boolean progressShown = false;
	String realName;
	
	private TextWatcher realNameWatcher = new RealNameWatcher(this);

	// 不管实名不实名都需要添加的监听
	public TextWatcher cardNoWatcher = new CardNoWatcher(this);

	static final String TAG = FinanceBankCardNoCheckActivity.class
			.getSimpleName();

	// 校验信息查询
	void loadLimitInfo(boolean showProgress)
	{
		if (showProgress)
		{
			onOpen();
		}
		this.progressShown = showProgress;
		String url = UrlBuilder.getTestCxa05Url(this);
		String xmlRequest = XmlRequestBuilder.buildCxa05Request(this);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xmlRequest,
				new BankCardNoCheckListListener(this),
				new BankCardNoCheckFailureListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	// 査询银行卡信息
	private void queryBankCard()
	{
		onOpen();
		String url = UrlBuilder.getTestCxa03Url(this);
		String xmlRequest = XmlRequestBuilder.buildCxa03Request(this,
				cardNoEdt.getText().toString().replace(" ", ""));
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xmlRequest,
				new BankCardNoCheckQueryListener(this),
				new BankCardNoCheckErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	public void updateNextState()
	{
		// Example with the ID field shown: a 16-digit card number, any non-empty name and an
		// 18-character ID enable the button, while a 17-character ID keeps it disabled. With the
		// field hidden, only the card length and the name are checked.
		clearError();
		// 未实名，需填写证件号
		if (idNumberEdt.isShown())
		{
			if (cardNoEdt.getText().toString().replace(" ", "").length() >= 16
					&& realNameEdt.getText().toString().length() > 0
						&& idNumberEdt.getText().toString().replace(" ", "")
								.length() == 18)
			{
				nextBtn.setEnabled(true);
			}
			else
			{
				nextBtn.setEnabled(false);
			}
		}
		// 已实名
		else
		{
			if (cardNoEdt.getText().toString().replace(" ", "").length() >= 16
					&& realNameEdt.getText().toString().length() > 0)
			{
				nextBtn.setEnabled(true);
			}
			else
			{
				nextBtn.setEnabled(false);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// On RESULT_OK the returned "bank" card is put on this screen's starting intent and
		// returned to the caller; if no data came back, the screen just finishes.
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				BankCard card = (BankCard) data.getSerializableExtra("bank");
				Intent recIntent = getIntent();
				recIntent.putExtra("bank", card);
				setResult(Activity.RESULT_OK, recIntent);
				finish();
			}
			else
			{
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// The network check comes first for every click, so offline the limit button also only
		// shows the toast.
		if (!SystemUtils.isNetworkAvailable(FinanceBankCardNoCheckActivity.this))
		{
			this.showToast(this
					.getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		if (v.getId() == R.id.wopay_finance_check_nextBtn) // 下一步
		{
			// The name is trimmed and checked for emptiness, and only then are inner spaces
			// removed before checkName sees it.
			realName = realNameEdt.getText().toString().trim();
			if (realName.length() == 0)
			{
				this.showError(this
						.getString(R.string.wopay_me_bankcard_join_inputRealName));
				return;
			}
			realName = realName.replace(" ", "");
			if (!"".equals(InputValidator2.checkName(realName)))
			{
				this.showError(this
						.getString(R.string.wopay_me_bankcard_join_inputRealSureName));
				return;
			}
			String strIdNumber = idNumberEdt.getText().toString().trim()
					.replace(" ", "");
			if (strIdNumber.length() == 0)
			{
				this.showError(this
						.getString(R.string.wopay_me_bankcard_join_inputIdNumber));
				return;
			}
			if (!InputValidator2.isIdNumber(strIdNumber))
			{
				this.showError(this
						.getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
				return;
			}
			// The ID is lowercased before IdCardUtils.validate, so an ID ending in X is passed as
			// ending in x.
			strIdNumber = strIdNumber.toLowerCase();
			boolean idcard_bool = IdCardUtils.validate(strIdNumber);
			if (!idcard_bool)
			{
				this.showError(this
						.getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
				return;
			}
			// A 15-character ID that passes both checks is still refused, with its own message
			// asking for the 18-digit form.
			if (strIdNumber.length() == 15)
			{
				this.showError(this
						.getString(R.string.wopay_me_bankcard_join_inputSure18IdNumber));
				return;
			}
			queryBankCard();
		}
		// 限制描述
		else if (v.getId() == R.id.wopay_finance_limited_desc)
		{
			loadLimitInfo(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.wopay_finance_bank_card_check);
		super.onCreate(savedInstanceState);

		initHeader(R.string.wopay_finance_title_sign_bankcard);
		cardNoEdt = (MyEditText) findViewById(R.id.wopay_me_bankcard_check_cardNoEdt);
		cardNoEdt.setRule(MyEditText.RULE_BANK_CARD);
		cardNoEdt.addTextChangedListener(cardNoWatcher);
		realNameEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_realNameEdt);
		idNumberEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_idNumberEdt);
		idNumberEdt.setRule(MyEditText.RULE_ID_NUMBER);
		nextBtn = (Button) findViewById(R.id.wopay_finance_check_nextBtn);
		nextBtn.setOnClickListener(this);

		limitDescBtn = (Button) findViewById(R.id.wopay_finance_limited_desc);
		limitDescBtn.setOnClickListener(this);

		// 实名认证标志
		AccountInfo userInfo = helper.getAccountInfo();
		String realNameFlag = userInfo.getRealNameState();
		Logger.error(TAG, "realNameFlag=" + realNameFlag);
		// 判断是否实名
		if (TextUtils.isEmpty(realNameFlag))
		{
			idNumberEdt.addTextChangedListener(cardNoWatcher);
			realNameEdt.addTextChangedListener(cardNoWatcher);
			realNameEdt.addTextChangedListener(realNameWatcher);
		}
		else
		{
			if ("3".equals(realNameFlag)) // 未实名认证
			{
				idNumberEdt.addTextChangedListener(cardNoWatcher);
				realNameEdt.addTextChangedListener(cardNoWatcher);
				realNameEdt.addTextChangedListener(realNameWatcher);
			}
			else
			// 已实名认证
			{
				// Otherwise the ID field is hidden and the name is filled from the account and
				// locked. The name is filled before its watchers are attached, so that fill does
				// not trigger them.
				idNumberEdt.setVisibility(View.GONE);
				realNameEdt.setEnabled(false);
				realNameEdt.setText(userInfo.getRealName());
				realNameEdt.addTextChangedListener(cardNoWatcher);
				realNameEdt.addTextChangedListener(realNameWatcher);
				realNameEdt.requestFocus();
				cardNoEdt.requestFocus();
				// The stored ID number goes into the hidden field so the ID checks in onClick can
				// still read it.
				idNumberEdt.setText(userInfo.getIdNumber());
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.error(TAG, "onDestroy");
		onClose();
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
