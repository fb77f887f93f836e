/*
 * Collects a new bank card number, checks it locally and sends it in a KJCZ06 lookup. onClick runs
 * the local check in onOpen and, when the network is up, onClose sends the request, whose response
 * and failure go to the listeners built there. The result fields, nextButton, bankCardNoEdt,
 * handler and dismissProgressDialog are package-visible, and the card-number watcher and handler
 * are created with this activity.
 */
package com.unicom.wopay.recharge.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class RechargeBankCheckActivity extends BaseActivity {
	private Button backButton;
	Button nextButton;
	MyEditText bankCardNoEdt;
	private TextView errorTipsView;

	private UserSession userInfo;

	/**
	 * Holds the last validated number with spaces removed, which is what onClose sends.
	 */
	String bankCardNo;

	private static final String TAG = RechargeBankCheckActivity.class
			.getSimpleName();

	// 结果
	String cardType;

	String bankCode;

	String bankName;

	String cardAlias;

	String bankId;

	String payerId;

	String payerName;

	LoadingDialog progressDialog = null;

	Handler handler = new RechargeBankCheckHandler(this);

	private TextWatcher textWatcher = new CardNoTextWatcher(this);

	/**
	 * 显示错误
	 * 
	 * @param message
	 */
	final void showError(String message) {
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
	 * 检查输入信息是否符合规则
	 */
	private boolean onOpen() {
		// Returns true only for a non-empty, all-numeric number of 16 to 19 digits after spaces
		// are removed. For example, "6222 0000 1234 5678" becomes 16 digits and passes, while 15
		// digits shows the length message.
		boolean flag = false;
		bankCardNo = bankCardNoEdt.getText().toString().trim();
		// Emptiness is checked on the trimmed text, before inner spaces are removed.
		if (bankCardNo.length() == 0) {
			showError(getString(R.string.wopay_recharge_bank_check_inputBankCardNo));
		} else {
			bankCardNo = bankCardNo.replace(" ", "");
			if (!InputValidator2.isNumeric(bankCardNo)) {
				showError(getString(R.string.wopay_recharge_bank_check_inputNum));
			} else if (bankCardNo.length() < 16 || bankCardNo.length() > 19) {
				showError(getString(R.string.wopay_recharge_bank_check_inputLength));
			} else {
				flag = true;
			}
		}
		return flag;
	}

	private void onClose() {
		String accountId = userInfo.getAccountNo();
		showProgressDialog();

		String url = UrlBuilder.getAccountKjcz06Url(this);
		// Sends the account number, the cleaned card number and fixed "1" and "0" arguments;
		// bankCardNo must already be set by onOpen.
		String post = XmlRequestBuilder.buildKjcz06Request(this, accountId, "1",
				bankCardNo, "0");
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				post, new RechargeBankCheckResponseListener(this),
				new RechargeBankCheckErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 请求进度框
	 */
	private void showProgressDialog() {
		// One dialog is reused across lookups; neither the back key nor an outside tap can cancel
		// it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(RechargeBankCheckActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DismissOnCancelListener(this));
		}
		progressDialog.show();
	}

	/**
	 * 去掉进度框
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The error is cleared and the keyboard hidden before the debounce check, so a repeated
		// click still does both.
		this.showError("");
		SystemUtils.hideSoftInput(this, view);// 隐藏键盘
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}

		if (view.getId() == R.id.wopay_recharge_bank_check_backBtn) {
			this.finish();
		}

		// The lookup needs both a valid number and a network; an invalid number shows its message
		// and sends nothing.
		if (view.getId() == R.id.wopay_recharge_bank_check_nextBtn) {
			// 检查填写的卡号信息
			if (this.onOpen()) {

				if (SystemUtils.isNetworkAvailable(this)) {
					// 查询银行卡信息
					onClose();
				} else {
					this.showToast(getString(R.string.wopay_recharge_bank_check_not_connected));

				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_recharge_bank_check);
		super.onCreate(savedInstanceState);

		userInfo = new UserSession(this);

		backButton = (Button) findViewById(R.id.wopay_recharge_bank_check_backBtn);
		nextButton = (Button) findViewById(R.id.wopay_recharge_bank_check_nextBtn);
		bankCardNoEdt = (MyEditText) findViewById(R.id.wopay_recharge_bank_check_bankCardNoEdt);
		bankCardNoEdt.setRule(MyEditText.RULE_BANK_CARD); // 设置规则
		errorTipsView = (TextView) findViewById(R.id.wopay_recharge_bank_check_errorTipsTV);

		bankCardNoEdt.addTextChangedListener(this.textWatcher);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Next starts disabled; nothing in this class enables it.
		nextButton.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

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
