/*
 * Collects a mobile number and SMS code to bind a bank card whose number, ID number and holder
 * name arrive as intent extras, along with a chosen bank and the list of supported banks. onCreate
 * copies those extras onto selectedBank, routes clicks on the bank view, buttons, checkbox and
 * agreement title to onClick, and registers one broadcast receiver that onDestroy unregisters. The
 * send-SMS click validates the mobile, sets smsSent and queues the code request; the submit click
 * checks that the selected bank's bankId is in banks before queueing the bind request.
 * updateSubmitButtonState keeps submit disabled until every input condition holds.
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

import com.android.volley.Request;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 绑定银行卡界面：输入手机号和短信验证码完成绑卡
 *
 */
public class FinanceMammonBankCardJoinActivity extends FinanceBaseActivity {

	/**
	 * Also used as the tag for each request this page adds to the application's request queue.
	 */
	static final String TAG = FinanceMammonBankCardJoinActivity.class.getSimpleName();
	MyEditText mobileEdit;
	Button sendSmsButton;
	MyEditText smsEdit;
	Button submitButton;
	TextView selectBankView;	

	/**
	 * 是否已经请求发送了验证码
	 */
	boolean smsSent = false;	
	/**
	 * 下面三个字段上个页面传过来的用户输入的数据
	 */
	String cardNo;
	String identityNo;
	String realName;
	/**
	 * 用户选中的银行
	 */
	BankCard selectedBank;
	ArrayList<BankCard> banks;
	boolean pending = false;
	/**
	 * Created in onCreate.
	 */
	Handler handler;
	/**
	 * 显示银行列表的弹出窗口
	 */
	private BankSelectPopupWindow bankListPopup;
	/**
	 * 监听文本变化和银行列表选择的广播
	 */
	BroadcastReceiver textChangeReceiver = new BankCardJoinBankChoiceReceiver(this);
	CountDownTimer countDownTimer = null;
	Runnable countDownRunnable = new BankCardJoinCountdownStarter(this);
	private CheckBox agreeCheckBox;
	private TextView agreeTitleView;

	/**
	 * Called once, at the end of onCreate; both actions go to the same receiver, which onDestroy
	 * removes through unregisterReceivers.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		filter.addAction("com.unicom.wopay.utils.broadcast.bankListChoice");

		this.registerReceiver(textChangeReceiver, filter);
	}

	/**
	 * The catch swallows any exception, so onDestroy does not crash if the receiver was never
	 * registered, for example when onCreate stopped before registerReceivers.
	 */
	private void unregisterReceivers() {
		try{
			this.unregisterReceiver(textChangeReceiver);
		} catch(Exception ex){
		}
	}

	/**
	 * The popup is built on the first click and then reused, so its width and its bank list are
	 * those in place at that first click. It drops below selectBankView with a -5 pixel vertical
	 * offset, so it overlaps the view slightly.
	 */
	private void showBankListPopup() {
		if(bankListPopup == null) {
			bankListPopup = new BankSelectPopupWindow(this, banks);
			bankListPopup.setWidth(selectBankView.getWidth());
		}

		bankListPopup.showAsDropDown(selectBankView, 0, -5);
	}

	/**
	 * onOpen runs before the request is queued, and the response or error listener is expected to
	 * close it. selectedBank must be non-null here because its bankName goes into the body.
	 */
	private void requestSmsCode() {
		onOpen();
		String url = UrlBuilder.getTestQyb01Url(this);
		//绑定的手机号
		String mobile = mobileEdit.getText().toString().replace(" ", "");

		String body = XmlRequestBuilder.buildQyb01Request(this, 
				helper.getAccountNo(), 
				helper.getUserId(), 
				mobile,
				cardNo,
				selectedBank.bankName);
		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				body, 
				new BankCardJoinVerifyListener(this), new BankCardJoinErrorListener(this));			
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}	

	private void submitBindRequest() {
		onOpen();
		// The mobile is stored on selectedBank before the body is built; the body names the card
		// by its number, sent with its bank in the code request.
		selectedBank.phone=mobileEdit.getText().toString().replace(" ", "");
		// The body carries the card number that onCreate copied from the cardNo extra, a fixed
		// "0", and the entered code.
		String url = UrlBuilder.getTestQyb02Url(this);
		//用户输入的短信验证码
		String smsCode = smsEdit.getText().toString().replace(" ", "");
		String body = XmlRequestBuilder.buildFundPurchaseRequest(this, 
				helper.getAccountNo(), 
				helper.getUserId(), 
				selectedBank.cardNo,
				"0",
				smsCode);
		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				body, 
				new BankCardJoinResponseListener(this), 
				new BankCardJoinRequestErrorListener(this));			
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}	

	/**
	 * clearError runs first, so each re-check removes any earlier error message. For example, a
	 * mobile of "138 0013 8000" (11 digits once spaces are stripped) and a code of "123456" still
	 * leave submit disabled unless smsSent is true, a bank is selected and the agreement box is
	 * checked.
	 */
	public void updateSubmitButtonState() {
		clearError();
		String mobile = mobileEdit.getText().toString().replace(" ", "");	

		String smsCode = smsEdit.getText().toString().replace(" ", "");
		//验证码长度为6
		if(mobile.length() == 11 
				&& 
				selectedBank != null 					
				&& smsSent
				&&
				smsCode.length() == 6
				&&
				agreeCheckBox.isChecked()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// If banks or selectedBank is null, flag stays false and the unsupported-bank error is
		// shown instead of submitting.
		if(v.getId() == R.id.wopay_bankcard_join_submitBtn){	
			if(!SystemUtils.isNetworkAvailable(this)){
				showToast(getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			boolean flag=false;
			if(banks != null && selectedBank!=null) {
				for(int i=0;i<banks.size();i++) {
					if(selectedBank.bankId.equals(banks.get(i).bankId)) {
						flag= true;
						break;
					}
				}
			}
			if(!flag) {
				showError("暂不支持此银行申购,请更换其他银行");
				return;
			}
			submitBindRequest();
		} 
		else if(v.getId() == R.id.wopay_bankcard_join_sendSmsBtn){
			if(!SystemUtils.isNetworkAvailable(this)){
				showToast(getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			String mobile = mobileEdit.getText().toString().replace(" ", "");
			//验证手机输入是否正确
			if(!InputValidator2.isValidMobile(mobile)){
				showError(getString(R.string.wopay_me_bankcard_join_inputErrorMobileNum));
				return;
			}			
			// smsSent is set before the request is queued; it is one of the conditions
			// updateSubmitButtonState needs before it enables submit.
			smsSent = true;
			requestSmsCode();
		} else if(v.getId() == R.id.wopay_bankcard_join_selectBankTv){
			showBankListPopup();
		} else if(v.getId() == R.id.wopay_bankcard_join_agreeCbx){
			// The checkbox has no text watcher, so its click is what re-evaluates the submit
			// button.
			updateSubmitButtonState();
		}else if(v.getId() == R.id.wopay_bankcard_join_agreeTitle){
			// The protocol page receives its title and the protocol URL as extras.
			Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
			intent.putExtra("title", getResources().getString(R.string.wopay_finance_title_product_protocol));
			intent.putExtra("protocol", AppConfig.PRODUCT_PROTOCOL_URL);
			startActivity(intent);
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, so the views already exist during the base
		// class's setup.
		setContentView(R.layout.wopay_finance_bank_card_join);
		super.onCreate(savedInstanceState);		
		this.initHeader(R.string.wopay_finance_mammon_title_auth);
		handler = new Handler();	
		cardNo = getIntent().getStringExtra("cardNo");
		// The ID number is read from the extra key "identityNoEt", not "identityNo".
		identityNo = getIntent().getStringExtra("identityNoEt");
		realName = getIntent().getStringExtra("realName");
		selectedBank = (BankCard) getIntent().getSerializableExtra("bank");
		// Read through getExtras(), which returns null when the intent carries no extras at all.
		banks = (ArrayList<BankCard>) getIntent().getExtras().getSerializable("banks");		
		if(selectedBank!=null) {
			selectedBank.cardNo=cardNo;
			selectedBank.identityNo=identityNo;
			selectedBank.realName=realName;
			// Keeps the last four characters of the card number, so "6222021234567890" gives
			// "7890". cardNo must therefore hold at least four characters whenever a bank was
			// passed in.
			selectedBank.cardTail = cardNo.substring(cardNo.length() -4, cardNo.length());
		}

		selectBankView = (TextView) this.findViewById(R.id.wopay_bankcard_join_selectBankTv);
		if(selectedBank != null){
			// The bank name is substituted into the {0} placeholder of the string resource's
			// MessageFormat pattern.
			selectBankView.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_bank_card), selectedBank.bankName));
			Logger.error(TAG, "bankCode="+selectedBank.bankCode);	
			try{
				// The icon's bounds are 20 pixels smaller than its minimum size in each dimension.
				// setCompoundDrawables needs bounds to be set, and any exception, such as a
				// missing icon, leaves the text without an icon.
				Drawable drawable = BankIcons.getBankIcon(getResources(), selectedBank.bankCode);			
				drawable.setBounds(0, 0, drawable.getMinimumWidth()-20, drawable.getMinimumHeight()-20);		
				selectBankView.setCompoundDrawables(drawable, null, null, null);
			} catch(Exception ex){
			}			
		}
		selectBankView.setOnClickListener(this);

		mobileEdit = (MyEditText)this.findViewById(R.id.wopay_bankcard_join_mobileNumEdt);		
		mobileEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mobileEdit.setRule(MyEditText.RULE_MOBILE);
		mobileEdit.addTextChangedListener(new BankCardJoinTextWatcher(this));

		smsEdit = (MyEditText)this.findViewById(R.id.wopay_bankcard_join_smsNumEdt);
		smsEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		smsEdit.setRule(MyEditText.RULE_SMS_CODE);
		smsEdit.addTextChangedListener(new SmsCodeTextWatcher(this));

		sendSmsButton = (Button) this.findViewById(R.id.wopay_bankcard_join_sendSmsBtn);
		sendSmsButton.setOnClickListener(this);
		// Both buttons start disabled; this file never re-enables the send button.
		sendSmsButton.setEnabled(false);

		submitButton = (Button) this.findViewById(R.id.wopay_bankcard_join_submitBtn);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
		agreeCheckBox = (CheckBox) this.findViewById(R.id.wopay_bankcard_join_agreeCbx);
		agreeCheckBox.setOnClickListener(this);
		agreeTitleView = (TextView) this.findViewById(R.id.wopay_bankcard_join_agreeTitle);
		agreeTitleView.setOnClickListener(this);
		registerReceivers();

		// This is the same bankId membership check as on submit, run at start so the user sees the
		// unsupported-bank error right away. It does not close the page.
		boolean flag=false;
		if(banks != null && selectedBank!=null) {
			for(int i=0;i<banks.size();i++) {
				if(selectedBank.bankId.equals(banks.get(i).bankId)) {
					flag= true;
					break;
				}
			}
		}
		if(!flag) {
			showError("暂不支持此银行申购,请更换其他银行");
		}



	}


	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// onClose runs before the receiver is unregistered and before super.onDestroy.
		onClose();
		unregisterReceivers();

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
