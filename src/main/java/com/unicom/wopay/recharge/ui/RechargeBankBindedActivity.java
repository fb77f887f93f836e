/*
 * Tops up the account from a bank card that is already bound. onCreate wires the views and queries
 * the bound cards. fillBankCards turns the parsed card list into bankCardList and preselects the
 * flagged card, and the card dialog (onOpen, then onClose) lets the user switch cards. One shared
 * text watcher, updateSubmitState and onClose keep the submit button in step with the inputs, and
 * pendingError and pendingWarning hold messages that block it. Pressing submit runs checkInput and
 * then the MM10 request. checkAmount, submitPayment, navigateToResult and dismissProgressDialog
 * are package-visible, every request reuses one progress dialog, and all requests share the TAG
 * queue tag.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.WhiteAlertDialogBuilder;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.recharge.bank.RechargeBankItem;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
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

/**
 * Registered as the click listener of the back, add-card, card-name, send-SMS, password and submit
 * views, so onClick tells them apart by view id.
 */
public class RechargeBankBindedActivity extends BaseActivity {

	private Button submitButton;
	private LinearLayout smsLayout;
	MyEditText smsCodeEdt;
	Button sendSmsButton;
	MyStrengEditText payPasswordEdt;
	private TextView errorTipsView;
	private UserSession userInfo;
	private TextView addBankCardView;

	private Button backButton;
	MyEditText amountEdt;

	private Button bankNameButton;

	/**
	 * Index into bankCardList of the card picked in the selection dialog; -1 means none, and
	 * onOpen resets it to -1 before handing it to the adapter.
	 */
	int selectedIndex = -1;

	private ArrayList<RechargeBankItem> bankCardList;

	private static final String TAG = RechargeBankBindedActivity.class.getSimpleName();
	Handler handler;

	/**
	 * Posted through handler; navigateToResult and onDestroy both remove it so it cannot run after
	 * the page is left.
	 */
	Runnable mRun = new ResendCodeRunnable(this);

	/**
	 * One watcher instance is attached to the SMS, amount and password fields in onCreate, so a
	 * change in any of them goes through the same callback.
	 */
	private TextWatcher textWatcher = new RechargeBankBindedTextWatcher(this);

	// 倒计时
	CountDownTimer timer = null;

	// 银行名
	private String bankName;

	private String bankLogo;

	// 卡号
	private String cardNo;
	// 银行代码
	private String bankIdCode;
	// 银行卡种类
	private String cardKind;

	// 银行卡别名
	private String cardAlias;

	String bankId;
	private String smsParam;

	/**
	 * Set to "1" when the selected card has no SMS parameter and "0" when it has one, and sent as
	 * is in the KJCZ request.
	 */
	private String smsRequired; // 是否短信验证

	private String bankCardType;
	private String bankCode;
	/**
	 * Filled by checkInput only when the card needs SMS verification; otherwise it keeps its last
	 * value, starting as empty, and submitPayment sends it either way.
	 */
	String smsCode = "";

	private String accountFlag;

	/**
	 * Error text that keeps updateSubmitState from enabling submit; empty means none, and every
	 * showError call resets it to empty.
	 */
	String pendingError = "";

	/**
	 * Warning text that blocks submission: while it is non-empty checkInput shows it instead of
	 * proceeding, and requestRecharge and onResume clear it.
	 */
	String pendingWarning = "";

	String rechargeAmount; // 充值金额

	/**
	 * Not assigned in this class; submitPayment sends whatever value it holds, null if none was
	 * set.
	 */
	String extraInfo;

	/**
	 * Also never assigned here; it goes into the KJCZ request as it stands.
	 */
	String rechargeToken;

	// 进度框
	LoadingDialog progressDialog = null;

	/**
	 * 充值返回处理
	 * 
	 * @param type
	 *            0表示充值失败，1表示充值成功
	 * @param message
	 *            失败信息
	 */
	void navigateToResult(String type, String message) {
		// Stops the SMS countdown and the pending resend runnable before the send button is reset
		// to its idle label, so nothing ticks after leaving the page.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacks(mRun);

		sendSmsButton.setEnabled(true);
		sendSmsButton.setText(getString(R.string.wopay_me_bankcard_join_getVirifyCode));
		// The SMS field is emptied and left disabled.
		smsCodeEdt.setEnabled(false);
		smsCodeEdt.setText("");

		// Reuses the intent that started this page, so its existing extras travel on to the result
		// page alongside the new "bundle" extra.
		Intent it = getIntent();
		Bundle bd = new Bundle();

		// "0" opens the failure page with the message; "1" opens the success page with the amount,
		// bank name and card number.
		if ("0".equals(type)) {
			bd.putString("errorMsg", message);
			it.putExtra("bundle", bd);
			it.setClass(this, RechargeBankFailActivity.class);
		} else if ("1".equals(type)) {
			bd.putString("rechargeAmount", rechargeAmount);
			bd.putString("bankName", bankName);
			bd.putString("cardNo", cardNo);
			it.putExtra("bundle", bd);
			it.setClass(this, RechargeBankSuccessActivity.class);
		}

		this.startActivity(it);
	}

	/**
	 * 解析已绑定银行卡列表
	 * 
	 * @param xmlResultList
	 */
	void fillBankCards(List<HashMap<String, String>> xmlResultList) {
		// Builds a fresh list on each call and replaces any earlier one; an empty input leaves the
		// list empty and the current selection fields untouched.
		bankCardList = new ArrayList<RechargeBankItem>();
		for (int i = 0; i < xmlResultList.size(); i++) {
			HashMap<String, String> xmlResultItem = xmlResultList.get(i);
			RechargeBankItem rechargeBankItem = new RechargeBankItem();
			rechargeBankItem.setBranchName(xmlResultItem.get("201101"));					
			rechargeBankItem.setAccountNo(xmlResultItem.get("201102"));
			rechargeBankItem.setTip(xmlResultItem.get("201103"));
			rechargeBankItem.setHint(xmlResultItem.get("201104"));
			rechargeBankItem.setRemark(xmlResultItem.get("201107"));
			rechargeBankItem.setDailyLimit(xmlResultItem.get("201109"));
			rechargeBankItem.setLogoUrl(xmlResultItem.get("201110"));		
			rechargeBankItem.setStatus(xmlResultItem.get("201111"));
			rechargeBankItem.setDesc(xmlResultItem.get("201115"));
			rechargeBankItem.setBankName(xmlResultItem.get("201116"));
			rechargeBankItem.setBankId(xmlResultItem.get("201117"));
			rechargeBankItem.setNote(xmlResultItem.get("201118"));
			// The icon is looked up from local resources by bank id, not taken from the response.
			rechargeBankItem.setIcon(BankIcons.getBankIcon(this.getResources(),
					rechargeBankItem.getBankId()));
			bankCardList.add(rechargeBankItem);

			String dailyLimit = rechargeBankItem.getDailyLimit();
			// An item whose daily-limit value is "1" becomes the preselected card; if several
			// match, the last one wins because each overwrites the same fields.
			if ("1".equals(dailyLimit)) {
				Drawable bankIcon = rechargeBankItem.getIcon();
				// The bank icon is bounded 20 pixels smaller than its minimum size each way, e.g.
				// 80x80 becomes 60x60, with the arrow at its natural size on the right.
				bankIcon.setBounds(0, 0, bankIcon.getMinimumWidth() - 20, bankIcon.getMinimumHeight()-20);
				// 右边添加箭头;
				Drawable right = getResources().getDrawable(R.drawable.wopay_arrow_black_right);
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				bankNameButton.setCompoundDrawables(bankIcon, null, right, null);
				cardNo = rechargeBankItem.getAccountNo();
				cardKind = rechargeBankItem.getDesc();
				bankName = rechargeBankItem.getBankName(); // 银行名字
				bankId = rechargeBankItem.getBankId();	
				bankLogo = rechargeBankItem.getBranchName();
				bankIdCode = rechargeBankItem.getHint();  //银行代码
                bankCode = rechargeBankItem.getLogoUrl();
				bankCardType = rechargeBankItem.getStatus();
				cardAlias = rechargeBankItem.getRemark();		
				smsParam = rechargeBankItem.getNote();
				// Only the last four characters are shown, so cardNo must be at least four long;
				// for example 6222000012345678 gives "  <bank>  *** 5678".
				String displayCardNo = cardNo.substring(cardNo.length() - 4, cardNo
						.length());
				bankNameButton.setText("  " + rechargeBankItem.getBankName() + "  " + "*** " + displayCardNo);
				// An empty note means no SMS step: smsRequired becomes "1" and the code row is
				// hidden; otherwise it becomes "0" and the row is shown.
				if(TextUtils.isEmpty(smsParam)){
					smsRequired = "1";
					smsLayout.setVisibility(View.GONE);
				}else{
					smsLayout.setVisibility(View.VISIBLE);
					smsRequired = "0";
				}
			}
		}
	}

	/**
	 * 错误提示
	 */
	final void showError(String message) {
		// Every call, even with an empty message, clears pendingError, so showError("") in onClick
		// and onResume also lifts that block.
		pendingError = "";
		errorTipsView.setText(message);
		if (TextUtils.isEmpty(message)) {
			errorTipsView.setVisibility(View.GONE);
		} else {
			errorTipsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toast
	 */
	final void showToast(String text) {
		WindowToast.makeText(this, text, 4000).setAnimation(R.style.toast_anim).show();
	}

	/**
	 * 选择银行卡对话框
	 */
	private void onOpen() {

		LayoutInflater flater = LayoutInflater.from(this);
		View layout = flater.inflate(R.layout.wopay_recharge_bank_select, null);
		ListView listView = (ListView) layout
				.findViewById(R.id.wopay_recharge_bank_select_listView);

		// onClose reads bankCardList.get(selectedIndex), which throws for -1, so a valid index
		// must be stored before the confirm path reaches it.
		selectedIndex = -1;
		RechargeBankBindedSelectAdapter adapter = new RechargeBankBindedSelectAdapter(this, this,
				bankCardList, selectedIndex);
		listView.setAdapter(adapter);

		WhiteAlertDialogBuilder builder = new WhiteAlertDialogBuilder(this);
		builder.setCustomView(layout);

		builder.setTitle(R.string.wopay_recharge_bank_select_title);
		builder.setMessage((String) null);
		// The positive slot carries the cancel label and the negative slot the confirm label, so
		// the listeners pair with the labels, not with the slot names.
		builder.setPositiveButton(R.string.wopay_comm_cancel,
				new RechargeBankBindedDismissListener(this));
		builder.setNegativeButton(R.string.wopay_comm_confirm,
				new RechargeBankBindedConfirmListener(this));
		builder.buildDialog().show();
	}

	/**
	 * 对话框确认 更新界面信息
	 */
	final void onClose() {
		// Precondition: selectedIndex must point into bankCardList; the -1 set by onOpen would
		// throw IndexOutOfBoundsException.
		RechargeBankItem rechargeBankItem = bankCardList.get(selectedIndex);
		Drawable bankIcon = rechargeBankItem.getIcon();
		bankId = rechargeBankItem.getBankId();
		bankName = rechargeBankItem.getBankName();
		bankLogo = rechargeBankItem.getBranchName();
		cardNo = rechargeBankItem.getAccountNo();
		bankIdCode = rechargeBankItem.getHint();  //银行代码
		cardKind = rechargeBankItem.getDesc();
		cardAlias = rechargeBankItem.getRemark();
		bankCardType = rechargeBankItem.getStatus();
		// The icon is resized and set only when present; otherwise the button keeps its previous
		// drawables.
		if (bankIcon != null) {
			bankIcon.setBounds(0, 0, bankIcon.getMinimumWidth() - 20, bankIcon.getMinimumHeight()-20);
			// 右边添加箭头;
			Drawable right = getResources().getDrawable(R.drawable.wopay_arrow_black_right);
			right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
			bankNameButton.setCompoundDrawables(bankIcon, null, right, null);
		}
		// Same last-four display as in fillBankCards, with the same four-character minimum on
		// cardNo.
		String displayCardNo = cardNo.substring(cardNo.length() - 4, cardNo
				.length());
		bankNameButton.setText("  " + bankName + "  " + "*** " + displayCardNo);

		smsParam = rechargeBankItem.getNote();
		
		if(TextUtils.isEmpty(smsParam)){
			smsRequired = "1";
			smsLayout.setVisibility(View.GONE);
		}else{
			smsLayout.setVisibility(View.VISIBLE);
			smsRequired = "0";
		}
		
		// Turns a missing bank id into an empty string so the string checks below and in
		// checkInput treat it as no card chosen.
		if(bankId==null){
			bankId="";
		}
		
		//检查充值按钮的使能性
		if (!"".equals(bankId) && (TextUtils.isEmpty(smsParam) || !"".equals(smsCodeEdt.getText().toString())) && !"".equals(amountEdt.getText().toString())
				&& payPasswordEdt.getOutput3() != 0) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	/**
	 * 检查输入信息
	 */
	private boolean checkInput() {
		// Stays false unless every check passes; each failed check shows its own message and ends
		// the method, so only the first problem is reported.
		boolean onSubmit = false;
   	
    	if(bankId == null || "".equals(bankId)){
    		showError(getString(R.string.wopay_recharge_bank_binded_notBankCard));
    		return onSubmit;
    	}
    	//检查短信验证码的输入
    	if(!TextUtils.isEmpty(smsParam)){
    		// Trims and then removes inner spaces, so "12 34 56" becomes "123456" and meets the
    		// six-character minimum; the result is stored for submitPayment.
    		smsCode = smsCodeEdt.getText().toString().trim();
    		smsCode = smsCode.replace(" ", "");
    		if (smsCode.length() == 0) {
    			showError(getString(R.string.wopay_recharge_bank_binded_inputSmsNum));
    			return onSubmit;
    		}
    		if (smsCode.length() < 6 ) {
    			showError(getString(R.string.wopay_recharge_bank_binded_inputErrorSmsNum));
    			return onSubmit;
    		}
    	}
		        
		//检查充值金额的输入      
        rechargeAmount = amountEdt.getText().toString().trim();
        if(rechargeAmount.length() == 0){
        	showError(getString(R.string.wopay_recharge_bank_binded_inputAmount));
        }else if(!InputValidator2.isValidAmount(rechargeAmount)){
        	showError(getString(R.string.wopay_recharge_bank_binded_inputSureAmount));
        }else if(Double.valueOf(rechargeAmount).doubleValue() == 0){
        	showError(getString(R.string.wopay_recharge_bank_binded_inputSureAmount));
        }else if(!pendingWarning.equals("")){
        	showError(pendingWarning);
        }else{
        	// getOutput3 must be non-zero and between 6 and 24 inclusive, and checkMatch must then
        	// pass, before onSubmit turns true. For example, 5 or 25 shows the invalid-password
        	// message.
        	if (payPasswordEdt.getOutput3()==0) {
				showError(getString(R.string.wopay_recharge_bank_binded_inputPayPassword));
			} else if(payPasswordEdt.getOutput3()<6 || payPasswordEdt.getOutput3()>24 ){
				showError(getString(R.string.wopay_recharge_bank_binded_inputErrorPayPassword));
			} else if (payPasswordEdt.checkMatch()) {
				onSubmit = true;
			} else {
				showError(getString(R.string.wopay_comm_password_input_punctuation_errror));
			}
        }
		return onSubmit;
	}

	/**
	 * 检查充值金额后发送KJCZFK请求
	 */
	final void checkAmount() {
		// Re-checks the rechargeAmount stored by checkInput before sending KJCZFK; an invalid
		// value uses a different message string from the one in checkInput.
		if (!InputValidator2.isValidAmount(rechargeAmount)) {
			showError(getString(R.string.wopay_recharge_bank_inputSureAmount));
		} else if (Double.valueOf(rechargeAmount).doubleValue() == 0) {
			showError(getString(R.string.wopay_recharge_bank_binded_inputSureAmount));
		} else {
			requestRecharge();
		}
	}

	/**
	 * 请求发送短信
	 */
	private void requestSmsCode() {
		showProgressDialog();

		String url = UrlBuilder.getAccountYz04Url(this);
		// 发送yz04报文
		String post = XmlRequestBuilder.buildVerifyPinRequest(this,smsParam, userInfo.getAccountNo(),"KJCZ", cardNo);
		XmlRequest request = new XmlRequest(this,Request.Method.POST, url, post,
				new RechargeBankBindedVerifyCodeListener(this), new RechargeBankBindedErrorListener2(this));
		// Queued under TAG, the tag that every request from this page uses.
		MyApplication.getInstance().addToRequestQueue(request, TAG);

	}

	/**
	 * 发送KJCZFK请求
	 */
	private void requestRecharge() {

		// Clears any earlier warning first, so a warning blocks only until the next KJCZFK
		// attempt.
		pendingWarning = "";
		showProgressDialog();

		String url = UrlBuilder.getAccountKjczfkUrl(this);
		// 发送KJCZFK报文
		String post = XmlRequestBuilder.buildKjczFkRequest(this,"KJCZFK", userInfo.getAccountNo(), AmountFormatter.format(rechargeAmount));
		XmlRequest request = new XmlRequest(this,Request.Method.POST, url, post,
				new RechargeBankBindedSubmitListener(this), new RechargeBankBindedErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 获取用户已绑定银行卡列表
	 */
	private void queryBankCards() {
		String accountId = userInfo.getAccountNo();
		String mobile = userInfo.getMobile();

		showProgressDialog();

		// 更新银行卡数据
		String url = UrlBuilder.getAccountKjcz02Url(this);
		// Sends the account number, mobile and fixed "2" and "0" arguments; the response and
		// failure go to the two query listeners.
		String post = XmlRequestBuilder.buildKjcz02Request(this, accountId, mobile, "2", "0");
		XmlRequest request = new XmlRequest(this, Request.Method.POST,
				url, post, new RechargeBankBindedQueryListener(this),
				new RechargeBankBindedQueryErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 充值请求
	 */
	final void submitPayment() {
		// 判断网络是否可用
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			// 发送充值请求
			String accountId = userInfo.getAccountNo();
			String userName = userInfo.getMobile();
			showProgressDialog();

			String url = UrlBuilder.getAccountKjczUrl(this);
			// Combines the card fields set by fillBankCards or onClose with smsCode, smsRequired
			// and smsParam; extraInfo and rechargeToken go out with whatever they hold.
			String post = XmlRequestBuilder.buildKjczRequest(this,"KJCZ", accountId, userName, "1", bankIdCode, cardNo, bankId, AmountFormatter.format(rechargeAmount),
					extraInfo,smsCode,smsRequired, smsParam, rechargeToken);
			XmlRequest request = new XmlRequest(this,Request.Method.POST, url, post,
					new RechargeBankBindedVerifyListener(this),
					new RechargeBankBindedBindErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	/**
	 * 发送MM10请求
	 */
	private void checkBindStatus() {
		showProgressDialog();

		String url = UrlBuilder.getAccountMm10Url(this);
		// Only the fixed "3" and the mobile number are sent; neither the card nor the amount is
		// part of this request.
		String post = XmlRequestBuilder.buildMm10Request(this, "3", userInfo.getMobile());
		XmlRequest request = new XmlRequest(this, Request.Method.POST,
				url, post, new RechargeBankBindedKeyListener(this),
				new RechargeBankBindedKeyErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 更新充值按钮的使能性
	 */
	final void updateSubmitState() {
		// 没有警告，已选银行卡，输入金额和支付密码就使能
		if (TextUtils.isEmpty(smsParam)) {
			// Without an SMS step the code field is ignored; with one it must also be non-empty.
			// Both branches also require no pending warning or error, a bank id, an amount and a
			// non-zero getOutput3.
			if (("".equals(pendingWarning)) && ("".equals(pendingError)) && !"".equals(bankId)
					&& !"".equals(amountEdt.getText().toString())
					&& payPasswordEdt.getOutput3() != 0) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
		} else {
			if (("".equals(pendingWarning)) && ("".equals(pendingError)) && !"".equals(bankId) 
					&& !"".equals(smsCodeEdt.getText().toString())
					&& !"".equals(amountEdt.getText().toString())
					&& payPasswordEdt.getOutput3() != 0) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
		}

	}

	private void showProgressDialog() {
		// Created once and reused for every request; back and outside taps cannot cancel it, so it
		// stays until dismissed.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(RechargeBankBindedActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new RechargeBankBindedCancelListener(this));
		}
		progressDialog.show();
	}

	/**
	 * Does nothing if no dialog has been created yet; this class never calls it itself.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The debounce runs first, so a repeated click neither clears the error nor hides the
		// keyboard.
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}

		showError("");
		SystemUtils.hideSoftInput(RechargeBankBindedActivity.this, view);

		// The add-card branch reuses this activity's own intent, carrying its extras on to the
		// card-check page.
		Intent it = getIntent();

		// The ids are tested in separate if statements, but a view has one id, so only one branch
		// acts per click.
		if (view.getId() == R.id.wopay_recharge_bank_binded_backBtn) {
			this.finish();
		}

		if (view.getId() == R.id.wopay_recharge_bank_binded_bankCardAddEdt) {
			it.setClass(this, RechargeBankCheckActivity.class);
			this.startActivity(it);
		}

		if (view.getId() == R.id.wopay_recharge_bank_binded_sendSmsBtn) {
			if (SystemUtils.isNetworkAvailable(this)) {
				requestSmsCode();
			} else {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}
		}

		if (view.getId() == R.id.wopay_recharge_bank_binded_bankNameBtn) {
			this.onOpen();
		}

		if (view.getId() == R.id.wopay_recharge_bank_binded_submitBtn) {
			// 判断网络是否可用
			if (!SystemUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			} else {
				// Submission runs checkInput first, and only valid input triggers the MM10
				// request.
				if (this.checkInput()) {//检查输入信息
					checkBindStatus();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_recharge_bank_binded);
		super.onCreate(savedInstanceState);

		userInfo = new UserSession(RechargeBankBindedActivity.this);
		handler = new Handler();

		// 返回按钮
		backButton = (Button) findViewById(R.id.wopay_recharge_bank_binded_backBtn);
		// 新增银行卡
		addBankCardView = (TextView) findViewById(R.id.wopay_recharge_bank_binded_bankCardAddEdt);
		// 选择银行卡
		bankNameButton = (Button) findViewById(R.id.wopay_recharge_bank_binded_bankNameBtn);
		smsLayout = (LinearLayout) findViewById(R.id.wopay_recharge_bank_msmLayout);
		smsCodeEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_binded_smsNumEdt);
		smsCodeEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		smsCodeEdt.setRule(MyEditText.RULE_SMS_CODE);
		sendSmsButton = (Button) findViewById(R.id.wopay_recharge_bank_binded_sendSmsBtn);

		amountEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_binded_rechargeAmountEdt);
		amountEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);

	       // The license is set on the class before the password field is configured and its
	       // keyboard initialised.
	       MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license)); 
	    	
	    payPasswordEdt = (MyStrengEditText) findViewById(R.id.wopay_recharge_bank_binded_payPasswordEdt);
	    // Allows letters, digits and `~!@#$%^; checkInput relies on this through checkMatch, and
	    // the maximum length of 24 matches its upper bound.
	    payPasswordEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
	    payPasswordEdt.setEncrypt(true);
	    payPasswordEdt.setButtonPress(true);
	    payPasswordEdt.setMaxLength(24);
		payPasswordEdt.needScrollView(true);
		payPasswordEdt.setScrollView(findViewById(R.id.wopay_main_layout));
		payPasswordEdt.initPassGuardKeyBoard();

		errorTipsView = (TextView) findViewById(R.id.wopay_recharge_bank_binded_errorTipsTV);
		submitButton = (Button) findViewById(R.id.wopay_recharge_bank_binded_submitBtn);

		// All three fields share one watcher. The bank card changes only through the dialog, which
		// is why onClose runs its own enable check.
		smsCodeEdt.addTextChangedListener(this.textWatcher);
		amountEdt.addTextChangedListener(this.textWatcher);
		payPasswordEdt.addTextChangedListener(this.textWatcher);

		backButton.setOnClickListener(this);
		addBankCardView.setOnClickListener(this);
		bankNameButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		payPasswordEdt.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		amountEdt.setOnFocusChangeListener(new RechargeBankBindedFocusListener(this));
	    
		KeyboardLayout keyBoardLayout = (KeyboardLayout) findViewById(R.id.wopay_main_layout);
		keyBoardLayout.setOnkbdStateListener(new RechargeBankBindedDialogListener(this));

		AccountInfo uAccountInfo = userInfo.getAccountInfo();
		// accountFlag inverts the account's flag: "0" when it is "1", otherwise "1", including
		// when the flag is null; getAccountInfo must not return null.
		accountFlag = "1";
		if ("1".equals(uAccountInfo.getAccountFlag())) {
			accountFlag = "0";
		}

		// Starts disabled; in this class only updateSubmitState or onClose can enable it.
		submitButton.setEnabled(false);

		// 判断网络是否可用
		if (SystemUtils.isNetworkAvailable(this)) {
			// 查询已绑定银行卡
			queryBankCards();

		} else {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		}

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and removes the pending resend so neither touches views after
		// destruction.
		if (timer != null) {
			timer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacks(mRun);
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
		// Each return to the page empties the SMS code and password and clears errors and
		// warnings, so a retry needs fresh input.
		smsCodeEdt.setText("");
		payPasswordEdt.setText("");
		showError("");
		pendingError = "";
		pendingWarning = "";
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
