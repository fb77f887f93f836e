/*
 * Runs a withdrawal screen. Each onResume clears the amount and password fields and sends a query
 * whose listeners fill the balance labels (showQueryResult) and the card button (loadBankCards).
 * One WithdrawAmountTextWatcher watches both input fields, and an AmountFocusListener watches the
 * amount field; both hold this activity. Submitting runs onClose's checks and then requests a
 * verify code. updateFeeAndTimes, queryFee, submitWithdraw, onBankSelected and showResultPage are
 * never called within this class, so they and the package-visible fields (cashAmount, fee,
 * bankCode, cardNumber, cipherKey, errorMessage) are the state shared with the listener classes it
 * constructs.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.WhiteAlertDialogBuilder;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.withdraw.adapter.BankCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.android.volley.Request;

public class WithdrawActivity extends BaseActivity {

	private static final String TAG = WithdrawActivity.class.getSimpleName();

	private Button backBtn;
	private TextView bankCardManagerTv;
	Button bankNameBtn;
	private TextView availableBalanceTv;
	private TextView yuanTv;
	MyEditText cashAmountEdt;
	MyStrengEditText payPasswordEdt;
	private TextView cashNumTv;
	private TextView feesTv;
	private TextView errorTipsTv;
	Button submitBtn;

	private UserSession userInfo;

	/**
	 * Starts at -1 and is set only by updateFeeAndTimes. The balance-shortfall checks run only
	 * when fee is exactly 0, so they are skipped until a fee of zero has been received.
	 */
	double fee = -1;
	private double freeLimit = -1;

	private double balance;
	private int remainingTimes;
	double cashAmount;
	/**
	 * Reset to -1 each time the bank dialog opens. onBankSelected indexes bankCards with it
	 * directly, so it must hold a valid index before that call.
	 */
	int selectedIndex = -1;
	String bankCode;
	String bankName;
	String cardNumber;
	ArrayList<BankCard> bankCards;
	/**
	 * Sent to WithdrawFailActivity under "errorMsg" when showResultPage gets status "0".
	 */
	String errorMessage = "";
	private String encryptedPassword;
	/**
	 * Never assigned in this class. submitWithdraw hands it to setCipherKey before reading
	 * getOutput4, so it must be set before a submit.
	 */
	String cipherKey; // 密码控件密码加密密钥

	/**
	 * A single watcher instance serves both the amount field and the password field.
	 */
	private TextWatcher textWatcher = new WithdrawAmountTextWatcher(this);
	LoadingDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_withdraw);

		super.onCreate(savedInstanceState);

		userInfo = new UserSession(WithdrawActivity.this);

		backBtn = (Button) findViewById(R.id.wopay_withdraw_backBtn);
		bankCardManagerTv = (TextView) findViewById(R.id.wopay_withdraw_bankCardManagerEdt);
		bankNameBtn = (Button) findViewById(R.id.wopay_withdraw_bankNameBtn);
		// Stays disabled until loadBankCards receives more than one entry.
		bankNameBtn.setEnabled(false);
		availableBalanceTv = (TextView) findViewById(R.id.wopay_withdraw_availableBalanceEdt);
		yuanTv = (TextView) findViewById(R.id.wopay_withdraw_yuanEdt);
		cashAmountEdt = (MyEditText) findViewById(R.id.wopay_withdraw_cashAmountEdt);
		cashAmountEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// 密码键盘授权码
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
		payPasswordEdt = (MyStrengEditText) findViewById(R.id.wopay_withdraw_payPasswordEdt);
		// Accepts only letters, digits and the symbols `~!@#$%^. onClose calls checkMatch and
		// rejects any other character with the punctuation error.
		payPasswordEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$"); // 密码框正则表达式 密码控件需要
		payPasswordEdt.setEncrypt(true);
		payPasswordEdt.setButtonPress(true);
		// The cap of 24 matches the upper bound that onClose enforces on getOutput3.
		payPasswordEdt.setMaxLength(24);
		payPasswordEdt.initPassGuardKeyBoard(); // 初始化密码控件
		feesTv = (TextView) findViewById(R.id.wopay_withdraw_feesEdt);
		cashNumTv = (TextView) findViewById(R.id.wopay_withdraw_cashNumEdt);
		errorTipsTv = (TextView) findViewById(R.id.wopay_withdraw_errorTipsTV);
		submitBtn = (Button) findViewById(R.id.wopay_withdraw_submitBtn);

		backBtn.setOnClickListener(this);
		bankCardManagerTv.setOnClickListener(this);
		bankNameBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		// Submit starts disabled. In this class only onBankSelected re-enables it, and only when a
		// card, an amount and a password are all present.
		submitBtn.setEnabled(false);
		cashAmountEdt.addTextChangedListener(textWatcher);
		payPasswordEdt.addTextChangedListener(textWatcher);
		cashAmountEdt.setOnFocusChangeListener(new AmountFocusListener(this));
		cashAmountEdt.setText("");
		payPasswordEdt.setText("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and goes through onOpen; other keys go to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onOpen();
			break;
		default:
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fields are cleared on every resume, so returning from a result page always requires
		// fresh input. queryBalance then refreshes the balance and the card list.
		cashAmountEdt.setText("");
		payPasswordEdt.setText("");
		queryBalance();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 返回上一个页面
	 */
	private void onOpen() {
		// MyApplication.balance holds the class name of the screen to return to.
		// WalletMainActivity maps to MainActivity. Any other non-empty name is started directly. A
		// null or empty name starts nothing, but the activity still finishes.
		if (WalletMainActivity.class.getName().equals(MyApplication.balance)) {
			Intent intent = getIntent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Intent intent = getIntent();
			if (null != MyApplication.balance && !"".equals(MyApplication.balance)) {
				intent.setClassName(this, MyApplication.balance);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		finish();
	}

	/**
	 * 设置提现费率、可提现次数至界面
	 * 
	 * @param feeStr
	 *            费用
	 * @param freeStr
	 *            免费额度
	 * @param timesStr
	 *            剩余次数
	 */
	void updateFeeAndTimes(String feeStr, String freeStr,
			String timesStr) {

		// Double.valueOf and Integer.valueOf throw NumberFormatException on null or non-numeric
		// text, so all three strings must be numeric.
		fee = Double.valueOf(feeStr);
		freeLimit = Double.valueOf(freeStr);
		remainingTimes = Integer.valueOf(timesStr); // 次数
		cashNumTv.setText(" " + timesStr + " "
				+ getString(R.string.wopay_comm_times));
		feeStr = AmountFormatter.format(Double.valueOf(feeStr))
				+ getString(R.string.wopay_comm_yuan);
		feesTv.setText("　" + feeStr);

		// Mirrors onClose. A shortfall is reported only when the fee is zero; for example, a fee
		// of 0, an amount of 500 and a balance of 300 shows the not-enough message.
		if (fee == 0) {
			if (cashAmount > balance) {
				showError(getString(R.string.wopay_withdraw_inputBalanceNotEnough));
			}
		}
	}

	/**
	 * 显示可提现余额、可提现次数
	 * 
	 * @param map
	 *            显示内容
	 */
	void showQueryResult(HashMap<String, String> map) {
		// A null map leaves every label and field unchanged.
		if (null == map || "".equals(map)) {
			return;
		}

		// A missing key yields "", which keeps the previous balance value but blanks the balance
		// label.
		String balanceStr = !map.containsKey("202101") ? "" : map
				.get("202101");
		if (null != balanceStr && !"".equals(balanceStr)) {
			balance = Double.valueOf(balanceStr);
		}

		String timesStr = !map.containsKey("202102") ? "" : map
				.get("202102");
		if (null != timesStr && !"".equals(timesStr)) {
			remainingTimes = Integer.valueOf(timesStr);
		}
		yuanTv.setText(getString(R.string.wopay_comm_yuan));
		availableBalanceTv.setText(balanceStr);
		// With no withdrawals left, a fixed limit message is shown instead of the count. onClose
		// also refuses to submit in this case.
		if (0 == remainingTimes) {
			cashNumTv.setText("超过每月体现限制笔数[" + 5 + "]笔");
		} else {
			cashNumTv.setText(" " + remainingTimes + " "
					+ getString(R.string.wopay_comm_times));
		}

		// The fee label is reset to 0.00 here until updateFeeAndTimes supplies the real fee.
		String feeStr = "0.00" + getString(R.string.wopay_comm_yuan);
		feesTv.setText("　" + feeStr);
	}

	/**
	 * 显示已绑定银行卡
	 */
	void loadBankCards(List<HashMap<String, String>> bankCardList) {
		// All selection state is reset first. If no entry qualifies as the default, cardNumber
		// stays empty and onClose shows the bind-card error.
		bankCards = new ArrayList<BankCard>();
		cardNumber = "";
		bankName = "";
		bankCode = "";
		BankCard bankCard;
		// 添加完成后清空内容
		bankNameBtn.setText("");
		bankNameBtn.setCompoundDrawables(null, null, null, null);
		HashMap<String, String> map;

		// 列表最后一项不加入
		for (int i = 0; i < bankCardList.size() - 1; i++) {
			map = bankCardList.get(i);
			bankCard = new BankCard();
			bankCard.setCode(map.get("201101"));
			bankCard.setBankName(map.get("201102"));
			bankCard.setCardNo(map.get("201103"));
			bankCard.setType(map.get("201104"));
			bankCard.setPhone(map.get("201105"));
			bankCard.setHolderName(map.get("201107"));
			bankCard.setExpireDate(map.get("201108"));
			bankCard.setIcon(BankIcons.getBankIcon(getResources(),
					bankCard.getType())); // 图片
			bankCards.add(bankCard);

			// A card counts as the default when its phone field is "1". If several cards match,
			// the last match overwrites the earlier button text and fields.
			if ("1".equals(bankCard.getPhone())) { // 默认银行卡
				Drawable icon = bankCard.getIcon();
				// Shrinks the bank icon by 20 pixels in width and height before placing it on the
				// button.
				icon.setBounds(0, 0, icon.getMinimumWidth() - 20,
						icon.getMinimumHeight() - 20);
				// The arrow uses the same size > 1 test that later enables the button, so the
				// arrow appears only when the selector can open.
				if (bankCardList.size() > 1) {
					Drawable arrowIcon = getResources().getDrawable(
							R.drawable.wopay_arrow_black_right);
					arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(),
							arrowIcon.getMinimumHeight());
					bankNameBtn.setCompoundDrawables(icon, null, arrowIcon,
							null);
				} else {
					bankNameBtn.setCompoundDrawables(icon, null, null, null);
				}
				// 设置 银行卡提示 bankName + 后四位
				cardNumber = bankCard.getCardNo();
				// Needs a card number of at least four characters. For "6222001234" the tail is
				// "1234".
				String tail = cardNumber.substring(cardNumber.length() - 4,
						cardNumber.length());
				bankName = bankCard.getBankName();
				bankNameBtn.setText("  " + bankName + "  *** " + tail);
				bankCode = bankCard.getCode();
			}
		}
		if (bankCardList.size() > 1) {
			bankNameBtn.setEnabled(true);
		}
	}

	/**
	 * 提现返回页面
	 * 
	 * @param status
	 *            提现结果---提现成功或提现失败
	 */
	final void showResultPage(String status) {
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		// Only the exact string "0" leads to the failure page. Any other value leads to the
		// success page, with the amount as String.valueOf (100 becomes "100.0").
		if ("0".equals(status)) {
			bundle.putString("errorMsg", errorMessage);
			intent.putExtra("bundle", bundle);
			intent.setClass(this, WithdrawFailActivity.class);
		} else {
			bundle.putString("cashAmount", String.valueOf(cashAmount));
			intent.putExtra("bundle", bundle);
			intent.setClass(this, WithdrawSuccessActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * 显示错误信息
	 */
	final void showError(String msg) {
		errorTipsTv.setText(msg);
		// A null or empty message hides the tip view; any other text shows it.
		if (TextUtils.isEmpty(msg))
			errorTipsTv.setVisibility(View.GONE);
		else
			errorTipsTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示消息
	 * 
	 * @param msg
	 *            toast
	 */
	final void showToast(String msg) {
		// The toast is shown for 4000 ms with the toast_anim style.
		WindowToast.makeText(this, msg, 4000)
				.setAnimation(R.style.toast_anim).show();
	}

	@Override
	public void onClick(View view) {

		// 防止重复点击
		if (ClickDebounce.isRepeatedClick())
			return;

		// Any earlier error tip is cleared before a click is handled.
		showError("");
		SystemUtils.hideSoftInput(this, view);
		if (view.getId() == R.id.wopay_withdraw_backBtn) {
			onOpen();
		}
		// 提现账户页面
		if (view.getId() == R.id.wopay_withdraw_bankCardManagerEdt) {
			Intent intent = getIntent();
			intent.setClass(this, WithdrawMyListActivity.class);
			startActivity(intent);
		}

		if (view.getId() == R.id.wopay_withdraw_bankNameBtn) {
			showBankSelector();
		}

		if (view.getId() == R.id.wopay_withdraw_submitBtn) {
			// The network check and the verify-code request happen only after every check in
			// onClose passes.
			if (onClose()) {
				String msg = "";
				if (SystemUtils.isNetworkAvailable(this))
					requestVerifyCode();
				else {
					msg = getString(R.string.wopay_comm_network_not_connected);
					showToast(msg);
				}
			}
		}
	}

	/**
	 * 校验银行卡、提现金额、余额、剩余次数及支付密码
	 */
	private boolean onClose() {
		// The checks run in a fixed order. The first one that fails sets its message and the
		// method returns false, so only one error shows at a time.
		boolean isVerify = false;

		// 银行卡未绑定
		if (TextUtils.isEmpty(cardNumber)) {
			showError(getString(R.string.wopay_withdraw_inputBankCard));
		} else {
			String cashAmountStr = cashAmountEdt.getText().toString().trim();

			// 金额输入判断
			if (cashAmountStr.length() == 0) { // 金额未输入
				showError(getString(R.string.wopay_withdraw_inputAmount));
				return isVerify;
			}

			// Non-numeric text such as "." throws NumberFormatException here. cashAmount is stored
			// even when a later check fails.
			cashAmount = Double.valueOf(cashAmountStr);

			// Rejects a zero amount, such as "0" or "0.00".
			if (cashAmount == 0) {
				showError(getString(R.string.wopay_withdraw_inputAmount));
			} else if (fee == 0 && cashAmount > balance) {
				showError(getString(R.string.wopay_withdraw_inputBalanceNotEnough));
			} else if (0 == remainingTimes) {
				showError(getString(R.string.wopay_withdraw_inputTimeIs0));
			} else if (0 == payPasswordEdt.getOutput3()) {
				showError(getString(R.string.wopay_withdraw_inputPayPassword));
			} else if (payPasswordEdt.getOutput3() < 6
					|| payPasswordEdt.getOutput3() > 24) {
				showError(getString(R.string.wopay_withdraw_inputErrorPayPassword));
			} else if (!payPasswordEdt.checkMatch()) {
				showError(getString(R.string.wopay_comm_password_input_punctuation_errror));
			} else {
				isVerify = true;
			}
		}
		return isVerify;
	}

	/**
	 * 提现银行选择框
	 */
	private void showBankSelector() {

		// With an empty card list, a toast is shown and no dialog opens.
		if (0 == bankCards.size()) {
			showToast("无绑定银行卡");
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(
				R.layout.wopay_withdraw_bank_select, null);
		ListView list = (ListView) dialogView
				.findViewById(R.id.wopay_withdraw_bank_select_listView);
		selectedIndex = -1;
		list.setAdapter(new WithdrawBankSelectAdapter(this, this, bankCards,
				selectedIndex));
		WhiteAlertDialogBuilder builder = new WhiteAlertDialogBuilder(this);
		builder.setCustomView(dialogView);
		builder.setTitle(R.string.wopay_withdraw_bank_select_title);
		builder.setMessage((String) null);
		// The positive slot carries the cancel label and the dismiss listener; the negative slot
		// carries the confirm label and WithdrawConfirmClickListener.
		builder.setPositiveButton(R.string.wopay_comm_cancel,
				new WithdrawDialogDismissListener(this));
		builder.setNegativeButton(R.string.wopay_comm_confirm,
				new WithdrawConfirmClickListener(this));
		builder.buildDialog().show();
	}

	final void onBankSelected() {
		// Uses selectedIndex as set by the selector's adapter or listeners. The value -1 or an
		// index past the end throws.
		BankCard bc = bankCards.get(selectedIndex);
		Drawable icon = bc.getIcon();
		bankName = bc.getBankName();
		bankCode = bc.getCode();
		cardNumber = bc.getCardNo();
		// A null icon leaves the button's earlier drawables in place, while the text below is
		// still updated.
		if (null != icon) {
			icon.setBounds(0, 0, icon.getMinimumWidth() - 20,
					icon.getMinimumHeight() - 20);
			Drawable arrowIcon = getResources().getDrawable(
					R.drawable.wopay_arrow_black_right);
			arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(),
					arrowIcon.getMinimumHeight());
			bankNameBtn.setCompoundDrawables(icon, null, arrowIcon, null);
		}
		// 设置 银行卡提示 bankName + 后四位
		String tail = cardNumber.substring(cardNumber.length() - 4,
				cardNumber.length());
		bankNameBtn.setText("  " + bankName + "  *** " + tail);

		// 如果提现金额和密码没输入 按钮不可点击
		if (null == cardNumber || "".equals(cardNumber)
				|| "".equals(cashAmountEdt.getText().toString())
				|| 0 == payPasswordEdt.getOutput3())
			submitBtn.setEnabled(false);
		else
			submitBtn.setEnabled(true);
	}

	/**
	 * 查询提现余额、可提现次数
	 */
	private void queryBalance() {
		yuanTv.setText(getString(R.string.wopay_comm_yuan));
		String msg;
		// Without a network, only a toast is shown. The labels keep their old values and no dialog
		// appears.
		if (!SystemUtils.isNetworkAvailable(WithdrawActivity.this)) {
			msg = getString(R.string.wopay_comm_network_not_connected);
			showToast(msg);
		} else {
			String userId = TextUtils.isEmpty(userInfo.getUserId()) ? ""
					: userInfo.getUserId();
			String mobile = userInfo.getMobile();
			AccountInfo account = userInfo.getAccountInfo();
			// getAccountInfo must return an account here; a missing order number becomes "".
			String orderNo = (TextUtils.isEmpty(account.getOrderNo())) ? "" : account
					.getOrderNo();
			showProgress();

			showProgress();
			String action = UrlBuilder
					.getNestedAccountTx01Url(WithdrawActivity.this);
			// The success response goes to WithdrawBankListResponseListener and failures to
			// WithdrawBankListErrorListener. The request is queued under TAG, like every request
			// in this class.
			String xml = XmlRequestBuilder.buildTxRequest01(WithdrawActivity.this,
					userId, "2", mobile, orderNo, "7", "FfX3pl2SuPdFwBxQg6QAPA==");
			XmlRequest request = new XmlRequest(this, Request.Method.POST, action, xml,
					new WithdrawBankListResponseListener(this),
					new WithdrawBankListErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	/**
	 * 查询费率
	 */
	final void queryFee() {
		if (!SystemUtils.isNetworkAvailable(WithdrawActivity.this)) {
			String msg = getString(R.string.wopay_comm_network_not_connected);
			showToast(msg);
		} else {
			showError("");
			String userId = userInfo.getUserId();
			showProgress();
			String action = UrlBuilder
					.getNestedAccountTx05Url(WithdrawActivity.this);
			// The current cashAmount is sent via String.valueOf, so an amount of 12.5 travels as
			// "12.5" and 100 as "100.0".
			String xml = XmlRequestBuilder.buildTxRequest05(
					WithdrawActivity.this, userId, "1",
					String.valueOf(cashAmount));
			XmlRequest request = new XmlRequest(this, Request.Method.POST, action, xml,
					new WithdrawDetailResponseListener(this),
					new WithdrawDetailErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(request, TAG);
		}
	}

	/**
	 * 提交提现（提交时调用密码控件的加密接口）
	 */
	final void submitWithdraw() {
		String userId = userInfo.getUserId();
		String mobile = userInfo.getMobile();
		String orderNo = userInfo.getAccountInfo().getOrderNo();
		showProgress();
		// The cipher key must be set before getOutput4 is read, because that output is the
		// encrypted password placed in the request.
		payPasswordEdt.setCipherKey(cipherKey);

		encryptedPassword = payPasswordEdt.getOutput4();
		String action = UrlBuilder
				.getNestedAccountTx04Url(WithdrawActivity.this);
		// Card fields come from the last loadBankCards or onBankSelected call, and the amount
		// comes from onClose.
		String xml = XmlRequestBuilder.buildTxRequest04(
				WithdrawActivity.this, userId, mobile, "1", orderNo, bankCode,
				bankName, cardNumber, String.valueOf(cashAmount),
				encryptedPassword, "", "");

		XmlRequest request = new XmlRequest(this, Request.Method.POST, action, xml,
				new WithdrawInitResponseListener(this),
				new WithdrawInitErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Reached only from the submit click after onClose passes. The response is handled by
	 * WithdrawQueryResponseListener.
	 */
	private void requestVerifyCode() {
		showProgress();
		String action = UrlBuilder.getAccountMm10Url(this);
		String xml = XmlRequestBuilder.buildMm10Request(this, "5",
				userInfo.getMobile());

		XmlRequest request = new XmlRequest(this, Request.Method.POST, action, xml,
				new WithdrawQueryResponseListener(this),
				new WithdrawQueryErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	private void showProgress() {
		// The dialog is built once and reused. Back presses and outside touches do not dismiss it,
		// so a listener must call hideProgress.
		if (null == progressDialog) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
			// 点击窗口外边无反应
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new WithdrawDialogCancelListener(
					this));
		}
		progressDialog.show();
	}

	final void hideProgress() {
		// Does nothing if no request has created the dialog yet.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}
}
