/*
 * Drives an account screen that shows a balance and routes the back, recharge-card, recharge,
 * withdraw and transfer buttons. Resume and pull-down both signal the handler with message 1 when
 * online. refreshBalance, startRechargeWo and startWithdraw queue XML POST requests under TAG,
 * while onClose queues its request under "fundweb". The resumed flag, set in onResume and cleared
 * in onOpen, gates refreshBalance. loadingDialog is built once and reused by each request that
 * shows it. The back button and back key both leave through onOpen.
 */
package com.unicom.wopay.wallet.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.ylistview.RefreshableView;
import com.unicom.wopay.utils.diy.ylistview.ViewUpdateListener;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.HashMap;
import com.android.volley.Request;

/*
 * @文件名：WochangeAcountActivity.java
 * @文件描述：用于控制 “页面”的大体布局和各组件
 */
public class WochangeAcountActivity extends BaseActivity implements ViewUpdateListener {
	/**
	 * 储存当前类名的简写（tag）
	 */
	private static final String TAG = WochangeAcountActivity.class
			.getSimpleName();

	/**
	 * （控件区域，统一申明）
	 */

	/**
	 * 上一页
	 */
	private Button backButton;

	/**
	 * 充值卡充值
	 */
	private Button rechargeCardButton;

	/**
	 * 充值
	 */
	private Button rechargeWoButton;

	/**
	 * 提现
	 */
	private Button withdrawButton;

	/**
	 * 转账
	 */
	private Button transferButton;

	/**
	 * 余额【控件】
	 */
	TextView balanceText;

	/**
	 * 沃支付用户缓存信息
	 */
	private UserSession userInfo;

	/**
	 * 按钮控制 （转账：信息）
	 */
	HashMap<String, String> transferFlags;

	/**
	 * 下拉刷新控件
	 */
	RefreshableView refreshView;

	/**
	 * 接收数据
	 */
	HashMap<String, String> cachedData;

	/**
	 * 活动生命周期控件
	 */
	boolean resumed;

	/**
	 * 请求标识数量
	 */
	int pendingRequests = 0;

	/**
	 * 失败次数数量
	 */
	int errorCount = 0;
	/**
	 * 显示框
	 */
	final void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000)
				.setAnimation(R.style.toast_anim).show();
	}

	String pendingValue;

	String memo;

	/**
	 * 消息【句柄】
	 */
	Handler handler = new AccountHandler(this);

	/**
	 * 等待加载弹窗
	 */
	LoadingDialog loadingDialog = null;


	/**
	 * 退出页面：发送广播、取消请求并关闭当前页面
	 */
	private void onOpen() {

		// Sends the main broadcast before finishing. Only requests tagged TAG are cancelled
		// here, so the "fundweb" request from onClose can still complete after the page closes.
		BroadcastSender.sendMainBroadcast(this, 0);
		MyApplication.getInstance().cancelRequestsByTag(TAG);
		// Dismissed here because the requests cancelled just above will not reach a listener that
		// could close the dialog.
		dismissLoading();
		// Clearing resumed makes any later refreshBalance call return before it shows the dialog
		// or queues a request.
		resumed = false;
		finish();
	}

	/**
	 * 发送查询请求（标签 fundweb）
	 */
	final void onClose() {
		// Queued under "fundweb" rather than TAG, so onOpen does not cancel it.
		String url = UrlBuilder.getVerRouterControlUrl(this);
		String requestBody = XmlRequestBuilder
				.buildAccountDetailRequest(
						this, 
						"", 
						"", 
						"", 
						"", 
						"");

		XmlRequest request = new XmlRequest(
				this, 
				Request.Method.POST, 
				url, 
				requestBody,
				new AccountMapResponseListener(this),
				new AccountErrorListener(this)
				);

		MyApplication.getInstance().addToRequestQueue(request, "fundweb");
	}


	/**
	 * 赋值显示  余额【属性】
	 */
	final void refreshBalance() {
		// Does nothing unless the activity is between onResume and onOpen, so a leaving page
		// starts no dialog or request.
		if (resumed == false)
			return;

		showLoading();
		String url = UrlBuilder.getAccountCx01Url(this);
		// Arguments go in this order: "1", the user id, "2", then the mobile number.
		// CardNumberResponseListener and CardNumberErrorListener receive the outcome.
		String requestBody = XmlRequestBuilder
				.buildQueryRequest01(
						this, 
						"1",
						userInfo.getUserId(), 
						"2", 
						userInfo.getMobile()
						);

		XmlRequest request = new XmlRequest(
				this, 
				Request.Method.POST, 
				url, 
				requestBody,
				new CardNumberResponseListener(this), 
				new CardNumberErrorListener(this)
				);

		// Tagged TAG, so onOpen can cancel it while it is still in flight.
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 立即充值 方法
	 */
	private void startRechargeWo() {
		// The local named password holds the user id. It and the mobile number are sent together
		// with "2" and "0".
		String password = userInfo.getUserId();
		String mobile = userInfo.getMobile();
		showLoading();
		String url = UrlBuilder.getAccountKjcz02Url(this);
		String requestBody = XmlRequestBuilder
				.buildKjcz02Request(
						this, 
						password, 
						mobile, 
						"2", 
						"0"
						);

		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				requestBody,
				new AccountCountResponseListener(this), 
				new AccountCountErrorListener(this)
				);

		// Queued under TAG, so onOpen cancels it if the page is left before
		// AccountCountResponseListener or AccountCountErrorListener runs.
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 提现 方法
	 */
	private void startWithdraw() {
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		// 获取账户信息
		String password = userInfo.getUserId();
		String mobileNum = userInfo.getMobile();
		// getAccountInfo must return non-null here; onClick reads the same object before calling
		// this method.
		String name = userInfo.getAccountInfo().getRealName();
		showLoading();
		showLoading();
		String url = UrlBuilder.getNestedAccountTx01Url(this);
		// Carries the user id, the mobile number and the real name, plus fixed values "2" and "7"
		// and a constant last argument. BankListResponseListener and BankListErrorListener receive
		// the result.
		String requestBody = XmlRequestBuilder.buildTxRequest01(this, password,
				"2", mobileNum, name, "7", "FfX3pl2SuPdFwBxQg6QAPA==");
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
				requestBody, new BankListResponseListener(this),
				new BankListErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * 显示等待弹窗
	 */
	private void showLoading() {
		// Built once and reused. Back and outside taps cannot cancel it, so it stays up until
		// dismissLoading runs or code cancels it, which calls AccountCancelListener.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new AccountCancelListener(this));
		}
		// Showing only when hidden lets several callers use showLoading without opening a second
		// window.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 弹窗消失方法
	 */
	final void dismissLoading() {
		// The null check covers leaving the page before any request has created the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 下拉刷新时触发
	 */
	@Override
	public void onUpdate(RefreshableView view) {
		// onResume posts the same message 1 when online, so pull-down and returning to the page
		// share one refresh path. The offline message 4 follows after 200 ms.
		if (SystemUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(1);
		} else {
			showToast(getString(R.string.wopay_comm_network_not_power_pull));
			handler.sendEmptyMessageDelayed(4, 200);
		}
	}
	/**
	 * 触发事件
	 */
	@Override
	public void onClick(View arg0) {
		/**
		 * 触发事件的去颤 Click 相当于 一个标签【判断，防止连续触发点击事件】
		 */
		if (ClickDebounce.isRepeatedClick())
			return;

		/**
		 * 页面传参
		 */
		Intent intent = getIntent();
		/**
		 * 判断：点击的是否是 【返回按钮】
		 */
		if (arg0.getId() == R.id.wopay_money_wochange_account_backBtn) {
			// 返回
			onOpen();
		}
		/**
		 * 判断：点击的是否是 【充值卡充值按钮】
		 */
		if (arg0.getId() == R.id.wopay_money_rechargeCardBtn) {
			if (SystemUtils.isNetworkAvailable(this)) {
				MyApplication.accountId = WochangeAcountActivity.class.getName();
				// The activity's own intent is reused, so its extras are passed on to
				// RechargeCardActivity.
				intent.setClass(this, RechargeCardActivity.class);
				startActivity(intent);
			} else {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}
		}
		/**
		 * 判断：点击的是否是 【立即充值按钮】
		 */
		if (arg0.getId() == R.id.wopay_money_rechargeWoBtn) {
			if (SystemUtils.isNetworkAvailable(this)) {
				startRechargeWo();
			} else {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}
		}
		/**
		 * 判断：点击的是否是 【提现按钮】
		 */
		if (arg0.getId() == R.id.wopay_money_withdrawBtn) {
			// Set before the network check, so it changes even when the withdraw goes no further.
			MyApplication.balance = WochangeAcountActivity.class.getName();
			if (SystemUtils.isNetworkAvailable(this)) {
				AccountInfo info = userInfo.getAccountInfo();
				String closeFlag = info.getRealNameState();
				// Only real-name state "1" goes straight to startWithdraw. Any other value,
				// including null, opens a reminder dialog whose positive button hands the state
				// and account info to NameIdClickListener.
				if ("1".equals(closeFlag)) {
					startWithdraw();
				} else {
					new AlertDialogBuilder(this)
							.setTitle(getString(R.string.wopay_comm_warm_remind))
							.setMessage(
									getString(R.string.wopay_money_wochange_remind_identification))
							.setPositiveButton(
									getString(R.string.wopay_money_wochange_indentification),
									new NameIdClickListener(this, closeFlag,
											info)).setNegativeButton(
									getString(R.string.wopay_comm_cancel),
									new AccountDismissListener(this))
							.buildDialog().show();
				}
			} else {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}
		}
		/**
		 * 判断：点击的是否是 【转账按钮】
		 */
		if (arg0.getId() == R.id.wopay_money_transferBtn) {
			if (SystemUtils.isNetworkAvailable(this)) {

				// A click made before transfer flags are loaded is ignored without any message.
				if (transferFlags == null)
					return;

				// A missing "Zhuanzhang" key shows the same not-connected toast as the offline
				// branch.
				if (transferFlags.containsKey("Zhuanzhang")) {
					intent.setClass(this, TransferCheckActivity.class);
					startActivity(intent);
				} else {
					showToast(getString(R.string.wopay_comm_network_not_connected));
				}
			} else {
				showToast(getString(R.string.wopay_comm_network_not_connected));
			}
		}
	}

	/**
	 * 用于加载页面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before BaseActivity.onCreate runs, so it is already in place during
		// that call.
		setContentView(R.layout.wopay_money_wochange_account);
		
		super.onCreate(savedInstanceState);
		userInfo = new UserSession(this);
		backButton = (Button) findViewById(R.id.wopay_money_wochange_account_backBtn);
		rechargeCardButton = (Button) findViewById(R.id.wopay_money_rechargeCardBtn);
		rechargeWoButton = (Button) findViewById(R.id.wopay_money_rechargeWoBtn);
		withdrawButton = (Button) findViewById(R.id.wopay_money_withdrawBtn);
		transferButton = (Button) findViewById(R.id.wopay_money_transferBtn);
		balanceText = (TextView) findViewById(R.id.wopay_money_wochange_account_balanceEdt);
		// All five buttons share onClick, which tells them apart by view id.
		backButton.setOnClickListener(this);
		rechargeCardButton.setOnClickListener(this);
		rechargeWoButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		refreshView = (RefreshableView) findViewById(R.id.wopay_money_wochange_account_refresh_root);
		refreshView.setRefreshListener(this);
	}
	/**
	 * 点击事件 【用于监听键盘】
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through onOpen. Returning true consumes the key, so the default back
			// handling does not run as well.
			onOpen();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
	/**
	 * 生命周期各模块方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set first, so refreshBalance, which returns early while resumed is false, can run from
		// here on.
		resumed = true;
		// A placeholder replaces any old value until a new balance arrives.
		balanceText.setText("--.--");
		if (SystemUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(1);
		} else {
			// Offline, the placeholder stays and no refresh message is sent.
			showToast(getString(R.string.wopay_comm_network_not_power_pull));
		}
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
