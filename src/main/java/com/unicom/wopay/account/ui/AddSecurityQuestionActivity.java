/*
 * Screen where the user picks a security question, types an answer and enters the payment
 * password, then saves them to the account service. onCreate preselects a question from the
 * intent, requests the question list with an Mb call and registers a receiver for question-choice
 * and text-change broadcasts. onClick sends the question button to a lazily built popup and the
 * submit button to validateAnswer. After its local checks pass, validateAnswer posts an Mm10
 * request. saveSecurityQuestion posts the Mm13 save with the answer's MD5 and sessionToken, and
 * all requests share the application queue under TAG.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.dialog.SafeQuestionPopup;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.encrypt.Md5Util;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.Map;
import com.android.volley.Request;

public class AddSecurityQuestionActivity extends BaseTitleActivity {

	static final String TAG = AddSecurityQuestionActivity.class.getSimpleName();
	Button questionButton;
	TextView questionNoTv;
	Button backButton3;
	ArrayList<SecurityQuestion> questionList;
	MyStrengEditText passwordEdit;
	MyEditText answerEdit;
	/**
	 * Empty until a question is chosen or passed in, and while empty validateAnswer refuses to
	 * submit.
	 */
	String selectedQuestionNo = "";
	String questionContent;
	SafeQuestionPopup questionPopup;
	TextView errorTip;
	Button answerSubmitButton;
	String sessionToken;
	ArrayList<SecurityQuestion> addedQuestions;

	/**
	 * Returns early with a toast when offline, before any loading indicator is shown.
	 */
	private void loadQuestions(boolean reload) {

		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}

		showLoading();
		String url = UrlBuilder.getAccountMbUrl(this);
		String postData = XmlRequestBuilder.buildMbRequest(this);

		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postData,
				new AddSecurityQuestionListListener(this), new AddSecurityQuestionErrorHandler(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);

	}

	/**
	 * An empty string both clears the tip and collapses it with GONE, which is how onClick resets
	 * errors before each action.
	 */
	final void showError(String errorString) {
		errorTip.setText(errorString);
		if (TextUtils.isEmpty(errorString)) {
			errorTip.setVisibility(View.GONE);
		} else {
			errorTip.setVisibility(View.VISIBLE);
		}

	}

	BroadcastReceiver receiver = new AddSecurityQuestionReceiver(this);

	/**
	 * Registers for both questionChoice and textChange broadcasts; onDestroy undoes this through
	 * unregisterReceivers.
	 */
	private void onClose() {
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.questionChoice");
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		registerReceiver(receiver, filter);
	}

	private void unregisterReceivers() {
		unregisterReceiver(receiver);
	}

	/**
	 * Built once, sized to the button and filled with the questionList present at that moment.
	 * Later calls reuse it without updating its list and show it below the button, 5 pixels
	 * higher.
	 */
	private void showQuestionPopup() {
		if (questionPopup == null) {
			questionPopup = new SafeQuestionPopup(this);
			questionPopup.setWidth(questionButton.getWidth());
			questionPopup.updateAccounts(questionList);
		}
		questionPopup.showAsDropDown(questionButton, 0, -5);
	}

	/**
	 * The two ids are tested separately, and each branch clears the error tip before acting.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.questionBtn) {
			showError("");
			showQuestionPopup();
		}

		if (view.getId() == R.id.addSecurityAnswer) {
			showError("");
			validateAnswer();
		}

	}

	/**
	 * Checks stop at the first failure in this order: password, chosen question, non-empty answer,
	 * length 2 to 24, no space, network. For example a is rejected as too short, while ab c passes
	 * the length check and is then rejected for its space.
	 */
	private void validateAnswer() {

		if (passwordEdit.getOutput3() <= 0) {
			showError("" + "请输入支付密码");
		} else {

			if (TextUtils.isEmpty(selectedQuestionNo)) {
				showError("请选择密保问题");

			} else {
				String answer = answerEdit.getText().toString();
				if (TextUtils.isEmpty(answer)) {
					showError("请输入密保答案");

				} else {
					int length = answer.length();
					if (length < 2 || length > 24) {
						showError("2-24位，太长太短不好哦");
					} else {
						int blankSpacePosition = answer.indexOf(" ");
						if (blankSpacePosition != -1) {
							showError("不能用空格呦");
						} else {
							if (SystemUtils.isNetworkAvailable(this)) {
								submitAnswer();
							} else {
								showToast(getString(R.string.wopay_comm_network_not_connected));
							}
						}
					}
				}
			}
		}
	}

	private void submitAnswer() {
		showLoading();
		String url = UrlBuilder.getAccountMm10Url(this);
		String purpose = "6";
		String postData = XmlRequestBuilder.buildMm10Request(this, purpose, prefs.getSessionId());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postData,
				new AddSecurityQuestionCipherListener(this), new AddSecurityQuestionFailListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	final void saveSecurityQuestion() {
		showLoading();
		String url = UrlBuilder.getAccountMm13Url(this);
		// The trimmed answer is hashed with Md5Util before sending, so the plain answer is not in
		// the request body.
		String postData = XmlRequestBuilder.buildPasswordRequest13(this, prefs.getAccountInfo().getUserId(), selectedQuestionNo,
				Md5Util.md5(answerEdit.getText().toString().trim(), false), sessionToken);

		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, postData, new AddSecurityQuestionAddListener(this),
				new AddSecurityQuestionErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_account_add_security_question);

		// Requires the launching intent to carry extras with a list entry, since getExtras is
		// dereferenced directly; the cast to ArrayList is unchecked.
		addedQuestions = (ArrayList<SecurityQuestion>) getIntent().getExtras().getSerializable("list");
		Logger.error(TAG, "onCreate get added question List>>>>>>>>>>>>>>>>>>>>>>>>>>");
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));

		super.onCreate(savedInstanceState);

		errorTip = (TextView) findViewById(R.id.errorTipsTV);
		backButton3 = (Button) findViewById(R.id.wopay_bankcard_join_backBtn);
		backButton3.setOnClickListener(new AddSecurityQuestionCloseListener(this));

		questionButton = (Button) findViewById(R.id.questionBtn);
		questionButton.setOnClickListener(this);
		questionNoTv = (TextView) findViewById(R.id.question_no_tv);

		Map<String, String> conent = AppConfig.getQuestionMap();
		// The default label comes from question map entry 13; a question_no extra overrides both
		// the label and selectedQuestionNo.
		questionButton.setText("密保问题:" + conent.get("13"));
		if (getIntent().hasExtra("question_no")) {
			questionNoTv.setText(getIntent().getStringExtra("question_no"));
			selectedQuestionNo = getIntent().getStringExtra("question_no");
			questionButton.setText("密保问题:" + getIntent().getStringExtra("question_content"));
		}
		passwordEdit = (MyStrengEditText) findViewById(R.id.mySecurityPassEdt);
		// Looser than the email screen's pattern: any mix of letters, digits and the listed
		// symbols is allowed, so abcdef passes here.
		passwordEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		passwordEdit.setEncrypt(true);
		passwordEdit.setMaxLength(24);
		passwordEdit.needScrollView(true);
		passwordEdit.setScrollView(findViewById(R.id.wopay_main_layout));
		passwordEdit.initPassGuardKeyBoard();

		answerEdit = (MyEditText) findViewById(R.id.answerEdt);
		answerSubmitButton = (Button) findViewById(R.id.addSecurityAnswer);
		answerSubmitButton.setOnClickListener(this);

		loadQuestions(false);
		onClose();
		Logger.error("md5", "val===="+Md5Util.md5("￥&=", false));
	}

	@Override
	protected void onDestroy() {
		unregisterReceivers();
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
}
