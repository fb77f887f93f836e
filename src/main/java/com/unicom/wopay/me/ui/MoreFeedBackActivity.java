/*
 * Collects free-text feedback and a contact mobile number, checks them in stages, and submits them
 * as an FK01 request with the feedback text encrypted. onClick sends a submit tap to onClose,
 * which checks the network and the text. It hands off to doInquireProcudert, which checks the
 * number, shows the loading dialog and queues the request. MoreFeedBackTextWatcher watches both
 * inputs, and the submit button starts disabled. The response and error listeners are built with
 * this activity and can reach its package-private error-tip, toast and dialog methods.
 */
package com.unicom.wopay.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.regex.Pattern;
import com.android.volley.Request;

public class MoreFeedBackActivity extends BaseActivity {
	static final String TAG = MoreFeedBackActivity.class.getSimpleName();
	private Button backButton;
	EditText feedbackEdit;
	ImageView clearImage;
	MyEditText mobileEdit;
	TextView countView;
	private TextView errorTipsView;
	Button submitButton;
	UserSession userManager;

	/**
	 * 使用自定义的TextWatcher
	 */
	private TextWatcher textWatcher = new MoreFeedBackTextWatcher(this);
	
	LoadingDialog loadingDialog = null;

	/**
	 * Compiles the pattern on each call; matches() requires the whole text to match, not just a
	 * part.
	 */
	private boolean matchesRegex(String regex, String text) {
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(text).matches();
	}
	
	/**
	 * 显示错误提示
	 * @param error
	 */
	
	void showErrorTip(final String error) {
		errorTipsView.setText(error);
	}
	
	/**
	 * 显示toast
	 * @param text
	 */
	void showToast(final String text)
    {
    	WindowToast.makeText(this, text, 4000)
    	.setAnimation(R.style.toast_anim)
    	.show();
    }
	
	/**
	 * 判断手机号
	 */
	private void onClose() {
		if(!SystemUtils.isNetworkAvailable(this))
		{
			showToast(getString(R.string.wopay_comm_network_not_connected));
		}else {
			 boolean allsame = true;
			String feedback =  feedbackEdit.getText().toString();
			if(TextUtils.isEmpty(feedback)) {
				showErrorTip("请输入反馈内容");
			} else
			if(mobileEdit.getText().toString().equals(""))
			{
				showErrorTip("请输入联系电话");
			}
			else if (!isValidFeedback(feedback)){
				showErrorTip("抱歉，字母、数字、文字及特殊符号`~!@#$%^");
			}  else {
				if(feedback.length() > 1) {
					if(isAllDigits(feedback)) {
						showErrorTip("不能输入全是数字哦");
					} else {
						String head = feedback.substring(0, 1);
						// The loop begins at index 0, which compares head with itself; the first
						// different character clears allsame and stops the scan.
						for(int i=0;i<feedback.length();i++) {
							if(!head.equals(feedback.substring(i, i+1))) {
								allsame = false;
								break;
							}
						}
						if(allsame) {
							showErrorTip("不能输入完全相同的字符哦");
						} else {
							doInquireProcudert();
						}
					}
				} else {
					doInquireProcudert();
				}
				
			}
		}
	
	}
	
	/**
	 * 向服务器发送请求
	 */
	void doInquireProcudert() {
		String mobile = mobileEdit.getText().toString().trim().replace(" ", "");
		if (0 == mobile.length()) {
			showErrorTip("请输入手机号");
			return;
		}
		if (!InputValidator2.isValidMobile(mobile)) {
			showErrorTip("请输入正确的手机号");
			return;
		}
		
		showLoadingDialog();
		// The feedback text is encrypted as typed, without trimming; the mobile number goes into
		// the request unencrypted.
		String encrypted = CryptoUtils.encrypt(feedbackEdit.getText().toString());
		String url = UrlBuilder.getAccountFk01Url(this);
		String xml = XmlRequestBuilder.buildFk01Request(this, mobile, encrypted);
		XmlRequest request = new XmlRequest(this,
				Request.Method.POST, 
				url,
				xml,
				new MoreFeedBackResponseListener(this),
				new MoreFeedBackErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 显示加载条
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}
	/**
	 * 取消加载条
	 */
	void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
    }
	/**
	 * Accepts only ASCII letters, digits, CJK characters U+4E00 to U+9FA5 and the symbols
	 * `~!@#$%^. Spaces, commas, periods and line breaks are rejected, and "+" requires at least
	 * one character.
	 */
	public boolean isValidFeedback(String feedback) {
		return matchesRegex("^[A-Za-z0-9\u4E00-\u9FA5`~!@#$%^]+$", feedback);
	}

	public boolean isAllDigits(String feedback) {
		return matchesRegex("^[0-9]+$", feedback);
	}
	
	/**
	 * The soft keyboard is hidden before the debounce check, so even a dropped repeat tap hides
	 * it.
	 */
	public void onClick(View view){
		SystemUtils.hideSoftInput(this, view);
		if (!ClickDebounce.isRepeatedClick()) {
			if (view.getId() == R.id.backBtn) {
				finish();
			}
			if (view.getId() == R.id.wopay_me_more_feedback_deleteIv) {
				feedbackEdit.setText("");
			}
			if (view.getId() == R.id.submitBtn) {
				onClose();
			}
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_me_more_feedback);
		super.onCreate(savedInstanceState);
		userManager = new UserSession(this);
		backButton = (Button) findViewById(R.id.backBtn);
		feedbackEdit = (EditText) findViewById(R.id.feedback);
		clearImage = (ImageView) findViewById(R.id.wopay_me_more_feedback_deleteIv);
		mobileEdit = (MyEditText) findViewById(R.id.mobileEt);
		mobileEdit.setRule(MyEditText.RULE_MOBILE);
		errorTipsView = (TextView) findViewById(R.id.errorTipsTV);
		countView = (TextView) findViewById(R.id.countTV);
		submitButton = (Button) findViewById(R.id.submitBtn);
		
		feedbackEdit.addTextChangedListener(textWatcher);
		clearImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		feedbackEdit.addTextChangedListener(textWatcher);
		mobileEdit.addTextChangedListener(textWatcher);
		// A logged-in user's stored mobile number is prefilled when it is not empty.
		if (userManager.isLoggedIn() && !TextUtils.isEmpty(userManager.getMobile())) {
			mobileEdit.setText(userManager.getMobile());
		}
		// Submit starts disabled; no code in this class enables it again.
		submitButton.setEnabled(false);
	}
	/**
	 * The loading dialog is dismissed so that a dialog still showing is not left on the finishing
	 * window.
	 */
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		dismissLoadingDialog();
		super.onDestroy();
	}
	
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
	}
	public void onStart(){
		Logger.error(TAG, "onStart");
		super.onStart();
	}
	public void onStop(){
		Logger.error(TAG, "onStop");
		super.onStop();
	}

}
