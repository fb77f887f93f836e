/*
 * Shows the account security center: a security-level badge, a tip text per credential row and a
 * gesture-lock toggle. onCreate picks the badge from the cached AccountInfo's security level and
 * wires each row's button to its own click listener, each built with this activity. Every onResume
 * calls requestSafeLevel, which posts an XML request whose response and error go to listener
 * classes; queryBindInfo and querySecurityInfo have the same shape with their own URL, body and
 * listeners. The gesture state is saved through prefs in the VerifyResultListener callbacks onOpen
 * and onClose, and the hardware back key goes through exitPage.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.dialog.VerifyPasswordDialog;
import com.unicom.wopay.dialog.VerifyResultListener;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;

/**
 * 账户安全设置页面
 *
 */
public class NewSafeAccountActivity extends BaseTitleActivity implements VerifyResultListener {

	/**
	 * Assigned in onCreate; barPassBtn is the only one left without a click listener.
	 */
	Button backBtn,	loginPassBtn, payPassBtn, barPassBtn, questionBtn, secretMailBtn,  realnameBtn,gestureBtn;
	ImageView avatarImg;
	//安全账户级别提示


	TextView loginPassLevelTip;//登录密码安全等级提示
	TextView payPassLevelTip;//支付密码安全等级提示
	TextView barPayLevelTip;//条码支付安全等级提示
	TextView questionPassLevelTip;//安全问题安全等级提示
	TextView emailPassLevelTip;//密保邮箱安全等级提示
	TextView realnameLevelTip;//实名认证安全等级提示




	/**
	 * Both are built with this activity when the instance is created, before onCreate runs.
	 */
	Handler handler = new SafeAccountMessageHandler(this);
	View.OnClickListener clickListener = new PassSettingClickListener(
			this);

	/**
	 * Holds the latest dialog from showTipDialog; dismissTipDialog dismisses it but keeps the
	 * reference.
	 */
	VerifyPasswordDialog tipDialog = null;// 密码验证对话框

	ArrayList<SecurityQuestion> accounts;
	/**
	 * Loaded in onCreate and reused; securityLevelIcon is set only when the cached level is 1 to
	 * 5.
	 */
	Drawable gestureOnIcon;
	Drawable gestureOffIcon;
	Drawable securityLevelIcon;
	Drawable realnameIcon;

	/**
	 * Dismisses any previous dialog first so only one tip dialog is on screen, then replaces the
	 * reference with a new dialog anchored to the top of the window.
	 */
	void showTipDialog(String text) {
		dismissTipDialog();
		tipDialog = new VerifyPasswordDialog(this,
				R.style.myCommonDimDialog, R.style.dialog_top_anim,
				Gravity.TOP, true, text);
		tipDialog.show();
	}


	/**
	 * 判断用户名是否为空
	 */
	boolean hasEmptyAccountName() {

		// True only when account info exists and its name is empty; with no cached AccountInfo the
		// result is false.
		AccountInfo accountInfo = prefs.getAccountInfo();
		return accountInfo != null
				&& TextUtils.isEmpty(accountInfo.getAccountName());
	}



	private void dismissTipDialog() {
		if (tipDialog != null) {
			tipDialog.dismiss();
		}
	}


	/**
	 * 查询绑定信息
	 */
	void queryBindInfo() {

		// Without a network only a toast appears and nothing is queued, so no loading indicator is
		// opened.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_power_pull));
		} else {
			showLoading();
			String urlStr = UrlBuilder.getBindInfoUrl(this);
			// The body carries the account number from cached AccountInfo, so AccountInfo must
			// already exist here.
			String bodyStr = XmlRequestBuilder.buildBindInfoBody(this, prefs
					.getAccountInfo().getAccountNo());
			XmlRequest xmlRequest = new XmlRequest(this,
					com.android.volley.Request.Method.POST,
					urlStr,
					bodyStr,
					new SafeQuestionCheckListener(this),
					new SafeAccountErrorListener(this));
			// Queued with the activity's class name as tag, as every request in this class is.
			MyApplication
					.getInstance()
					.addToRequestQueue(xmlRequest, getClass().getName());

		}
	}

	/**
	 * 查询安全问题
	 */
	void querySecurityInfo() {

		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			showLoading();
			String urlStr = UrlBuilder.getSecurityQuestionUrl(this);
			String bodyStr = XmlRequestBuilder.buildSecurityQuestionBody(this);

			XmlRequest xmlRequest = new XmlRequest(this,
					com.android.volley.Request.Method.POST,
					urlStr,
					bodyStr,
					new SafeQuestionListListener(this),
					new SafeAccountInfoErrorListener(this));

			MyApplication
					.getInstance()
					.addToRequestQueue(xmlRequest, getClass().getName());

		}
	}

	/**
	 * 查询账户安全等级
	 */
	private void requestSafeLevel() {

		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else if (prefs != null
				&& prefs.getAccountInfo() != null) {
			// If prefs or its AccountInfo is null nothing happens at all; the loading indicator
			// appears only when a request is actually built.
			showLoading();
			String urlStr = UrlBuilder.getSafeLevelUrl(this);
			// Unlike queryBindInfo, this body is keyed by the user id rather than the account
			// number.
			String bodyStr = XmlRequestBuilder.buildSafeLevelBody(this, prefs
					.getAccountInfo().getUserId());
			XmlRequest xmlRequest = new XmlRequest(this,
					com.android.volley.Request.Method.POST,
					urlStr,
					bodyStr,
					new SafeAccountInfoListener(this),
					new SafeAccountQueryErrorListener(this));
			MyApplication
					.getInstance()
					.addToRequestQueue(xmlRequest, getClass().getName());
		}
	}

	/* 开启手势 */
	@Override
	public void onOpen() {
		// The flag is saved so that onCreate, which reads isGestureEnabled, shows the same state
		// next time; the icon goes in the right slot of the left, top, right, bottom order.
		prefs.setGestureEnabled(true);
		gestureBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,gestureOnIcon, null);
	}
	@Override
	public void onClose() {
		prefs.setGestureEnabled(false);
		gestureBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,gestureOffIcon, null);
	}

	@Override
	public void exitPage() {
		Intent intent = new Intent(this, MainActivity.class);
		BroadcastSender.sendMainBroadcast(this, 3);
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, removes activities
		// above it and hands it this intent instead of creating a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// This page is finished before the base class's exitPage runs.
		finish();
		super.exitPage();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and the always-hidden keyboard mode are set before super.onCreate.
		setContentView(R.layout.wopay_new_account_safe);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);

		accounts = new ArrayList<SecurityQuestion>();

		gestureOffIcon = getResources().getDrawable(R.drawable.wopay_gestrue_off);
		gestureOnIcon = getResources().getDrawable(R.drawable.wopay_gestrue_on);
		realnameIcon = getResources().getDrawable(R.drawable.realname_icon);

		backBtn = (Button) findViewById(R.id.backBtn);
		avatarImg = (ImageView) findViewById(R.id.avatarImg);
		//进入安全中心判断，显示对应的安全等级图标
		Logger.error("NewSafeAccountActivity","201104 is ===="+prefs.getAccountInfo().getAccountNo());
		Logger.error("NewSafeAccountActivity","201119 is ===="+prefs.getAccountInfo().getSecurityLevel());

		if (!TextUtils.isEmpty(prefs.getAccountInfo().getSecurityLevel())){
			// Levels map to icons in reverse: 1 shows security_level_icon5, 4 shows
			// security_level_icon2, 5 shows security_level_icon. Any other number leaves
			// securityLevelIcon as it was (null on first creation), and a non-numeric string makes
			// Integer.valueOf throw NumberFormatException. An empty level skips the block, so
			// avatarImg keeps the layout's image.
			int level = Integer.valueOf(prefs.getAccountInfo().getSecurityLevel());
			Logger.error("NewSafeAccountActivity","201119 level is ===="+level);
			if(1 == level){
				securityLevelIcon = getResources().getDrawable(R.drawable.security_level_icon5);
			}
			if (2 == level){
				securityLevelIcon = getResources().getDrawable(R.drawable.security_level_icon4);
			}
			if (3 == level){
				securityLevelIcon = getResources().getDrawable(R.drawable.security_level_icon3);
			}
			if (4 == level){
				securityLevelIcon = getResources().getDrawable(R.drawable.security_level_icon2);
			}
			if (5 == level){
				securityLevelIcon = getResources().getDrawable(R.drawable.security_level_icon);
			}
			avatarImg.setImageDrawable(securityLevelIcon);

		}
		//安全等级提示
		loginPassLevelTip = (TextView)findViewById(R.id.login_pass_level_tip_tv);
		payPassLevelTip = (TextView)findViewById(R.id.pay_pass_level_tip_tv);
		barPayLevelTip = (TextView)findViewById(R.id.bar_pay_level_tip_tv);
		questionPassLevelTip = (TextView)findViewById(R.id.question_pass_level_tip_tv);
		emailPassLevelTip = (TextView)findViewById(R.id.email_pass_level_tip_tv);
		realnameLevelTip = (TextView)findViewById(R.id.realname_level_tip_tv);

		backBtn.setOnClickListener(new RefreshClickListener(this));

		loginPassBtn = (Button) findViewById(R.id.safeUpdateLoginPassBtn);
		loginPassBtn.setOnClickListener(new LoginPassClickListener(this));

		payPassBtn = (Button) findViewById(R.id.safeUpdatePayPassBtn);
		payPassBtn.setOnClickListener(new PayPassClickListener(this));

		barPassBtn = (Button) findViewById(R.id.safeBarPassBtn);
		barPassBtn.setOnClickListener(null);

		questionBtn = (Button) findViewById(R.id.safeQuestionBtn);
		questionBtn.setOnClickListener(new SafeAccountCallbackClickListener(this));

		secretMailBtn = (Button) findViewById(R.id.safeSetSecretMailBtn);
		secretMailBtn.setOnClickListener(new SecurityEmailClickListener(this));
		realnameBtn = (Button) findViewById(R.id.safeRealnameBtn);
		realnameBtn.setOnClickListener(new SecurityStatusClickListener(this));
		gestureBtn = (Button) findViewById(R.id.safeGestrueBtn);
		// Layout drawables are cleared first, then exactly one right-hand icon is set to match the
		// saved gesture state.
		gestureBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		if(!prefs.isGestureEnabled()){

			gestureBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,gestureOffIcon, null);

		}else{
			gestureBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,gestureOnIcon, null);
		}
		gestureBtn.setOnClickListener(new EmailToggleClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so navigation and finishing happen only through
		// exitPage.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		//判断当前处于哪个页面
		Logger.error("topActivity","app top activity is ==== "+MyApplication.currentActivity.getClass().getName());
		// Runs on every resume, so coming back from a sub-page queries the level again.
		requestSafeLevel();
	}



}
