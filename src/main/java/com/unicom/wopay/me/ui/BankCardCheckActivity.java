/*
 * Takes a typed bank card number and submits it for checking. In onClick, back finishes the
 * screen; next first needs a network, then onOpen validates the number into cardNo, and only then
 * does onClose post an XML check request with the session token through the app's Volley queue.
 * The response, error and cancel listeners, the handler and the text watcher are all given this
 * activity, and the non-private fields and final helpers are what they can reach. The next button
 * starts disabled, and this class never re-enables it.
 */
package com.unicom.wopay.me.ui;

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

public class BankCardCheckActivity extends BaseActivity {

	private static final String TAG = BankCardJoinActivity.class.getSimpleName();
	
	String bankCode;
	String bankName;
	String bankPhone;
	String bankBranch;
	String bankCity;
	String cardNo;
	String bindPhone;
	
	private Button backBtn;
	Button nextBtn;
	private TextView errorTips;
	
	String bindIdNo;
	String bindName;
	
	Handler handler = new BankCardCheckHandler(this);
	
	MyEditText cardNoEdit;
	
	String tipText = "";
	
	private UserSession userInfo;
	
	/**
	 * An empty or null tip hides the view; onClick passes "" to clear the last message.
	 */
	final void showErrorTip(String errorTip){
		errorTips.setText(errorTip);
		if(TextUtils.isEmpty(errorTip)){
			errorTips.setVisibility(View.GONE);
		}else{
			errorTips.setVisibility(View.VISIBLE);
		}
	}
	
	final void showToast(String str) {
		WindowToast.makeText(BankCardCheckActivity.this, str, 4000)
				.setAnimation(R.style.toast_anim).show();
	}
	
	private TextWatcher cardNoWatcher = new BankCardNumberWatcher(this);

	/**
	 * Returns true only for 16 to 19 digits and leaves the cleaned number in cardNo for onClose.
	 * Example: "6222 0212 3456 7890" trims to 19 characters, loses its spaces to 16 digits, and
	 * passes; "1234 5678" becomes 8 digits and shows the length tip.
	 */
	private boolean onOpen() {
		boolean flag = false;;
		cardNo = cardNoEdit.getText().toString().trim();
		int length = cardNo.length();
		if (length == 0) {
			showErrorTip(getString(R.string.wopay_me_bankcard_check_inputBankCardNo));
			flag = false;
		} else {
			// The trim already removed outer spaces; this strips the inner group separators, so
			// both the digit check and the length check see the bare number.
			cardNo = cardNo.replace(" ", "");
			if (!InputValidator2.isNumber(cardNo)) {
				showErrorTip(getString(R.string.wopay_me_bankcard_check_inputNum));
				flag = false;
			} else if (cardNo.length() < 16
					|| cardNo.length() > 19) {
				showErrorTip(getString(R.string.wopay_me_bankcard_check_inputLength));
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}
	
	private void onClose(){
		// The token is read at send time, so the request uses the current session.
		String token = userInfo.getSessionId();
		
		showLoadingDialog();
		XmlRequest request = new XmlRequest(this,
				Request.Method.POST, UrlBuilder.getBankCardCheckUrl(this),
				XmlRequestBuilder.buildBankCardCheckXml(this, token, "1", cardNo, "1"),
				new BankCardCheckResponseListener(this),
				new BankCardCheckErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request,TAG);
	}
	
	LoadingDialog loadingDialog = null;
	
	/**
	 * The dialog is created once and reused. Because back and outside touches cannot cancel it,
	 * the cancel listener runs only if something calls cancel() directly.
	 */
	private void showLoadingDialog(){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new BankCardCheckCancelListener(this));
		}
		loadingDialog.show();
	}
	
	/**
	 * Does nothing if no request has shown the dialog yet.
	 */
	final void dismissLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		// The tip is cleared and the keyboard hidden before the debounce check, so even a rejected
		// repeat tap clears them.
		showErrorTip("");
		SystemUtils.hideSoftInput(BankCardCheckActivity.this, v);
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		// finish() does not return here, but the next id check cannot also match, so nothing else
		// runs.
		if(v.getId() == R.id.wopay_bankcard_check_backBtn){
			finish();
		}
		
		if(v.getId() == R.id.wopay_bankcard_check_nextBtn){
			// Network is checked before validation, so offline taps show only the toast and no
			// field tip.
			if(!SystemUtils.isNetworkAvailable(BankCardCheckActivity.this)){
				showToast(getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			boolean flag = onOpen();
			if(flag){
				onClose();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_me_bank_card_check);
		super.onCreate(savedInstanceState);
		userInfo = new UserSession(this);
		
		backBtn  = (Button) findViewById(R.id.wopay_bankcard_check_backBtn);
		cardNoEdit = (MyEditText) findViewById(R.id.wopay_me_bankcard_check_cardNoEdt);
		cardNoEdit.setRule(MyEditText.RULE_BANK_CARD);
		errorTips = (TextView)findViewById(R.id.wopay_bankcard_check_errorTipsTV);
		nextBtn = (Button) findViewById(R.id.wopay_bankcard_check_nextBtn);
		cardNoEdit.addTextChangedListener(cardNoWatcher);
		backBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		nextBtn.setEnabled(false);
	}
}
