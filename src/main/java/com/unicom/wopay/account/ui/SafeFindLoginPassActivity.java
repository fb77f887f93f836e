/*
 * Chooser page for recovering the login password. onCreate reads the optional mobile,
 * security-question and type extras to decide which entries are visible, and wires each button to
 * a listener built with this activity. onResume fetches the available recovery types from the
 * server on every return to the page. The hotline dialog is created on first use by onOpen and
 * reused after that.
 */
package com.unicom.wopay.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.dialog.Call400Dialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 忘记登录密码：选择找回登录密码的方式
 */
public class SafeFindLoginPassActivity extends BaseTitleActivity {

	Handler handler = new SafeFindLoginPassLoadingHandler(this);
	Button backBtn;
	LinearLayout securityQuestionLayout;
	Button securityQuestionBtn;
	Button callHotlineBtn;
	private Button findPassBtn;
	TextView titleTv;
	TextView findTypeTipTv;
	private View findPassLayout;
	String loginPassTitle = "忘记登录密码";
	String findTypeTip = "请选择找回登录密码的方式:";
	String mobile = "";

	@Override
	public void exitPage() {
		// Hides the security-question entry before the base class's exit handling runs.
		securityQuestionLayout.setVisibility(View.GONE);
		super.exitPage();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_account_safe_find_pay_pass_1_prev);
		super.onCreate(savedInstanceState);
		//未传入手机号时 mobile为空串
		if(getIntent().hasExtra("mobile")){
			mobile=getIntent().getStringExtra("mobile");
		}else{
			mobile="";
		}
		
		//根据是否设置了密保问题显示密保找回入口
		securityQuestionLayout=(LinearLayout) findViewById(R.id.security_question_ll);
		// Without the extra the layout's own visibility stands; with it, an empty value hides and
		// a non-empty value shows the entry.
		if(getIntent().hasExtra("security_question_no")){
			if (TextUtils.isEmpty(getIntent().getStringExtra(
					"security_question_no"))) {
				securityQuestionLayout.setVisibility(View.GONE);
			} else {
				securityQuestionLayout.setVisibility(View.VISIBLE);
			}
		}
		backBtn=(Button) findViewById(R.id.pass_back_btn);
		backBtn.setOnClickListener(new SafeFindLoginPassBackListener(this));
		findPassLayout=findViewById(R.id.wopay_account_safe_findpass_linear);
		titleTv=(TextView) findViewById(R.id.title_tv);
		findTypeTipTv=(TextView) findViewById(R.id.find_type_tip_tv);
		// Only the value "login" sets this page's title and tip and shows the find-password
		// section; any other type hides that section, and a missing type leaves all three
		// untouched.
		if(getIntent().hasExtra("type")){
			if (getIntent().getStringExtra("type").equals("login")) {
				titleTv.setText(loginPassTitle);
				findTypeTipTv.setText(findTypeTip);
				findPassLayout.setVisibility(View.VISIBLE);
			}else{
				findPassLayout.setVisibility(View.GONE);
			}
		}
		
		// 密保问题找回登录密码
		securityQuestionBtn=(Button) findViewById(R.id.accountSecurityQuestionBtn);
		securityQuestionBtn.setOnClickListener(new SafeFindLoginPassToPass1Listener(this));
		
		callHotlineBtn=(Button) findViewById(R.id.call400Btn);
		callHotlineBtn.setOnClickListener(new SafeFindLoginPassRetryListener(this));
		
		findPassBtn =(Button) findViewById(R.id.wopay_account_safe_findpass_btn);
		findPassBtn.setOnClickListener(new SafeFindLoginPassToNewListener(this));
		// Removed after use so later reads of this intent no longer see it.
		getIntent().removeExtra("security_question_no");
	}

	Call400Dialog bottomDialog = null;
	final void onOpen() {
		if (bottomDialog == null) {
			bottomDialog = new Call400Dialog(this, R.style.myCommonDimDialog,
					R.style.dialog_bottom_anim, Gravity.BOTTOM, true);
		}
		// Dismissing first means a repeated call re-shows the same dialog instead of stacking
		// another one.
		onClose();
		bottomDialog.show();
	}

	private void onClose() {
		if (bottomDialog != null) {
			bottomDialog.dismiss();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the recovery types are requested again each time the page
		// returns to the foreground, including after coming back from a recovery step.
		requestFindPassType();
	}

	private void requestFindPassType() {
		// Offline, only a toast is shown and no loading dialog appears; the request is retried on
		// the next resume.
		if (!SystemUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.wopay_comm_network_not_connected));
		}else{
		showLoading();
		String url = UrlBuilder.getAccountMm12Url(this);
		String word = XmlRequestBuilder.buildPasswordRequest12(this,mobile);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, word,
				new SafeFindLoginPassVerifyCallback(this),
				new SafeFindLoginPassErrorCallback(this));
		// The request is tagged with this class's full name when queued.
		MyApplication.getInstance().addToRequestQueue(request,getClass().getName());
		}
	}
}
