/*
 * Shows a credit-pay login page with the phone number, a secured password field and a login
 * button. Login runs in two requests: requestLogin posts a query whose SignQueryResponseListener
 * passes a token to submitPassword, and SignResponseListener then stores the account in helper and
 * sends message 100 to handler. The handler either requests credit signing through service with
 * callback (a CreditSignCallback2) or opens the account page. Signing results open
 * showSignedDialog or showFailDialog. The package-private fields phone, creditId, errorView,
 * okDialog and failDialog are read and written by those separate listener and handler classes.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.HashMap;
import com.android.volley.Request;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class CreditSignedLoginFragment extends BaseCreditFragment
        implements View.OnClickListener, CreditCallback{

	TextView phoneView;
	MyStrengEditText passwordInput;
	Button loginButton;
	// Both dialogs are built on first show and reused afterwards; listeners in other classes
	// dismiss them directly.
	Dialog okDialog,failDialog;
	Button okButton,cancelButton,retryButton;
	Button backButton;	
	// errorView shows login failures written by SignResponseListener and by the handler's message
	// 101.
	TextView tipView,errorView,failReasonView;
	// phone and creditId are set by initFromArguments; creditId stays null for mark 001 or no
	// mark, which makes the handler open the account page instead of requesting signing.
	String phone;
	String creditId;
	// Sign type passed to each signature request, both from the handler and from the retry button.
	static String signType="01";
	
	// 是否准备就绪。
	
	public boolean ready;
	
	// Password hint chosen by initFromArguments and applied in onCreateView.
	String hint;
	public CreditSignedLoginFragment(Context context) {
        super(context);
    }
	
	// Receives message 100 after a successful login; as a Handler built with no Looper argument,
	// it runs messages on the thread that constructed the fragment.
	Handler handler = new CreditSignedLoginHandler(this);
    
	
	//自动签约接口   CallBack
		CreditSignCallback2 callback = new CreditSignCallback2(CreditSignedLoginFragment.this);
	
	/**
	 * 绑定view点击监听器。
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		host.setTitle(R.string.credit_title_creditsignedlogin);
		ready = true;
		View view = inflater.inflate(R.layout.wopay_creditpay_signed_login, null);
		
		// Sets the keyboard license statically before the password field is configured.
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
		tipView = ((TextView) view.findViewById(R.id.cerdit_singed_login_tip));
		phoneView = ((TextView) view.findViewById(R.id.credit_wopay_login_phone_tv));		
		// Must follow the lookup of tipView and phoneView, which it writes, and precede setHint,
		// which reads hint.
		initFromArguments();
		passwordInput = ((MyStrengEditText) view.findViewById(R.id.credit_wopay_login_pwd_et));
		// Encrypted input limited to 24 characters; submitPassword later reads the encrypted
		// result through getOutput2.
		passwordInput.setEncrypt(true);
		passwordInput.setButtonPress(true);
		
		passwordInput.setMaxLength(24);
		passwordInput.initPassGuardKeyBoard();
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		passwordInput.setHint(hint);
		loginButton = ((Button) view.findViewById(R.id.credit_wopay_login_btn));
		loginButton.setEnabled(true);
		loginButton.setOnClickListener(this);
		errorView = (TextView) view.findViewById(R.id.credit_wopay_login_error_tip);
		
		return view;
	}

	// Only delegates to the superclass.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	// backable takes effect only on the first call, since setCancelable runs only when the dialog
	// is created; later calls reshow the same dialog. The ok button also opens the account page.
	public void showSignedDialog(Boolean backable){
		if(okDialog == null){
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.wopay_creditpay_signed_ok,null);
			View layout = view.findViewById(R.id.wopay_creditpay_signed_ok);
			okButton = (Button) view.findViewById(R.id.wopay_creditpay_signed_ok_btn);
			okButton.setOnClickListener(new SignOkClickListener(CreditSignedLoginFragment.this));
			backButton = (Button) view.findViewById(R.id.wopay_credit_singedok_backBtn);
			backButton.setOnClickListener(new FailBackClickListener(CreditSignedLoginFragment.this));
			okDialog = new Dialog(getActivity(),R.style.myFullHeightWhiteDialog);
			okDialog.setCancelable(backable);
			okDialog.setContentView(layout);		
		}
		
		if(!okDialog.isShowing()){
			okDialog.show();
		}
	}
	/**
     * 显示自动签约失败的dialog
     */
    public void showFailDialog(Boolean backable,String failInfo){
		// failInfo and backable are applied only when the dialog is first built; later calls
		// reshow it with the first reason text.
		if(failDialog == null){
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.wopay_creditpay_signed_fail,null);			
			View layout = view.findViewById(R.id.wopay_creditpay_signed_fail);
			failReasonView = (TextView) view.findViewById(R.id.wopay_creditpay_signed_failreason_tip);
			failReasonView.setText(failInfo);
			// Gives the cancel button a rectangular background with a 1-pixel black outline.
			GradientDrawable myGrad = new GradientDrawable();
			myGrad.setShape(GradientDrawable.RECTANGLE);
			myGrad.setStroke(1, 0xff000000);
			cancelButton = (Button) view.findViewById(R.id.wopay_creditpay_signed_cancel_btn);
			cancelButton.setBackgroundDrawable(myGrad);
			cancelButton.setOnClickListener(new FailCancelClickListener(CreditSignedLoginFragment.this));
			retryButton = (Button) view.findViewById(R.id.wopay_creditpay_signed_retry_btn);
			retryButton.setOnClickListener(new SignRetryClickListener(CreditSignedLoginFragment.this));
			// backButton is shared with the signed dialog, so the field holds whichever dialog's
			// back button was built last.
			backButton = (Button) view.findViewById(R.id.wopay_credit_singedfaile_backBtn);
			backButton.setOnClickListener(new FailDialogDismissListener(CreditSignedLoginFragment.this));
			failDialog = new Dialog(getActivity(),R.style.myFullHeightWhiteDialog);
			failDialog.setCancelable(backable);
			failDialog.setContentView(layout);		
		}
		
		// Shows the dialog only when it is not already visible.
		if(!failDialog.isShowing()){
			failDialog.show();
		}
	}
	
	
	// Stops loading before the toast; getActivity supplies the toast context.
	@Override
	public void showError(String message) {
		hideProgress();
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	

	// Does nothing; signing results go to the separate CreditSignCallback2 held in callback.
	@SuppressLint("NewApi")
	@Override
	public void onResult(HashMap<String, String> data) {
		
	}
	
	
	/**
	 * 根据传入参数初始化手机号和密码提示
	 */
	private void initFromArguments() {
		  
		// getArguments must be non-null here. Marks 002 and 003 take phone and creditId from the
		// arguments; 001 takes only the phone and changes the tip; with no mark the phone comes
		// from helper. Any other mark leaves phone and creditId null.
		if (getArguments().getString("mark") != null) {
			if(getArguments().getString("mark").equals("002"))
	    	 {
	    		 phone = getArguments().getString("credit_phone");  
	    		 creditId = AmountFormatter.format(getArguments().getString("credit_id"));
	    		 phoneView.setText(phone);
	    		 // For mark 002 the hint asks for the login password formed from the last six
	    		 // digits of the ID number; every other case asks for the wopay login password.
	    		 hint = "登录密码（证件号后六位）";
	    		 
	    	 }
			 if(getArguments().getString("mark").equals("001"))
	    	 {
	    		 phone = helper.getMobile();
	    		 phone = getArguments().getString("credit_phone");
	    		 phoneView.setText(phone);
	    		 hint = "沃支付登录密码";
	    		 tipView.setText("您已开通信用支付功能，请登录查看");
	    	 }
			 if(getArguments().getString("mark").equals("003"))
	    	 {
	    		 phone = getArguments().getString("credit_phone");  
	    		 creditId = AmountFormatter.format(getArguments().getString("credit_id"));
	    		 phoneView.setText(phone);
	    		 hint = "沃支付登录密码";
	    		 
	    	 }
		} else {
			phone = helper.getMobile();
			hint = "沃支付登录密码";
			
		}
		
	}
	/**
     * 请求登录
     */
	 private void requestLogin() {
			((CreditPayActivity) getActivity()).showLoading();
			// First login step: after showing loading, it posts the query request with an empty
			// argument. SignQueryResponseListener continues with submitPassword, and
			// SignQueryErrorListener hides loading on failure.
			String url = UrlBuilder.getAccountCx07Url(getActivity());
			String post = XmlRequestBuilder.buildQueryRequest07(getActivity(), "");
			XmlRequest xmlRequest = new XmlRequest(getActivity(), Request.Method.POST, url,
					post, new SignQueryResponseListener(this), new SignQueryErrorListener(this));
			MyApplication.getInstance().addToRequestQueue(xmlRequest, "TAG");
		}
	 
	 public final void showProgress() {
		 ((CreditPayActivity) getActivity()).showLoading();		
	}

	
@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// A click within the debounce window is ignored, so one tap starts one login request.
		if (ClickDebounce.isRepeatedClick())
			return;
		switch (v.getId()) {				
			
			case R.id.credit_wopay_login_btn:
				requestLogin();				
				break;
		}
	}
// Guarded against a detached fragment, since the handler also calls it after a response arrives.
@Override
public void hideProgress() {
	if(getActivity() != null){
		((CreditPayActivity) getActivity()).hideLoading();
	}	
}


// Second login step, called by SignQueryResponseListener with field 201101 of the query result as
// token. Loading stays on from requestLogin. SignResponseListener gets the same password and token
// so it can store them on success.
void submitPassword(String token) {

	String password = passwordInput.getOutput2();
	
	
	String url = UrlBuilder.getAccountDl04Url(getActivity());		
		String post = XmlRequestBuilder.buildDlRequest04(getActivity(), "1", "1", 
				AmountFormatter.format(phone), password, "", "1",token);
		
		XmlRequest xmlRequest = new XmlRequest(getActivity(), Request.Method.POST, url,
				post, new SignResponseListener(CreditSignedLoginFragment.this, password, token), new SignErrorListener(CreditSignedLoginFragment.this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest, "TAG");	

}

   
}
