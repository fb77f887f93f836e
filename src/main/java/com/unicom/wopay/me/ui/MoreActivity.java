/*
 * Runs the "More" settings screen, where one onClick handler routes taps from eight buttons. The
 * buttons offer SMS sharing, a bottom hotline dialog, the version, help, links and feedback
 * screens, and logout. The exit button is shown only when a session exists at creation. It opens a
 * confirmation dialog, and exitSession posts the DC02 logout request for the current session id.
 * Results go to MoreResponseListener and MoreErrorListener. exitSession, dismissLoadingDialog,
 * showToast and handler are package-private, so the listener and handler classes built with this
 * activity can reach them.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class MoreActivity extends BaseActivity {	
	private static final String TAG = MoreActivity.class.getSimpleName();
	private Button backButton;
	private Button shareButton;
	private Button hotlineButton;
	private Button versionButton;
	private Button helpButton;
	private Button linksButton;
	private Button feedBackButton;
	Button exitButton;
	private MoreHotlineDialog bottomDialog;
	/**
	 * Created in onCreate; exitSession reads the session id from it, so it needs onCreate to have
	 * run.
	 */
	UserSession userManager;
	

	Handler handler = new MoreLogoutHandler(this);
	
	/**
	 * Created lazily on the first exitSession and reused; null until then.
	 */
	LoadingDialog loadingDialog = null;
	
	void showToast(final String text)
    {
    	WindowToast.makeText(this, text, 4000)
    	.setAnimation(R.style.toast_anim)
    	.show();
    }
	
	/**
	 * 添加底部电话界面
	 */
    private void onClose() {
		if (bottomDialog == null) {
			bottomDialog = new MoreHotlineDialog(this, R.style.myCommonDimDialog,
					R.style.dialog_bottom_anim, Gravity.BOTTOM, true);
		}
		bottomDialog.show();
	}

	/**
	 * 退出session
	 */
    void exitSession(){
		showLoadingDialog();
		String url = UrlBuilder.getAccountDc02Url(this);
		Logger.error("session", "exit session === "+ userManager.getSessionId());
		String xml = XmlRequestBuilder.buildDcRequest02(this, userManager.getSessionId());
		XmlRequest request = new XmlRequest(this,
				Request.Method.POST, 
				url,
				xml,
				new MoreResponseListener(this),
				new MoreErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
    
    /**
     * 显示LoadingDialog
     */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new MoreDialogCancelListener(this));
		}
		loadingDialog.show();
	}

	/**
	 * 取消LoadingDialog
	 */
	void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
    }
	
	/**
	 * 对话框
	 */
	public void onOpen() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(getString(R.string.tips));
		builder.setMessage("是否退出当前账户?");
		builder.setPositiveButton("确认", new MoreLogoutConfirmListener(this));

		builder.setNegativeButton("取消", new MoreCancelListener(this));

		builder.buildDialog().show();
	}

	/**
	 * 绑定点击
	 */
	public void onClick(View view){
		if (!ClickDebounce.isRepeatedClick()) {
			Intent i = getIntent();
			if (view.getId() == R.id.backBtn) {
				finish();
			}
			//发送信息分享
			if (view.getId() == R.id.moreShareBtn) {
				Uri smsUri = Uri.parse("smsto:");
				Intent shareIntent = new Intent("android.intent.action.SENDTO",smsUri);
				shareIntent.putExtra("sms_body", "我在使用示例钱包客户端缴费、转账，还能购彩、团购，安全快捷，快来http://wallet.example/client下载吧！");
				startActivity(shareIntent);
			}
			//点击拨打电话热线，联系客服
			if (view.getId() == R.id.moreHotlineBtn) {
				onClose();
			}
			if (view.getId() == R.id.moreVersionBtn) {
				i.setClass(this, MoreVersionActivity.class);
				this.startActivityForResult(i, 0);
			}
			if (view.getId() == R.id.moreHelpBtn) {
				if (!SystemUtils.isNetworkAvailable(this)) {
					showToast(getString(R.string.wopay_comm_network_not_connected));
					return;
				} else {
					i.setClass(this, MoreHelpActivity.class);
					this.startActivityForResult(i, 0);
				}
			}
			if (view.getId() == R.id.moreLinksBtn) {
				i.setClass(this, MoreLinksActivity.class);
				this.startActivityForResult(i, 0);
			}
			if (view.getId() == R.id.moreFeedBackBtn) {
				i.setClass(this, MoreFeedBackActivity.class);
				this.startActivityForResult(i, 0);
			}
			if (view.getId() == R.id.exitBtn) {
				onOpen();
			}
		}
	}
	
	/**
	 * Registers this activity as the click listener for all eight buttons. The exit button's
	 * visibility reflects login state only at creation and is not rechecked on resume.
	 */
	public void onCreate(Bundle savedInstantState){
		setContentView(R.layout.wopay_me_more);
		super.onCreate(savedInstantState);
		userManager = new UserSession(this);
		 backButton = (Button) findViewById(R.id.backBtn);
		 shareButton = (Button) findViewById(R.id.moreShareBtn);
		 hotlineButton = (Button) findViewById(R.id.moreHotlineBtn);
		 versionButton = (Button) findViewById(R.id.moreVersionBtn);
		 helpButton = (Button) findViewById(R.id.moreHelpBtn);
		 linksButton = (Button) findViewById(R.id.moreLinksBtn);
		 feedBackButton = (Button) findViewById(R.id.moreFeedBackBtn);
		 exitButton = (Button) findViewById(R.id.exitBtn);
		 
		 backButton.setOnClickListener(this);
		 shareButton.setOnClickListener(this);
		 hotlineButton.setOnClickListener(this);
		 versionButton.setOnClickListener(this);
		 helpButton.setOnClickListener(this);
		 linksButton.setOnClickListener(this);
		 feedBackButton.setOnClickListener(this);
		 exitButton.setOnClickListener(this);
		 
		 if (userManager.isLoggedIn()) {
				exitButton.setVisibility(View.VISIBLE);
				}
		 else {
			 exitButton.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * These lifecycle overrides only log and defer to the base class.
	 */
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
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
