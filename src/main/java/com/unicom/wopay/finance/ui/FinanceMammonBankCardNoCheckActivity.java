/*
 * First step of adding a bank card: collects the card number, the real name and, for users not yet
 * verified, the ID number, validates them locally, then posts only the card number and user id.
 * onCreate chooses between editable name and ID fields and a locked name with a hidden ID field,
 * based on the account's real-name state. Every edit runs through the text watchers, and
 * updateNextButtonState decides whether Next is enabled. A "limited" description link loads the
 * supported bank list. When a later page returns a result, it is forwarded to this page's caller
 * and this page finishes.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;

import java.util.ArrayList;

/**
 * 添加银行卡页面：校验用户输入的银行卡号、姓名和身份证号
 *
 */
public class FinanceMammonBankCardNoCheckActivity extends FinanceBaseActivity {

	static final String TAG = FinanceMammonBankCardNoCheckActivity.class.getSimpleName();
	MyEditText cardNoEdit;
	MyEditText realNameEdit;
	MyEditText idNumberEdit;

	Button nextButton;
	BankCard bankInfo = new BankCard();
	ArrayList<BankCard> bankList = new ArrayList<BankCard>();
	boolean loading = false;
	String realName;
	private TextWatcher realNameWatcher =new RealNameTextWatcher(this);

	public TextWatcher textWatcher = new BankCardNoCheckTextWatcher(this);	


	/**
	 * showDialog controls both the progress shown by onOpen and the loading flag, so
	 * loadBankList(false) queues the request silently with loading left false.
	 */
	void loadBankList(boolean showDialog) {
		if(showDialog){
			onOpen(); 
		}
		loading = showDialog;
		String url = UrlBuilder.getTestCxb07Url(this);
		String body = XmlRequestBuilder.buildCxb07Request(this);
		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				body, 
				new BankCardNoCheckListResponseListener(this), 
				new BankCardNoCheckListRequestErrorListener(this));			
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Only the space-stripped card number and user id are sent; the name and ID number are checked
	 * locally in onClick and are not in this body.
	 */
	private void submitBankCard() {
		onOpen();
		String url = UrlBuilder.getTestKbb01Url(this);
		String body = XmlRequestBuilder.buildKbb01Request(
				this,
				cardNoEdit.getText().toString().replace(" ", ""),
				helper.getUserId());
		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				body, 
				new BankCardNoCheckInfoResponseListener(this), 
				new BankCardNoCheckInfoRequestErrorListener(this));			
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * isShown is false when the ID field is GONE, as it is for verified accounts, so then only the
	 * card number (at least 16 digits) and a non-empty name count. For example, "6222 0212 3456
	 * 7890" strips to 16 digits and passes.
	 */
	public void updateNextButtonState() {
		clearError();
		if(idNumberEdit.isShown())
		{
			if(cardNoEdit.getText().toString().replace(" ", "").length() >= 16&&
					realNameEdit.getText().toString().length()>0&&
					idNumberEdit.getText().toString().replace(" ", "").length()==18
					
					){
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}
		else
		{
			if(cardNoEdit.getText().toString().replace(" ", "").length() >= 16
					&&
					realNameEdit.getText().toString().length()>0){
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}
	}

	/**
	 * With RESULT_OK, the returned bank is placed on this page's own intent and returned to its
	 * caller; without data the page just finishes. Result code 39321 also finishes the page, and
	 * any other code leaves it open. super is called in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			if(data != null){
				BankCard selectedBank = (BankCard) data.getSerializableExtra("bank");			
				Intent intent = getIntent();
				intent.putExtra("bank", selectedBank);
				setResult(Activity.RESULT_OK, intent);
				finish();		
			} else {
				finish();
			}

		} else if(resultCode == 39321){
			finish();
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v.getId() == R.id.wopay_finance_check_nextBtn){																											
			if(!SystemUtils.isNetworkAvailable(this)){
				showToast(getString(R.string.wopay_comm_network_not_connected));
				return;
			}		
			// The name is trimmed and must be non-empty, then all inner spaces are removed;
			// validateRealName signals a valid name by returning "".
			realName = realNameEdit.getText().toString().trim();
			if(realName.length() == 0){
				showError(getString(R.string.wopay_me_bankcard_join_inputRealName));
				return;
			}				
			realName = realName.replace(" ", "");
			String errorMsg = InputValidator2.validateRealName(realName);
			if(!"".equals(errorMsg)){
				showError(getString(R.string.wopay_me_bankcard_join_inputRealSureName));
				return;
			}

			//身份证号
			String identityNo = idNumberEdit.getText().toString().trim().replace(" ", "");
			if(identityNo.length() == 0){			
				showError(getString(R.string.wopay_me_bankcard_join_inputIdNumber));
				return;
			}	
			//身份证号是否合法
			if(!InputValidator2.isValidIdNumber(identityNo)){
				showError(getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
				return;
			}
			identityNo = identityNo.toLowerCase();
			if(!IdCardUtils.isValidIdCard(identityNo)){
				showError(getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
				return;
			}
			if(identityNo.length() == 15){
				showError(getString(R.string.wopay_me_bankcard_join_inputSure18IdNumber));
				return;
			}
			submitBankCard();		
		}
		else if(v.getId() == R.id.wopay_finance_limited_desc) {
			if(!SystemUtils.isNetworkAvailable(this)){
				showToast(getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			this.loadBankList(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.wopay_finance_mammon_bank_card_check);
		super.onCreate(savedInstanceState);	
		this.initHeader(R.string.wopay_finance_mammon_title_auth);

		cardNoEdit = (MyEditText) this.findViewById(R.id.wopay_me_bankcard_check_cardNoEdt);	
		cardNoEdit.setRule(MyEditText.RULE_BANK_CARD);
		cardNoEdit.addTextChangedListener(textWatcher);
		realNameEdit = (MyEditText) this.findViewById(R.id.wopay_bankcard_join_realNameEdt);
		idNumberEdit = (MyEditText) this.findViewById(R.id.wopay_bankcard_join_idNumberEdt);
		idNumberEdit.setRule(MyEditText.RULE_ID_NUMBER);
		nextButton = (Button) this.findViewById(R.id.wopay_finance_check_nextBtn);
		nextButton.setOnClickListener(this);
		this.findViewById(R.id.wopay_finance_limited_desc).setOnClickListener(this);

		// An empty state or "3" lets the user type the name and ID. Any other state disables the
		// name field, pre-fills it, hides the ID field and fills it from the account. The last
		// requestFocus moves focus to the card number field.
		AccountInfo accounfInfo = helper.getAccountInfo();
		String auth = accounfInfo.getRealNameState();
		if(TextUtils.isEmpty(auth)){
			idNumberEdit.addTextChangedListener(textWatcher);
			realNameEdit.addTextChangedListener(textWatcher);
			realNameEdit.addTextChangedListener(realNameWatcher);
			realNameEdit.requestFocus();
		}else if("3".equals(auth)){			
			idNumberEdit.addTextChangedListener(textWatcher);
			realNameEdit.addTextChangedListener(textWatcher);
			realNameEdit.addTextChangedListener(realNameWatcher);
			realNameEdit.requestFocus();
		} else {
			idNumberEdit.setVisibility(View.GONE);
			realNameEdit.setEnabled(false);
			realNameEdit.setText(accounfInfo.getRealName());
			realNameEdit.addTextChangedListener(textWatcher);
			realNameEdit.addTextChangedListener(realNameWatcher);
			realNameEdit.requestFocus();
			cardNoEdit.requestFocus();
			idNumberEdit.setText(accounfInfo.getIdNumber());
		}
	}


	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		onClose();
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
