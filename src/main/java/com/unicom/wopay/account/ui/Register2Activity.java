/*
 * Second step of registration: the user sets a login password, a payment password and a security
 * question with its answer, then the account is created. Submitting first validates locally, then
 * sends a cipher-key request; that response is handled by Register2CipherKeyListener, while the
 * registration request itself is built in submitRegistration and its result goes to
 * Register2ResultListener. The four password fields are MyStrengEditText widgets with their own
 * keyboard. Back first closes whichever of those keyboards is open, and otherwise returns to
 * Register1Activity carrying the mobile number and title. A broadcast receiver, registered for the
 * activity's lifetime, gets question-choice and text-change actions.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.SafeQuestionPopup;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils2;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;

import java.util.Map;
import com.android.volley.Request;

/** 注册流程第二步-输入密码 */
public class Register2Activity extends BaseActivity
{
	/***** 声明TAG,后面Log输出时用到 ********/
	static final String TAG = Register2Activity.class.getSimpleName();
	
	/*** 声明控件 ****/
	Handler handler;
	UserSession userInfo;
	Button backButton;
	TextView titleView;
	
	MyStrengEditText loginPassEdit;				//输入登录密码
	TextView loginPassLevel;
	TextView loginPassLevel1;
	TextView loginPassLevel2;
	TextView loginPassLevel3;
	MyStrengEditText confirmLoginPassEdit;		//确认登录密码
	MyStrengEditText payPassEdit;				//输入支付密码
	TextView payPassLevel;
	TextView payPassLevel1;
	TextView payPassLevel2;
	TextView payPassLevel3;
	MyStrengEditText confirmPayPassEdit;		//确认支付密码
	Button questionButton;			//密保问题
	MyEditText answerEdit;			//密保答案
	TextView errorTipsView;			//错误提示
	Button submitButton;			//提交按钮
	 
	/***** 页面之间传递时的相关参数定义 *******/
	String mobile = "";
	/**
	 * Defaults to "13" in onCreate; the code sends it as the question number in the registration
	 * request.
	 */
	String questionId;				//用户选择的密保问题ID
	/**
	 * Comes from step one's intent. An empty value makes submitRegistration send "readyRegister";
	 * any other value sends "commonRegister".
	 */
	String userState;
	
	String title = "";
	/***** 声明密保问题弹出框 *****/
	SafeQuestionPopup questionPopup; 
	
	/***** 声明一个加载框 ******/
	LoadingDialog progressDialog = null;
	
	String tempValue = "";
	/***** 接收密保问题选择和文本变化的广播 *******/
	BroadcastReceiver textChangeReceiver = new Register2ChangeReceiver(this);
	
	/**
	 * 显示错误信息
	 */
	final void showError(String error)
	{
		// An empty string clears and hides the tip; onClick does this before each new check.
		errorTipsView.setText(error);
		if(TextUtils.isEmpty(error))
		{
			errorTipsView.setVisibility(View.GONE);
		}
		else
		{
			errorTipsView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 信息显示提示框
	 */
	final void showToast(String msg)
	{
		WindowToast.makeText(Register2Activity.this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	
	/**
	 * 返回注册第一步页面
	 */
	private void onClose()
	{
		// Reuses the incoming intent, so extras step one put on it, such as userState, travel back
		// with it unchanged.
		Intent intent = getIntent();
		intent.setClass(Register2Activity.this, Register1Activity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("title",this.title);
		startActivity(intent);
		// Finishing keeps only one registration step on the back stack.
		finish();
	}
	
	/**
	 * 提交注册前的请求，响应由监听器继续处理
	 */
	private void requestSetPayPassword()
	{
		// Does not create the account itself; it only sends the cipher-key request ("4" plus the
		// mobile number) and leaves the next step to the listeners.
		showProgressDialog();
		String url = UrlBuilder.getAccountMm10Url(this);
		String xmlString = XmlRequestBuilder.buildCipherKeyXml(this, "4", mobile);
		XmlRequest jh02 = new XmlRequest(Register2Activity.this, Request.Method.POST, url, xmlString, new Register2CipherKeyListener(this), new Register2ErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(jh02, TAG);
	}
	
	
	/**
	 * 检查用户输入 
	 */
	private void validateAndSubmit()
	{
		// Checks stop at the first failure. The messages treat getOutput3 as the entered length: 0
		// means empty, and under 8 is too short for a login password.
		if(loginPassEdit.getOutput3() <= 0 )
		{
			showError("请输入登录密码");
			return;
		}
		if(loginPassEdit.getOutput3() < 8)
		{
			showError("登录密码8-24位，太长太短都不好哦");
			return;
		}
		// Index 0 of the strength levels must reach 2; the message asks for digits mixed with
		// letters.
		if(loginPassEdit.getPassLevel()[0] < 2)
		{
			showError("登录密码数字和字母组合才更安全哦");
			return;
		}
		if(!loginPassEdit.getOutput2().equals(confirmLoginPassEdit.getOutput2()))
		{
			showError("登录密码两遍输入不一样哦");
			return;
		}
		if(payPassEdit.getOutput3() <= 0 )
		{
			showError("请输入支付密码");
			return;
		}
		// Payment passwords need at least 6, a lower minimum than the 8 for login passwords; both
		// fields cap input at 24 in onCreate.
		if(payPassEdit.getOutput3() < 6)
		{
			showError("支付密码6-24位，太长太短都不好哦");
			return;
		}
		if(!payPassEdit.checkMatch())
		{
			showError("支付密码不能全为字母或符号哦");
			return;
		}
		if(!payPassEdit.getOutput2().equals(confirmPayPassEdit.getOutput2()))
		{
			showError("支付密码两遍输入不一样哦");
			return;
		}
		// Both confirm fields already match their originals at this point, so comparing the
		// confirm values compares the two passwords.
		if(confirmLoginPassEdit.getOutput2().equals(confirmPayPassEdit.getOutput2()))
		{
			showError("支付密码不能与登录密码一样哦");
			return;
		}
		// Empty when the default question "13" is missing from the map, since TextView shows a
		// null text as empty.
		if(TextUtils.isEmpty(questionButton.getText().toString()))
		{
			showError("请选择密保问题");
			return;
		}
		String answerString = answerEdit.getText().toString();
		if(TextUtils.isEmpty(answerString))
		{
			showError("请输入密保答案");
			return;
		}
		// For example "a" (1 character) fails here, and "my pet" passes this check but fails the
		// space check below.
		if(answerString.length() < 2 || answerString.length() > 24)
		{
			showError("密保答案2-24位，太长太短不好哦");
			return;
		}
		if(answerString.indexOf(" ") != -1)
		{
			showError("密保答案不能用空格呦");
			return;
		}

		requestSetPayPassword();
	}
	
	/**
	 * 提交注册请求
	 */
	final void submitRegistration()
	{
		// The values sent come from the confirm fields through getOutput4, not from the first
		// entries; validation has already made them equal.
		String loginPassValue = confirmLoginPassEdit.getOutput4();
		String payPassValue = confirmPayPassEdit.getOutput4();
		String answerValue = answerEdit.getText().toString();
		// Only an empty userState selects "readyRegister".
		String accountType = (userState.equals("")) ? "readyRegister" : "commonRegister";
		
		showProgressDialog();
		
		String url = UrlBuilder.getAccountJh01Url(this);
		String xmlString = XmlRequestBuilder.buildRegisterXml(this, mobile, loginPassValue, payPassValue,
				questionId, CryptoUtils2.encrypt(answerValue, false), accountType);
		XmlRequest jh01 = new XmlRequest(Register2Activity.this, Request.Method.POST, url, xmlString, new Register2ResultListener(this), new Register2ErrorResponseListener(this));
		MyApplication.getInstance().addToRequestQueue(jh01, TAG);
	}
	
	/**
	 * 注册成功，跳转到手势密码的创建页面
	 */
	final void onRegisterSuccess()
	{
		showToast("Ok啦~~，开始体验吧！");
		dismissProgressDialog();
		
		// Gesture setup gets getOutput2 of the confirmed login password, not the getOutput4 value
		// sent to the server.
		String loginPass = confirmLoginPassEdit.getOutput2();
		
		Intent intent = new Intent(Register2Activity.this, 	GesturePassCreateActivity.class);
		intent.putExtra("password", loginPass);
		intent.putExtra("mobile", mobile.replaceAll(" ", ""));
		// Tells GesturePassCreateActivity which screen started it.
		intent.putExtra("parent", Register2Activity.class.getName());
		startActivity(intent);
		finish();
	}
	
	/**
	 * 显示密保问题选择框
	 */
	private void showQuestionPopup()
	{
		// Built once. Its width is the button's width at the first opening, and each entry of
		// AppConfig's question map becomes one SecurityQuestion (key as number, value as text).
		if(questionPopup == null)
		{
			questionPopup = new SafeQuestionPopup(this);
			questionPopup.setWidth(questionButton.getWidth()); 
			java.util.ArrayList<com.unicom.wopay.account.model.SecurityQuestion> questions = new java.util.ArrayList<com.unicom.wopay.account.model.SecurityQuestion>();
			for (Map.Entry<String, String> entry : AppConfig.getQuestionMap().entrySet()) {
				com.unicom.wopay.account.model.SecurityQuestion question = new com.unicom.wopay.account.model.SecurityQuestion();
				question.setQuestionNo(entry.getKey());
				question.setQuestionContent(entry.getValue());
				questions.add(question);
			}
			questionPopup.updateAccounts(questions);
		}
		// Drops below the button, raised by 5 pixels.
		questionPopup.showAsDropDown(questionButton, 0, -5);
	}
	
	/**
	 * 广播机注册
	 */
	private void registerTextReceiver()
	{
		Logger.error(TAG, "registerBroadcastReciver");
		IntentFilter intentFilter = new IntentFilter();
		// One receiver handles two actions: a question picked in the popup and text changes.
		intentFilter.addAction("com.unicom.wopay.utils.broadcast.questionChoice");
		intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		registerReceiver(textChangeReceiver, intentFilter);
	}
	
	/**
	 * 取消广播机接收
	 */
	private void unregisterTextReceiver()
	{
		Logger.error(TAG, "unRegisterBroadcastReciver");
		try
   		{
			unregisterReceiver(textChangeReceiver);
   		}
   		catch(Exception ex)
   		{
   			//ignore it
   		}
	}
	
	/**
	 * 显示加载框
	 */
	private void showProgressDialog()
	{
		if(progressDialog == null)
		{
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);			//：按返回键无效
			progressDialog.setCanceledOnTouchOutside(false);//：触摸屏幕无效
			progressDialog.setOnCancelListener(new Register2CancelListener(this));
		}
		progressDialog.show();
	}
	
	/**
	 * 隐藏加载框
	 */
	final void dismissProgressDialog()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 拦截返回键：先收起密码键盘，否则返回上一步
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean flag = false;
		// Handles only the first down event of Back; key-up events, repeats and other keys go to
		// the default dispatch.
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&(event.getAction() == KeyEvent.ACTION_DOWN) &&(event.getRepeatCount()==0))
		{
			// Only the first open keyboard in this order is closed, so each Back press closes at
			// most one keyboard. The page goes back only when none is open.
			if(loginPassEdit.isKeyBoardShowing())
			{
				loginPassEdit.StopPassGuardKeyBoard();
			}
			else if(confirmLoginPassEdit.isKeyBoardShowing())
			{
				confirmLoginPassEdit.StopPassGuardKeyBoard();
			}
			else if(payPassEdit.isKeyBoardShowing())
			{
				payPassEdit.StopPassGuardKeyBoard();
			}
			else if(confirmPayPassEdit.isKeyBoardShowing())
			{
				confirmPayPassEdit.StopPassGuardKeyBoard();
			}
			else
			{
				onClose();
			}
			// Returning true consumes the event, so the default Back handling never runs for it.
			flag= true;
		}
		else
		{
		flag= super.dispatchKeyEvent(event);
		}

		return flag;
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v)
	{
		SystemUtils.hideSoftInput(Register2Activity.this, v);
		
		// The keyboard is hidden before the debounce, so even a dropped click hides it.
		if(ClickDebounce.isRepeatedClick())
		{
			return;
		}
		
		// Back works offline; the question popup and submission need a network.
		if(v.getId() == R.id.wopay_account_register_2_backBtn)
		{
			onClose();
		}
		else if(!SystemUtils.isNetworkAvailable(this))
		{
			showToast(getString(R.string.wopay_comm_network_not_connected));
		}
		else if(v.getId() == R.id.questionBtn)
		{
			showError("");
			showQuestionPopup();
		}
		else if(v.getId() == R.id.submitBtn)
		{
			showError("");
			validateAndSubmit();
		}
	}
	
	/**
	 * 页面创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.wopay_account_register_2);
		super.onCreate(savedInstanceState);
		// The license is set before any of the four fields calls initPassGuardKeyBoard.
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
		
		userInfo = new UserSession(this);
		handler = new Handler();
		
		this.mobile = getIntent().getStringExtra("mobile");
		this.userState = getIntent().getStringExtra("userState");
		this.title = getIntent().getStringExtra("title");
		
		backButton = (Button)findViewById(R.id.wopay_account_register_2_backBtn);
		
		titleView = (TextView)findViewById(R.id.titleTv);
		titleView.setText(title);
		
		loginPassEdit = (MyStrengEditText)findViewById(R.id.loginPassEdt);
		// Login passwords may contain only letters, digits and the symbols `~!@#$%^.
		loginPassEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		loginPassEdit.setEncrypt(true);
		loginPassEdit.setButtonPress(true);
		loginPassEdit.setMaxLength(24);
		loginPassEdit.initPassGuardKeyBoard();
		
		confirmLoginPassEdit = (MyStrengEditText)findViewById(R.id.confirmLoginPassEdt);
		confirmLoginPassEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
		confirmLoginPassEdit.setEncrypt(true);
		confirmLoginPassEdit.setButtonPress(true);
		confirmLoginPassEdit.setMaxLength(24);
		confirmLoginPassEdit.initPassGuardKeyBoard();
		
		payPassEdit = (MyStrengEditText)findViewById(R.id.payPassEdt);
		// The lookaheads reject input made only of letters or only of those symbols. For example
		// "abc" and "!!" fail, while "123" and "a1" pass.
		payPassEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		payPassEdit.setEncrypt(true);
		payPassEdit.setButtonPress(true);
		payPassEdit.setMaxLength(24);
		payPassEdit.initPassGuardKeyBoard();
		
		confirmPayPassEdit = (MyStrengEditText)findViewById(R.id.confirmPayPassEdt);
		confirmPayPassEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
		confirmPayPassEdit.setEncrypt(true);
		confirmPayPassEdit.setButtonPress(true);
		confirmPayPassEdit.setMaxLength(24);
		confirmPayPassEdit.initPassGuardKeyBoard();
		
		questionButton = (Button)findViewById(R.id.questionBtn);
		answerEdit = (MyEditText)findViewById(R.id.answerEdt);
		errorTipsView = (TextView)findViewById(R.id.errorTipsTV);
		submitButton = (Button)findViewById(R.id.submitBtn);
		// The submit button shows the same title as the page header.
		submitButton.setText(this.title);
		
		//密码强弱显示控件获取
		loginPassLevel = (TextView)findViewById(R.id.loginPassLevel);
		loginPassLevel1 = (TextView)findViewById(R.id.loginPassLevel1);
		loginPassLevel2 = (TextView)findViewById(R.id.loginPassLevel2);
		loginPassLevel3 = (TextView)findViewById(R.id.loginPassLevel3);
		
		payPassLevel = (TextView)findViewById(R.id.payPassLevel);
		payPassLevel1 = (TextView)findViewById(R.id.payPassLevel1);
		payPassLevel2 = (TextView)findViewById(R.id.payPassLevel2);
		payPassLevel3 = (TextView)findViewById(R.id.payPassLevel3);
		
		backButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		registerTextReceiver();			//广播机接收

		//默认显示编号为"13"的密保问题
		Map AppConfig_QUESTION_LIST = AppConfig.getQuestionMap();
		// Preselects question "13" so the button has text without the user opening the popup.
		questionId = "13";
		questionButton.setText((String) AppConfig_QUESTION_LIST.get(questionId));

	}
	
	/**
	 * 页面销毁
	 */
	@Override
	protected void onDestroy()
	{
		Logger.error(TAG, "onDestroy");
		// The receiver is released here; the dialog is not dismissed in this method.
		unregisterTextReceiver();
		super.onDestroy();
	}

	/**
	 * 暂停系统调用
	 */
	@Override
	protected void onPause()
	{
		Logger.error(TAG, "onPause");
		super.onPause();
	}
	
	/**
	 * 重起系统调用
	 */
	@Override
	protected void onResume()
	{
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart()
	{
		Logger.error(TAG, "onStart");
		super.onStart();
	}
	@Override
	public void onStop()
	{
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
