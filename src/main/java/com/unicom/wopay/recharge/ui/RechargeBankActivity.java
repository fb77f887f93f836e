/*
 * Drives a bank-card recharge form. It reads the chosen card from the launching intent's "bundle"
 * extra, checks the card-holder fields and then the payment fields, and sends a chain of Volley
 * XML POST requests. The response and error listeners are separate classes built with this
 * activity, and they reach back through its package-visible fields and methods. The send-SMS
 * button checks the holder details and asks for a code according to contractType. The submit
 * button checks everything again and starts with the cipher request. orderSerial, bankSerial and
 * payToken are read by requestPayConfirm and requestSubmit but are never assigned in this class.
 * One Handler, countdown runnable, optional CountDownTimer and lazily built loading dialog are
 * reused across requests, and a bank-choice broadcast receiver lives from onCreate to onDestroy.
 */
package com.unicom.wopay.recharge.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.ui.SafeFindPayPass1Activity;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.recharge.bank.BankCardItem;
import com.unicom.wopay.recharge.bankselect.BankSelectPopup;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.widget.KeyboardLayout;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.android.volley.Request;

public class RechargeBankActivity extends BaseActivity {
	
	private static final String TAG = RechargeBankActivity.class.getSimpleName();
	
	/**
	 * Failure text handed to the fail screen under "errorMsg" by navigateToResult; onResume resets
	 * it to "".
	 */
	String errorMsg;
	/**
	 * When not "", this keeps submit disabled in updateSubmitState and is shown by checkPayInput
	 * in place of the password checks; requestRechargeSms and onResume clear it.
	 */
	String pendingError = "";
	
	private String realName;
	private String contractNo;
	private String idNumber;
	private String mobileNum;
	private String smsCode;
	String rechargeAmount;
	String bankSerial;
	String orderSerial;
	String payToken;
	
	private String cardNo; // 银行卡号
	String bankNumber;
	String bankName; // 银行名称
	private String bankLogo; // 银行logo名
	String cardType; // 银行卡类型
	String productCode; // 产品编号
	String contractType;
	/**
	 * Copied from the launching bundle in onOpen and sent unchanged in the bind, SMS and submit
	 * requests.
	 */
	String bankCode;
	String extraField1;
	String extraField2;
	
	private UserSession appSession; // 会话消息
	private BankSelectPopup bankListPopup; // 银行列表
	ArrayList<BankCardItem> bankList; // 开通银行列表
	private Button backBtn;
	TextView selectBankTv;
	MyEditText realNameEdt;
	private MyEditText idNumberEdt;
	MyEditText mobileNumEdt;
	MyEditText smsNumEdt;
	Button sendSmsBtn;
	MyEditText rechargeAmountEdt;
	private TextView forgetPasswordTv;
	MyStrengEditText payPasswordEdt;
	private CheckBox agreeCheckBox;
	private TextView agreeTitleTv;
	private Button submitBtn;
	private TextView errorTipsTv;
	
	Handler handler;
	/**
	 * Stays null until assigned outside this class; navigateToResult and onDestroy cancel it only
	 * when set.
	 */
	CountDownTimer countDownTimer = null;
	/**
	 * Removed from handler in navigateToResult so no queued countdown step runs after the result
	 * screen opens.
	 */
	Runnable countdownRunnable = new RechargeBankCountdownRunnable(this);
	/**
	 * Registered for the bank-choice action in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver bankChoiceReceiver = new RechargeBankChoiceReceiver(this);
	
	/**
	 * Created on first showLoadingDialog and then reused for every request.
	 */
	LoadingDialog loadingDialog = null;
	
	// 监听汉字输入
	private TextWatcher realNameWatcher = new RealNameWatcher(this);
	//实时更新按钮状态
	private TextWatcher inputWatcher = new RechargeBankInputWatcher(this);
	
	/**
	 * 显示银行列表
	 * 
	 * @param list 银行列表
	 */
	void showBankList(List<HashMap<String, String>> list) {
			// A new list replaces the old one on each call; each response map becomes one
			// BankCardItem, and its icon is looked up from the branch value. An empty list gives
			// an empty popup.
			bankList = new ArrayList<BankCardItem>();
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> map = list.get(i);
				BankCardItem d = new BankCardItem();
				d.setTip(map.get("201101")); 
				d.setCardNo(map.get("201103")); 
				d.setBankCode(map.get("201104"));
				d.setRemark(map.get("201106"));
				d.setBankName(map.get("201107"));
				d.setBranch(map.get("201108")); 
				d.setIcon(BankIcons.getBankIcon(getResources(), d.getBranch())); 
				bankList.add(d);
			}
			
			// The popup is rebuilt on every call from the current list and takes selectBankTv's
			// width at that moment.
			bankListPopup = new BankSelectPopup(this, bankList);
			bankListPopup.setWidth(selectBankTv.getWidth());
			
			// Shown directly under selectBankTv, raised by 5 pixels so it overlaps the field's
			// bottom edge.
			bankListPopup.showAsDropDown(selectBankTv, 0, -5);
	}
	
	/**
	 * Type "0" opens the fail screen with errorMsg; type "1" opens the success screen with the
	 * amount, bank name and card number.
	 */
	final void navigateToResult(String type) {
		// Stops any running countdown and the queued countdown runnable, then resets the SMS
		// button and clears and disables the code field, so the form is back in its before-SMS
		// state if the user returns.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		handler.removeCallbacks(countdownRunnable);
		
		sendSmsBtn.setEnabled(true);
		sendSmsBtn.setText(getString(R.string.wopay_recharge_bank_sendNum));
		smsNumEdt.setEnabled(false);
		smsNumEdt.setText("");
		// Reuses the launching intent, so its other extras go along; putExtra replaces its old
		// "bundle" extra with the new one.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		if ("0".equals(type)) {
			bundle.putString("errorMsg", errorMsg);
			intent.putExtra("bundle", bundle);
			intent.setClass(this, RechargeBankFailActivity.class);
		} else if ("1".equals(type)) {
			bundle.putString("rechargeAmount", rechargeAmount);
			bundle.putString("bankName", bankName); 
			bundle.putString("cardNo", cardNo);
			intent.putExtra("bundle", bundle);
			intent.setClass(this, RechargeBankSuccessActivity.class);
		}
		startActivity(intent);
	}
	
	/**
	 * An empty or null message hides the tip view, which is how onClick and onResume clear it.
	 */
	final void showErrorTip(String msg) {
		errorTipsTv.setText(msg);
		if (TextUtils.isEmpty(msg)) {
			errorTipsTv.setVisibility(View.GONE);
		} else {
			errorTipsTv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Toast stays for 4000 ms with the shared toast animation.
	 */
	final void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000)
		.setAnimation(R.style.toast_anim)
		.show();
	}
	
	/**
	 * 打开页面
	 */
	private void onOpen() {
		// Precondition: the launching intent must carry a "bundle" extra, because its getString
		// calls run without a null check.
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		cardNo = bundle.getString("cardNo");
		bankName = bundle.getString("bankName"); 
		bankNumber = bundle.getString("bankNumber");
		bankLogo = bundle.getString("bankLogo");
		cardType = bundle.getString("cardType");
		productCode = bundle.getString("productCode");
		bankCode = bundle.getString("bankCode");
		contractType = bundle.getString("contractType");
		
		getString(R.string.wopay_recharge_bank_server_notBankCard);
		// With no bank number, only the right arrow is drawn. Otherwise the bank icon goes on the
		// left, bounded 20 px narrower and 20 px shorter than its minimum size.
		if (bankNumber == null || "".equals(bankNumber)) {
			// 可选择银行账户
			Drawable drawable = getResources().getDrawable(R.drawable.wopay_arrow_black_right);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			selectBankTv.setCompoundDrawables(null, null, drawable, null);
		} else {
			
			Drawable drawable = BankIcons.getBankIcon(getResources(), bankNumber);
			drawable.setBounds(0, 0, drawable.getMinimumWidth() - 20, drawable.getMinimumHeight() - 20);
			Drawable arrowDrawable = getResources().getDrawable(R.drawable.wopay_arrow_black_right);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),arrowDrawable.getMinimumHeight());
			selectBankTv.setCompoundDrawables(drawable, null, arrowDrawable,null);
		}
		// A full-width space is put before the name so the text does not touch the left icon.
		String bankNameTemp = "　" + bankName;
		selectBankTv.setText(bankNameTemp);
	}
	
	/**
	 * 校验绑卡信息
	 * @return 表单校验结果
	 */
	private boolean onClose() {
		boolean result = false;
		
		// 收款银行卡号
		if (bankNumber.length() == 0) {
			showErrorTip(getString(R.string.wopay_recharge_bank_server_notBankCard));
		} else {
			// 姓名
			realName = realNameEdt.getText().toString().trim();
			if (realName.length() == 0) {
				showErrorTip(getString(R.string.wopay_recharge_bank_inputRealName));
			} else {
				String flag = InputValidator2.checkRealName(realName);
				if (!"".equals(flag)) {
					showErrorTip(getString(R.string.wopay_recharge_bank_inputRealSureName));
				} else {
					// 身份证号
					idNumber = idNumberEdt.getText().toString().trim();
					// Spaces are removed before the checks, so an ID typed in groups with spaces
					// counts as one unbroken number.
					idNumber = idNumber.replace(" ", "");
					if (idNumber.length() == 0) {
						showErrorTip(getString(R.string.wopay_me_bankcard_join_inputIdNumber));
					} else if (!InputValidator2.isValidIdNumber(idNumber)) {
						showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
					} else {
						// Lower-cased before IdCardUtils and before being sent, so a final check
						// letter is always sent as lower case.
						idNumber = idNumber.toLowerCase();
						if (!IdCardUtils.isValidIdCard(idNumber)) {
							showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
						} else if (idNumber.length() == 15) {
							showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSure18IdNumber));
						} else {
							// 手机号码
							mobileNum = mobileNumEdt.getText().toString().trim();
							if (mobileNum.length() == 0) {
								showErrorTip(getString(R.string.wopay_recharge_bank_inputMobileNum));
							} else {
								// Spaces are removed only after the empty check, so input made
								// only of spaces was already cut to "" by trim.
								mobileNum = mobileNum.replace(" ", "");
								if (!InputValidator2.isValidMobile(mobileNum)) {
									showErrorTip(getString(R.string.wopay_recharge_bank_inputErrorMobileNum));
								} else {
									result = true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 充值校验
	 * @return 校验结果
	 */
	private boolean checkPayInput() {
		boolean result = false; // 表单校验结果
		// 短信验证码
		smsCode = smsNumEdt.getText().toString().trim();
		smsCode = smsCode.replace(" ", "");
		if (smsCode.length() == 0) {
			showErrorTip(getString(R.string.wopay_recharge_bank_inputSmsNum));
		} else if (smsCode.length() < 6) {
			showErrorTip(getString(R.string.wopay_recharge_bank_inputErrorSmsNum));
		}else{
			// 充值金额
			rechargeAmount = rechargeAmountEdt.getText().toString().trim();
			if (rechargeAmount.length() == 0) {
				showErrorTip(getString(R.string.wopay_recharge_bank_inputAmount));
			} else if (!InputValidator2.isValidAmount(rechargeAmount)) {
				showErrorTip(getString(R.string.wopay_recharge_bank_inputSureAmount));
			} else if (Double.valueOf(rechargeAmount) == 0) {
				showErrorTip(getString(R.string.wopay_recharge_bank_binded_inputSureAmount));
			}
			else {
				if (!pendingError.equals("")) {
					showErrorTip(pendingError);
				} else {
	
					// 支付密码
					if (payPasswordEdt.getOutput3() == 0) {
						showErrorTip(getString(R.string.wopay_recharge_bank_inputPayPassword));
					} else {
						// getOutput3 is compared as the password length: from 6 to 24 inclusive
						// passes, matching setMaxLength(24) in onCreate. checkMatch then tests it
						// against the regex set there.
						if (payPasswordEdt.getOutput3() < 6 || payPasswordEdt.getOutput3() > 24) {
							showErrorTip(getString(R.string.wopay_recharge_bank_inputErrorPayPassword));
						} else {
							if (!payPasswordEdt.checkMatch()) {
								showErrorTip(getString(R.string.wopay_comm_password_input_punctuation_errror));
							} else {
								result = true;
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * 检查金额范围
	 */
	final void checkAmount() {
		// Uses the rechargeAmount field as last stored, not the current edit text; only a valid
		// non-zero amount leads on to the SMS request.
		if (!InputValidator2.isValidAmount(rechargeAmount)) {
			showErrorTip(getString(R.string.wopay_recharge_bank_inputSureAmount));
		} else if (Double.valueOf(rechargeAmount) == 0) {
			showErrorTip(getString(R.string.wopay_recharge_bank_binded_inputSureAmount));
		} else {
			requestRechargeSms();
		}
	}
	
	/**
	 * 可选银行列表请求
	 */
	private void requestBankList() {
		String token = appSession.getSessionId();
		showLoadingDialog();

		String urlString = UrlBuilder.getAccountKjcz01Url(this);
		// The bank-list request sends the session token with fixed arguments "2" and "0".
		String data = XmlRequestBuilder.buildKjczRequest01(this, token, "2", "0");
		XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, new RechargeBankListResponseListener(this), new RechargeBankListErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	private void requestRechargeSms() {
		// Cleared before asking, so an earlier amount error stops blocking updateSubmitState and
		// checkPayInput.
		pendingError = "";
		showLoadingDialog();
		String urlString = UrlBuilder.getAccountKjczfkUrl(this);
		// The amount is sent through AmountFormatter, not as typed.
		String data = XmlRequestBuilder.buildKjczFkRequest(this, "KJCZFK", appSession.getSessionId(), AmountFormatter.format(rechargeAmount));

		XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, new RechargeBankSmsResponseListener(this), new RechargeBankSmsErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	// 绑卡流程 - 点击发送短信按钮后请求
	private void requestBindSms() {
		String token = appSession.getSessionId();
		showLoadingDialog();

		String urlString = UrlBuilder.getAccountKjcz03Url(this);
		// Only realName is sent through CryptoUtils. The card number, typed mobile and ID go as
		// stored. contractNo is the value chosen in onCreate.
		String data = XmlRequestBuilder.buildKjczRequest03(this, "KJCZ03", CryptoUtils.encrypt(realName), token, cardNo, mobileNum, idNumber, productCode, cardType, bankCode, contractNo, "", "", "0");
		XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, new RechargeBankResponseListener(this), new RechargeBankErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	/**
	 * 快捷支付提交第一步请求
	 */
	final void requestPayConfirm() {
		// Checks the network itself and only shows a toast when offline, sending nothing.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			String token = appSession.getSessionId();
			String sessionMobile = appSession.getMobile();
			// The session's mobile, with spaces removed, is sent next to the card. It is separate
			// from the mobileNum typed on the form.
			String inputMobile = sessionMobile.replace(" ", "");
			showLoadingDialog();

			String urlString = UrlBuilder.getAccountKjcz04Url(this);
			// orderSerial comes from the SMS reply (201103) and bankSerial from the cipher step, both
			// before this submit.
			String data = XmlRequestBuilder.buildKjczRequest04(this, "KJCZ04", orderSerial, token, "", "", bankSerial, smsCode, inputMobile, "1", cardNo,
					productCode, AmountFormatter.format(rechargeAmount));
			XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, new RechargeBankVerifyResponseListener(this), new RechargeBankSendErrorListener(this));

			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}
	
	/**
	 * 绑卡支付短信请求
	 */
	private void requestBindConfirmSms() {
		String token = appSession.getSessionId();
		String mobile = appSession.getMobile();
		showLoadingDialog();

		String urlString = UrlBuilder.getAccountKjsmsUrl(this);
		// Sends both the session mobile and the typed mobileNum. It uses the same holder fields as
		// requestBindSms, stored by the last onClose.
		String data = XmlRequestBuilder.buildKjSmsRequest(this, token, mobile, "2", mobileNum, CryptoUtils.encrypt(realName), cardNo, idNumber, productCode,
				cardType, bankCode, contractNo, "", "", "0");

		XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, new RechargeBankOrderInfoResponseListener(this), new RechargeBankQueryErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	/**
	 * 确定
	 */
	final void requestSubmit() {
		// The final submit joins the holder fields, SMS code, formatted amount, orderSerial,
		// bankSerial and payToken. Those last three are expected to be set before this runs.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			String token = appSession.getSessionId();
			String sessionMobile = appSession.getMobile();
			String inputMobile = sessionMobile.replace(" ", "");
			String urlString = UrlBuilder.getAccountKjcz05Url(this);
			showLoadingDialog();

			String data = XmlRequestBuilder.buildKjczRequest05(this, "KJCZ05", CryptoUtils.encrypt(realName), token, cardNo, mobileNum, idNumber,
					productCode, cardType, bankCode,
					contractNo, "", "", smsCode, inputMobile, "1", AmountFormatter.format(rechargeAmount), orderSerial, bankSerial, payToken);

			XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, 
					new RechargeBankSubmitResponseListener(this), new RechargeBankOrderErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}
	/**
	 * 请求确认密码
	 */
	private void requestCardQuery(){
		 
		// The only request started by the submit button; it sends the session mobile with type
		// "3".
		showLoadingDialog();

		String urlString = UrlBuilder.getAccountMm10Url(this);
		String data = XmlRequestBuilder.buildMm10Request(this, "3", appSession.getMobile());

		XmlRequest request = new XmlRequest(this, Request.Method.POST, urlString, data, new RechargeBankCipherResponseListener(this), new RechargeBankCipherErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	/**
	 * 更新提交按钮的状态
	 */
	final void updateSubmitState() {
		// Submit is enabled only when there is no pendingError and bankNumber is not "". The name,
		// amount, mobile and SMS code fields must be non-empty, the password must have at least
		// one character and the agreement box must be ticked. The ID field is not part of this
		// test.
		if (!"".equals(pendingError) || "".equals(bankNumber)
				|| "".equals(realNameEdt.getText().toString())
				|| "".equals(rechargeAmountEdt.getText().toString())
				|| "".equals(mobileNumEdt.getText().toString())
				|| "".equals(smsNumEdt.getText().toString())
				|| payPasswordEdt.getOutput3() == 0
				|| !agreeCheckBox.isChecked()) {
			submitBtn.setEnabled(false);
		} else {
			submitBtn.setEnabled(true);
		}
	}
	
	private void registerBankReceiver() {
		IntentFilter filter = new IntentFilter();
		// Receives broadcasts with this bank-choice action while the screen exists.
		filter.addAction("com.unicom.wopay.utils.broadcast.rechargeBankListChoice");
		registerReceiver(bankChoiceReceiver, filter);
	}
	
	private void unregisterBankReceiver() {
		// unregisterReceiver throws if the receiver is not registered; that case is swallowed so
		// onDestroy can go on.
		try {
			unregisterReceiver(bankChoiceReceiver);
		} catch (Exception e) {
			return;
		}
	}
	
	private void showLoadingDialog() {
		// The back key and outside touches cannot dismiss the dialog; it closes only through
		// dismissLoadingDialog.
		if( null == loadingDialog ){
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new RechargeBankCancelListener(this));
		}
		loadingDialog.show();
	}
	
	final void dismissLoadingDialog() {
		if( null != loadingDialog ){
			loadingDialog.dismiss();
		}
	}

	/**
	 * 绑定页面的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Repeated clicks are dropped before anything else, so one tap starts at most one request.
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		// Each accepted click clears the old tip and hides the keyboard before the view id is
		// matched.
		showErrorTip("");
		SystemUtils.hideSoftInput(this, v);
		Intent intent = getIntent();
		if (v.getId() == R.id.wopay_recharge_bank_backBtn) {
			finish();
		}
		if (v.getId() == R.id.wopay_recharge_bank_selectBankTv) { 
			if (SystemUtils.isNetworkAvailable(this)) {
				requestBankList();
			} else {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}
		}
		
		// 验证码按钮
		if (v.getId() == R.id.wopay_recharge_bank_sendSmsBtn) {
			
			if (!SystemUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}else if(onClose()){
				// contractType "2" asks for the bind SMS and "3" for the bind-confirm SMS; any
				// other value sends nothing after the checks pass.
				if ("2".equals(contractType)) {
					requestBindSms();
				} else if("3".equals(contractType)){
					requestBindConfirmSms();
				}
			}
		}
		
		if (v.getId() == R.id.wopay_recharge_bank_forgetPasswordEdt) {
			// Passes the session mobile on to the password-recovery screen through the reused
			// launching intent.
			intent.putExtra("mobile", appSession.getMobile()); 
			intent.setClass(this, SafeFindPayPass1Activity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.wopay_recharge_bank_agreeCbx) {
			// Turns a missing bank number into "", which keeps submit disabled and lets onClose
			// read its length.
			if (bankNumber == null) {
				bankNumber = "";
			}
			updateSubmitState();
		}
		if (v.getId() == R.id.wopay_recharge_bank_agreenTitle) {
			intent.putExtra("urlHome",UrlBuilder.getQuickAgreementUrl(this));
			intent.setClass(this, RechargeBankAgreeActivity.class);
			startActivity(intent);
		}
		
		if (v.getId() == R.id.wopay_recharge_bank_submitBtn) {
			// && stops early, so the payment fields are checked only after the holder fields pass.
			// Both checks store the values the later requests send.
			if (onClose() && checkPayInput()) {
				if (SystemUtils.isNetworkAvailable(this)) {
					requestCardQuery();
				} else {
					showToast(getString(R.string.wopay_comm_network_not_connected));
				}
			}
		}
	}

	/*****************************************
	 * 绑定银行卡支付
	 *****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_recharge_bank);
		super.onCreate(savedInstanceState);
		appSession = new UserSession(this); 
		
		handler = new Handler();
		backBtn = (Button) findViewById(R.id.wopay_recharge_bank_backBtn);
		selectBankTv = (TextView) findViewById(R.id.wopay_recharge_bank_selectBankTv);
		
		realNameEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_realNameEdt); 
		realNameEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		
		idNumberEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_idNumberEdt);
		idNumberEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		idNumberEdt.setRule(MyEditText.RULE_ID_NUMBER); // 身份证规则
		
		mobileNumEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_mobileNumEdt); 
		mobileNumEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mobileNumEdt.setRule(MyEditText.RULE_MOBILE); // 电话号码规则
		
		smsNumEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_smsNumEdt);
		smsNumEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		smsNumEdt.setRule(MyEditText.RULE_SMS_CODE);
		
		sendSmsBtn = (Button) findViewById(R.id.wopay_recharge_bank_sendSmsBtn);
		
		rechargeAmountEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_rechargeAmountEdt);
		rechargeAmountEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		
		forgetPasswordTv = (TextView) findViewById(R.id.wopay_recharge_bank_forgetPasswordEdt);
		forgetPasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// The licence is set before the password field is set up and before initPassGuardKeyBoard
		// runs.
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
		
		payPasswordEdt = (MyStrengEditText) findViewById(R.id.wopay_recharge_bank_payPasswordEdt);
		// Allows only ASCII letters, digits and the symbols ` ~ ! @ # $ % ^. checkMatch in
		// checkPayInput tests against this.
		payPasswordEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		payPasswordEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		payPasswordEdt.setEncrypt(true);
		payPasswordEdt.setButtonPress(true);
		payPasswordEdt.setMaxLength(24);
		payPasswordEdt.needScrollView(true);
		payPasswordEdt.setScrollView(findViewById(R.id.wopay_main_layout));
		payPasswordEdt.initPassGuardKeyBoard();
		
		agreeCheckBox = (CheckBox) findViewById(R.id.wopay_recharge_bank_agreeCbx);
		agreeTitleTv = (TextView) findViewById(R.id.wopay_recharge_bank_agreenTitle);
		submitBtn = (Button) findViewById(R.id.wopay_recharge_bank_submitBtn);
		errorTipsTv = (TextView) findViewById(R.id.wopay_recharge_bank_errorTipsTV);

		// The name field has both the name watcher and the shared input watcher. The other text
		// fields, including the password, get only the input watcher.
		realNameEdt.addTextChangedListener(realNameWatcher);
		realNameEdt.addTextChangedListener(inputWatcher);
		idNumberEdt.addTextChangedListener(inputWatcher);
		rechargeAmountEdt.addTextChangedListener(inputWatcher);
		mobileNumEdt.addTextChangedListener(inputWatcher);
		smsNumEdt.addTextChangedListener(inputWatcher);
		payPasswordEdt.addTextChangedListener(inputWatcher);
		backBtn.setOnClickListener(this);
		selectBankTv.setOnClickListener(this);
		sendSmsBtn.setOnClickListener(this);
		forgetPasswordTv.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		agreeTitleTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		rechargeAmountEdt.setOnFocusChangeListener(new RechargeBankFocusListener(this));
		
		// Runs after selectBankTv is found, because onOpen sets its icons and text.
		onOpen();
		((KeyboardLayout) findViewById(R.id.wopay_main_layout)).setOnkbdStateListener(new RechargeBankPasswordDialogListener(this)); 
		// Name and ID are filled from the stored account only when they are non-empty.
		AccountInfo accountInfo = appSession.getAccountInfo(); 
		if (accountInfo.getRealName() != null && !"".equals(accountInfo.getRealName())) {
			realNameEdt.setText(accountInfo.getRealName());
		}
		if (accountInfo.getIdNumber() != null && !"".equals(accountInfo.getIdNumber())) {
			idNumberEdt.setText(accountInfo.getIdNumber());
		}
		// contractNo is "0" for account types "1" and "2" and becomes "1" for any other type; it
		// is sent in the bind, SMS and submit requests.
		contractNo = "0";
		// Type "1": the name is read-only, the ID field is hidden and the mobile is taken from the
		// account. The SMS button is enabled only when bankNumber is "". The requestFocus calls
		// leave focus on the SMS code field.
		if ("1".equals(accountInfo.getAccountType())) { 
			// 验证码按钮设置
			realNameEdt.setReadOnly(true);
			idNumberEdt.setVisibility(View.GONE);
			mobileNumEdt.setText(accountInfo.getMobile());
			if ("".equals(bankNumber)) {
				sendSmsBtn.setEnabled(true);
			}
			realNameEdt.requestFocus();
			mobileNumEdt.requestFocus();
			smsNumEdt.requestFocus();
		} else if ("2".equals(accountInfo.getAccountType())) { 
			// Type "2": name and ID are both read-only, and focus ends on the SMS code field.
			realNameEdt.setReadOnly(true);
			idNumberEdt.setReadOnly(true);
			realNameEdt.requestFocus();
			idNumberEdt.requestFocus();
			mobileNumEdt.requestFocus();
			smsNumEdt.requestFocus();
		} else {
			contractNo = "1";
			// Other types: the mobile comes from the session and the SMS button starts disabled.
			mobileNumEdt.setText(appSession.getMobile());
			sendSmsBtn.setEnabled(false);
		}
		 
		// Submit always starts disabled; the input watcher and the agreement click call
		// updateSubmitState.
		submitBtn.setEnabled(false);
		registerBankReceiver();
	}
	
	@Override
	protected void onDestroy() {
		// The receiver, dialog and timer are released before super.onDestroy.
		unregisterBankReceiver();
		dismissLoadingDialog();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen clears the SMS code, password, tip and both error fields, so
		// a code or password must be entered again.
		smsNumEdt.setText(""); 
		payPasswordEdt.setText("");
		showErrorTip("");
		errorMsg = "";
		pendingError = "";
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
}
