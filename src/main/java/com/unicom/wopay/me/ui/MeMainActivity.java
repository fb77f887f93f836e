/*
 * Drives the "me" screen: each onResume reads the logged-in account from UserSession, fills the
 * name, masked ID and security-level views, queues a TS02 request, and re-registers a receiver for
 * login-success and logout broadcasts. One onClick serves all the registered controls. While no
 * account is loaded, most of them only show the top login dialog; otherwise they open another
 * screen or queue an XML POST. Each POST goes on the application queue under TAG, and separate
 * listener classes, given this activity, handle the replies. Both dialogs are kept in fields so
 * onDestroy can dismiss them.
 */
package com.unicom.wopay.me.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.ui.NewSafeAccountActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.usermerge.ui.NameIdActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * me
 */
public class MeMainActivity extends   Activity implements View.OnClickListener   {

	/**
	 * Used as the log tag and as the queue tag for every request sent from this screen; it is also
	 * written to MyApplication.orderId before NameIdActivity is opened.
	 */
	final static String TAG = MeMainActivity.class.getSimpleName();
	ImageView avatarView;
	TextView realNameText;
	LinearLayout messageLayout;
	TextView messagePointText;
	Button bankcardButton;
	Button safeButton;
	Button nfcButton;
	Button moreButton;
	Button couponButton;
	/**
	 * Loaded once in onCreate. nfcIconDrawable sits on the left of the NFC button, and onClick
	 * swaps the on or off switch image on its right.
	 */
	Drawable nfcOnDrawable,nfcOffDrawable,nfcIconDrawable;

	LinearLayout securityLevelLayout;
	TextView securityLevelText;
	/**
	 * Indexed by security level minus one, so the level string "1" maps to the first name and "5"
	 * to the last; refreshUserInfo expects a numeric level from 1 to 5.
	 */
	static String[] levelNames = {"低","较低","中","较高","高"};

	/**
	 * Created in onCreate; supplies the account info, mobile, account number, NFC state and
	 * pending-load flag used across this class.
	 */
	UserSession loginHelper;
	/**
	 * Null means no account is loaded; onClick tests it to choose between the login dialog and the
	 * real action. It is only reassigned in refreshUserInfo, which runs on each onResume.
	 */
	AccountInfo userInfo;
	
	/**
	 * Passes 4000 as the duration argument and the shared toast animation style.
	 */
	final void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	/**
	 * With an account it shows the name and masked ID (or a prompt to verify), the level row and
	 * level name, then sends the TS02 request. Without one it shows the not-logged-in text and
	 * hides the level row with INVISIBLE, which keeps its space in the layout.
	 */
	final void refreshUserInfo() {

		Logger.error(TAG,"initView");

		userInfo = loginHelper.getAccountInfo();
		if(userInfo!=null)
		{
			Logger.error(TAG,"initView bean !=null");
			String realnameState = userInfo.getRealNameState();
			Logger.error(TAG,"merge realname==="+realnameState);
			// The name and masked ID are shown when the real-name state is "1" or when
			// MyApplication.deviceId equals "ok"; any other state shows the prompt text instead.
			if( (realnameState.equals("1")) ||  (MyApplication.deviceId.equals("ok")))
			{
				Logger.error(TAG,"initView 已经实名");
				String cardnum = userInfo.getIdNumber();
				// Keeps the first three and last four characters: "123456789012345678" is
				// displayed as "123 **** 5678" below the real name.
				String qian= cardnum.substring(0, 3);
				String hou= cardnum.substring(cardnum.length()-4, cardnum.length());
				realNameText.setText(userInfo.getRealName()+"\n"+qian+" **** "+hou);
			}
			else
			{
				Logger.error(TAG,"initView 赶紧实名");
				realNameText.setText("亲,赶快实名吧");
			}

			// The level row is made visible only on this logged-in path.
			securityLevelLayout.setVisibility(View.VISIBLE);
			Logger.error(TAG, "level is "+userInfo.getSecurityLevel());
			// An empty level leaves the previous text in place; a level of "3" shows
			// levelNames[2].
			if(!TextUtils.isEmpty(userInfo.getSecurityLevel()))
			{
				securityLevelText.setText(levelNames[Integer.valueOf(userInfo.getSecurityLevel())-1]);
			}
			// The unread marker is cleared and hidden before the TS02 request is queued on the
			// next line.
			messagePointText.setText("");
			messagePointText.setVisibility(View.GONE);
			requestUserLevel();
		}else{
			realNameText.setText("亲,您未登录");
			securityLevelLayout.setVisibility(View.INVISIBLE);
			messagePointText.setText("");
			messagePointText.setVisibility(View.GONE);
		}
	}
	/**
	 * Offline, it only shows a toast and returns. Otherwise it reads the ID number and account
	 * number from a fresh getAccountInfo call, builds a DZJ01 XML body and posts it. onClick calls
	 * this only when userInfo is non-null.
	 */
	private void requestCouponState(){ 
		if(!SystemUtils.isNetworkAvailable(getApplicationContext())) { 
			showToast(this.getString(R.string.wopay_comm_network_not_connected));
			return;
		}

		String idCard =  loginHelper.getAccountInfo().getIdNumber();
		String phoneNum = loginHelper.getAccountInfo().getAccountNo();
		String url = UrlBuilder.getAccountDzj01Url(this);
		String xml = XmlRequestBuilder.buildDzj01Request(this, idCard,phoneNum);

		XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url,
				xml, new MeCouponResponseListener(this), new MeCouponErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest,TAG);

	}
	/**
	 * The network check for this request is done by the caller in onClick. The progress dialog is
	 * shown before queuing and is closed elsewhere through dismissProgressDialog. The KJCZ02 body
	 * takes the account number, mobile and the fixed arguments "2" and "1".
	 */
	private void requestBankCardList() {
		String accountId = loginHelper.getAccountNo();
		String mobileNum = loginHelper.getMobile();

		showProgressDialog();
		Context cxt = getApplicationContext();
		String url = UrlBuilder.getAccountKjcz02Url(cxt);
		String xml = XmlRequestBuilder.buildKjcz02Request(cxt, accountId,mobileNum,"2","1");

		XmlRequest xmlRequest = new XmlRequest(cxt, Request.Method.POST, url,
				xml, new MeBankCardResponseListener(this), new MeBankCardErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest,TAG);

	}
	/**
	 * Despite the name, this posts the same TS02 request, keyed on the mobile, that
	 * MessageActivity uses for its list; MeUnreadCountListener and MeUnreadErrorListener receive
	 * the result.
	 */
	private void requestUserLevel() {

		String url = UrlBuilder.getPushTs02Url(MeMainActivity.this);
		String xml = XmlRequestBuilder.buildTs02Request(MeMainActivity.this, loginHelper.getMobile());

		XmlRequest xmlRequest = new XmlRequest(MeMainActivity.this, Request.Method.POST, url,
				xml, new MeUnreadCountListener(this), new MeUnreadErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xmlRequest,TAG);
	}
	/**
	 * Holds a LoginDialog shown at the top of the screen with the top animation style; it is built
	 * on first use and then reused.
	 */
	LoginDialog loadingDialog = null;
	private void showLoadingDialog() {
		if(loadingDialog == null) {
			loadingDialog = new LoginDialog(this,R.style.myCommonDimDialog,R.style.dialog_top_anim,Gravity.TOP,true,null);
		}
		// Dismissing before show means repeated calls reopen the one instance rather than leaving
		// it in whatever state it had.
		dismissLoadingDialog();
		loadingDialog.show();
	}

	private void dismissLoadingDialog() {
		if(loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Built once and reused; back and outside touches cannot cancel it, and
	 * MeDismissCancelListener is attached as its cancel listener.
	 */
	LoadingDialog progressDialog = null;
	private void showProgressDialog() {
		if(progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setInverseBackgroundForced(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new MeDismissCancelListener(this));
		}
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if(progressDialog!=null) {
			progressDialog.dismiss();
		}
	}
	/**
	 * Built with the field, so the same instance is unregistered and registered again on every
	 * resume and unregistered in onDestroy.
	 */
	BroadcastReceiver loginReceiver = new MeLoginReceiver(this);
	private void registerLoginReceiver() {
		Logger.error(TAG,"registerBroadcastReciver");
		IntentFilter loginIntentFilter = new IntentFilter();
		// Both login-success and logout broadcasts reach the one receiver.
		loginIntentFilter.addAction("com.unicom.wopay.utils.broadcast.loginSuccess");
		loginIntentFilter.addAction("com.unicom.wopay.utils.broadcast.loginOut");
		this.registerReceiver(loginReceiver, loginIntentFilter);
	}
	private void unregisterLoginReceiver() {
		Logger.error(TAG,"unRegisterBroadcastReciver");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, as on the first onResume. The empty catch lets this method be called whether
		// or not the receiver is registered.
		try {
			this.unregisterReceiver(loginReceiver);
		} catch(Exception ex){
		}
	}
	
	/**
	 * The dialog cannot be dismissed by back; the positive button is always added and gets
	 * bFinish, while the cancel button is added only when showCancel is true.
	 */
	public void showAlertDialog(String content,String title,boolean showCancel,boolean bFinish) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MeMainActivity.this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(content);
		
		builder.setPositiveButton("我知道了", new MeDialogClickListener(this,bFinish));
		if(showCancel) {
			builder.setNegativeButton("取消", new MeNoopClickListener(this));
		}
		builder.show();
	}
	
	@Override
	public void onClick(View v) {
		
		// Real-name state "1" only shows a toast. State "2" clears MyApplication.appVersion and
		// channelId and passes the name, ID number and state to NameIdActivity. Every other state,
		// including "3" and "4", passes only the state. All three launching branches first set
		// orderId to TAG.
		if(v.getId()==R.id.avatarImg) {			
			if(userInfo == null) {
				showLoadingDialog();
			} else
			{
				String realnameState = userInfo.getRealNameState();
				Logger.error(TAG,"realname state==="+realnameState);
				if(realnameState.equals("1")){
					showToast("您已是实名认证用户");
				}
				else if(realnameState.equals("2")){
					MyApplication.orderId=TAG;
					Intent intent = new Intent(MeMainActivity.this,NameIdActivity.class);
					MyApplication.appVersion="";
					MyApplication.channelId = "";
					String username = userInfo.getRealName();
					String userId = userInfo.getIdNumber();
					intent.putExtra("username", username);
					intent.putExtra("userid", userId);
					intent.putExtra("userstate", realnameState);
					startActivity(intent);
				}else if(realnameState.equals("3")||realnameState.equals("4"))
				{
					MyApplication.orderId=TAG;
					Intent intent = new Intent(MeMainActivity.this,NameIdActivity.class);
					intent.putExtra("userstate", realnameState);
					startActivity(intent);
				}else {
					MyApplication.orderId=TAG;
					Intent intent = new Intent(MeMainActivity.this,NameIdActivity.class);
					intent.putExtra("userstate", realnameState);
					startActivity(intent);
				}
			}
		} else if(v.getId()==R.id.messageLay) {
			if(userInfo == null) {
				showLoadingDialog();
			} else {
				Intent intent = new Intent(this,MessageActivity.class);
				startActivity(intent);
			}
		} else if(v.getId()==R.id.meBankcardBtn) {
			if(userInfo == null) {
				showLoadingDialog();
			} else {

				// Checking the network here keeps the progress dialog from appearing when offline.
				if(!SystemUtils.isNetworkAvailable(getApplicationContext())) {
					showToast(this.getString(R.string.wopay_comm_network_not_connected));
					return;
				}
				requestBankCardList();
			}
		} else if(v.getId()==R.id.meSafeBtn) {

			if(userInfo == null) {
				showLoadingDialog();
			} else {
				Intent intent = new Intent(this ,NewSafeAccountActivity.class);
				startActivity(intent);
			}
		} else if(v.getId()==R.id.meNFCCardBtn) {
			if(userInfo == null) {
				showLoadingDialog();
			}
		} else if(v.getId()==R.id.meNFCBtn) {
			if(userInfo == null) {
				showLoadingDialog();
			} else {
				// Flips the stored NFC state between 1 and 0 and shows the matching switch image,
				// then opens the system settings screen in either case.
				if(loginHelper.getNfcState()==1) {
					loginHelper.setNfcState(0);
					nfcButton.setCompoundDrawablesWithIntrinsicBounds(nfcIconDrawable,null, nfcOffDrawable, null);

				} else {
					loginHelper.setNfcState(1);
					nfcButton.setCompoundDrawablesWithIntrinsicBounds(nfcIconDrawable,null, nfcOnDrawable, null);
				}
				Intent intent=new Intent("android.settings.SETTINGS");//系统设置页面
				startActivity(intent);
			}
		} else if(v.getId()==R.id.meMoreBtn) {
			// The only control that acts without a loaded account.
			Intent intent = new Intent(this,MoreActivity.class);
			startActivity(intent);
		} else if(v.getId()==R.id.meCouponBtn) {
			if(userInfo == null) {
				showLoadingDialog();
			} else{
				requestCouponState();
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and every view lookup below reads from it.
		setContentView(R.layout.wopay_me_main);
		super.onCreate(savedInstanceState);
		

		loginHelper = new UserSession(this);

		// These two lookups rely on generic findViewById and need no cast.
		this.securityLevelLayout = findViewById(R.id.security_level_ll);
		this.securityLevelText = findViewById(R.id.security_level_tv);
		
		avatarView = (ImageView)findViewById(R.id.avatarImg);
		realNameText = (TextView)findViewById(R.id.realnameTv);
		messageLayout = (LinearLayout)findViewById(R.id.messageLay);
		messagePointText = (TextView)findViewById(R.id.messagePointImg);
		bankcardButton = (Button)findViewById(R.id.meBankcardBtn);
		safeButton = (Button)findViewById(R.id.meSafeBtn);
		nfcButton = (Button)findViewById(R.id.meNFCBtn);
		moreButton = (Button)findViewById(R.id.meMoreBtn);
		couponButton= (Button)findViewById(R.id.meCouponBtn);
		
		avatarView.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		bankcardButton.setOnClickListener(this);
		safeButton.setOnClickListener(this);
		nfcButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		couponButton.setOnClickListener(this);

		nfcOnDrawable=getResources().getDrawable(R.drawable.wopay_bill_switch_on);
		nfcOffDrawable=getResources().getDrawable(R.drawable.wopay_bill_switch_off);
		nfcIconDrawable=getResources().getDrawable(R.drawable.wopay_me_icon_nfc);

	
	}
	
	
	@Override
	protected void onDestroy() {
		Logger.error(TAG,"onDestroy");
		// Both dialogs are dismissed and the receiver unregistered before super.onDestroy.
		dismissLoadingDialog();
		dismissProgressDialog();
		
		unregisterLoginReceiver();
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Logger.error(TAG,"onPause");
		super.onPause();
	}
	@Override
	protected void onResume() {
		Logger.error(TAG,"onResume");
		super.onResume();
		
		// Records this activity as the current one every time it returns to the foreground.
		MyApplication.currentActivity = this;
		
		// The header is rebuilt from the session before the receiver is registered again.
		refreshUserInfo();
		
		// Unregistering first stops a second resume from registering the same receiver twice. Only
		// onDestroy unregisters it otherwise, so it stays registered while the screen is paused or
		// stopped.
		unregisterLoginReceiver();
		registerLoginReceiver();  //注册广播接收器,登录/登出 
		
		//加载loading 页面是否显示
		int pendingLoadFlag = loginHelper.getPendingLoadFlag();
		// Only a flag of 1 closes the login dialog; any other value leaves it as it is.
		if(pendingLoadFlag==1) {
			dismissLoadingDialog();
		}
	}
	
	@Override
	public void onStart() {
		Logger.error(TAG,"onStart");
		super.onStart();
	}
	@Override
	public void onStop() {
		Logger.error(TAG,"onStop");
		super.onStop();
	}
}
