/*
 * Hosts the credit-pay screens in one container, choosing the first fragment from the stored login
 * and real-name state. onCreate either calls routeFragment directly (not logged in) or sends a
 * sign-status request whose ResultCallback stores the real-name state and then calls
 * routeFragment. Every screen change replaces the container and adds a back-stack entry. onClose
 * and BackStackListener decide when back leaves for MainActivity. The active flag gates the back
 * key until a first screen or message has been shown.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;

/**
 * 信用支付界面
 */
@SuppressLint("NewApi")
public class CreditPayActivity extends BaseActivity implements CreditPageHost {

	Button backButton; // 返回按钮
	TextView titleView; // 标题
	/**
	 * Created once per activity and registered in onResume; it opens MainActivity when popping
	 * empties the container.
	 */
	android.support.v4.app.FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);
	private boolean firstLaunch = true;
	/**
	 * Stays false until routeFragment, showToast or ResultCallback runs, so onClose ignores back
	 * presses while the first request is pending.
	 */
	boolean active = false;
	UserSession userStore = null;

	/**
	 * Single callback instance reused for requests; it reaches back into this activity's fields,
	 * such as handler and userStore.
	 */
	ResultCallback resultCallback = new ResultCallback(this);

	Handler handler = new Handler();
	ProgressBar progressBar; // 加载条
	CreditRequestHelper service; // 业务模块
	LoadingDialog loadingDialog = null; // 对话框

	private void showToast(String msg) {
		// Shows the message for 4000 ms, marks the screen active so back works, and hides the
		// progress bar 300 ms later.
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
		Logger.error("credit back", "run......showtoast..");
		active = true;
		handler.postDelayed(new HideProgressRunnable(this), 300L);
	}

	/**
	 * 路由到相应业务界面
	 */
	final void routeFragment() {
		// 未登录
		if (!isLoggedIn()) {
			// The three ifs are checked in turn and isLoggedIn re-syncs the state on each call.
			// With stable state, exactly one fragment is added: not logged in gives the login
			// screen, logged in and verified (state 1) gives the account screen, and logged in but
			// not verified gives the signing screen.
			Bundle bundle = new Bundle();
			CreditLoginFragment fragment = new CreditLoginFragment(this);
			bundle.putString("mark", "001");
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.credit_content_container, fragment,
							CreditLoginFragment.class.toString()).addToBackStack(null).commit();
		}

		// 已登录且已认证
		if (isLoggedIn() && isRealNameVerified()) {
			Bundle bundle = new Bundle();
			AccountInfoFragment fragment = new AccountInfoFragment(this);
			bundle.putString("mark", "001");
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.credit_content_container, fragment,
							AccountInfoFragment.class.toString()).addToBackStack(null).commit();
		}

		// 已登录但未认证
		if (isLoggedIn() && !isRealNameVerified()) {

			Bundle bundle = new Bundle();
			CreditSignedFragment fragment = new CreditSignedFragment(this);
			bundle.putString("mark", "001");
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.credit_content_container, fragment,
							CreditSignedFragment.class.toString()).addToBackStack(null).commit();

		}
		
		// The progress bar is hidden after 300 ms while the dialog is dismissed at once; active
		// then lets back presses through.
		handler.postDelayed(new DelayedHideProgressRunnable(this), 300L);
		hideLoading();
		active = true;
	}

	private boolean isLoggedIn() {
		// Returns true only when the login state read back equals 1.
		boolean flag = true;
		// 先同步登录状态再读取
		if (userStore.isLoggedIn())
			userStore.setLoginState(1);
		else
			userStore.setLoginState(0);
		int i = userStore.getLoginState();
		if (1 != i)
			flag = false;
		return flag;
	}

	private boolean isRealNameVerified() {
		// Only the value 1 counts as verified; 0 or any other stored value routes to the signing
		// screen.
		int i = userStore.getRealNameState();
		boolean flag = false;
		if (1 == i)
			flag = true;
		return flag;
	}

	/**
	 * 加载进度条
	 */
	public void showLoading() {
		// The dialog is built once and reused, so its cancel settings and listener are applied
		// only on the first call.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new CancelListener(this));
		}
		loadingDialog.show();
	}

	/**
	 * 进入fragment
	 */
	@Override
	public void pushFragment(Fragment fragment) {
		// Each push adds one back-stack entry, so popBackStack in onClose returns to the previous
		// screen. The tag is the fragment class's toString, as in routeFragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.credit_content_container, fragment,
						fragment.getClass().toString()).addToBackStack(null).commit();
	}

	/**
	 * 打开activity时触发的事件
	 */
	public void onOpen() {

		// 获取手机号码
		String phone = userStore.getMobile();
		// getMobile must not return null here, because replace is called on it directly. Spaces
		// are stripped, so "138 0000 0000" becomes "13800000000".
		phone = phone.replace(" ", "");
		Logger.error("credit", "phone is " + phone);
		// The reply arrives in resultCallback.onResult, which picks the next screen; service must
		// already exist, as onCreate creates it before calling this.
		service.requestSignStatus(phone, "1", "", resultCallback);
	}

	/**
	 * 后退键触发的事件
	 */
	protected void onClose() {
		// Repeated taps are filtered first, then presses before the first screen is ready are
		// dropped.
		if (ClickDebounce.isRepeatedClick())
			return;
		if (!active)
			return;
		// With no fragment in the container, back leaves the activity for MainActivity and
		// finishes it.
		if (getSupportFragmentManager().findFragmentById(R.id.credit_content_container) == null) {
			hideLoading();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		hideLoading();
		// On the signing screen, a logged-in user goes to MainActivity; otherwise the stack is
		// popped back to the login screen.
		if (getSupportFragmentManager().findFragmentById(R.id.credit_content_container) instanceof CreditSignedFragment) {
			if (isLoggedIn()) {
				hideLoading();
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			} else {
				getSupportFragmentManager().popBackStack();
			}
		} else if (getSupportFragmentManager().findFragmentById(R.id.credit_content_container) instanceof NoLineFragment) {
			hideLoading();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else if (getSupportFragmentManager().findFragmentById(R.id.credit_content_container) instanceof AccountInfoFragment) {
			hideLoading();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else if (getSupportFragmentManager().findFragmentById(R.id.credit_content_container) instanceof CreditSignedLoginFragment) {
			hideLoading();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else {
			// Any other screen pops one entry; if that empties the container, BackStackListener
			// opens MainActivity.
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * 隐藏loading
	 */
	public void hideLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void setTitle(int title) {
		// Takes a string resource id; titleView is assigned in onCreate, so this must not run
		// before then.
		titleView.setText(getString(title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist when the base
		// class's onCreate runs.
		setContentView(R.layout.wopay_credit_main);
		super.onCreate(savedInstanceState);
		// Must be created before isLoggedIn is first called below, since isLoggedIn reads and
		// writes this session.
		userStore = new UserSession(this.getBaseContext());
		progressBar = (ProgressBar) findViewById(R.id.credit_index_progressBar1);
		backButton = (Button) findViewById(R.id.wopay_recharge_bank_binded_backBtn);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.wopay_credit_title_tv);

		if (isLoggedIn()) {
			Logger.error("credit", "login true");
			// service is only created on this branch; the not-logged-in path through routeFragment
			// leaves it null.
			service = new CreditRequestHelper(this);
			String phone = userStore.getMobile();
			Logger.error("credit", "first phone is " + phone);
			// An empty stored phone number sends no request and routes no fragment, so the
			// container stays empty.
			if (!"".equals(phone)) {
				if (!SystemUtils.isNetworkAvailable(this)) {
					// Without a network no request is sent; showToast still sets active so the
					// back key can close the screen.
					showToast(getString(R.string.wopay_comm_network_not_connected));
					return;
				}
				onOpen();
			}
		} else {
			Logger.error("credit", "login false");
			routeFragment();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after destruction so any later onClose call is ignored.
		active = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed, other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClose();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

}
