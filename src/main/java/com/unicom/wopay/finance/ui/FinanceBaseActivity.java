/*
 * Base screen for the finance pages, with shared helpers: a four-second toast, inline error text,
 * a loading dialog, header wiring and a login dialog. The loading dialog is built on first use,
 * shown by onOpen and dismissed by onClose. Subclasses must call setHeaderTitle or initHeader
 * after setting their layout. Those methods bind errorTipsView, which showError and clearError use
 * without a null check.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;

public class FinanceBaseActivity extends BaseActivity implements
		View.OnClickListener {

	protected UserSession helper;
	String mobile = "";

	// 提示框
	public void showToast(String error) {
		WindowToast toast = WindowToast.makeText(this, error,
				4000);
		toast.setAnimation(R.style.toast_anim);
		toast.show();
	}

	TextView errorTipsView;

	/**
	 * Errors equal to the busy or pull-to-retry strings go to a toast. Any other text goes to
	 * errorTipsView, which is hidden when the text is empty, so passing "" clears the area. error
	 * must not be null, because equals is called on it.
	 */
	public void showError(String error) {
		Resources res = this.getResources();
		if (error.equals(res
				.getString(R.string.wopay_finance_server_is_too_busy))
				|| error.equals(res
						.getString(R.string.wopay_finance_pull_to_retry))) {
			showToast(error);
		} else {
			errorTipsView.setText(error);
			if (TextUtils.isEmpty(error)) {
				errorTipsView.setVisibility(View.GONE);
			} else {
				errorTipsView.setVisibility(View.VISIBLE);
			}
		}

	}

	// 提示框
	LoadingDialog loadingDialog = null;

	/**
	 * The dialog is created on the first call and reused after that, so later calls only show it
	 * again.
	 */
	public void onOpen() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog
					.setOnCancelListener(new DismissOnCancelListener(this));
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing if onOpen has never run.
	 */
	public void onClose() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	Button backButton;
	TextView titleView;

	public void setHeaderTitle(String title) {
		// Both header methods reset helper and read mobile from the launching intent. mobile
		// becomes null when the intent has no "mobile" extra.
		helper = new UserSession(this);
		mobile = getIntent().getStringExtra("mobile");

		titleView = (TextView) findViewById(R.id.wopay_header_titleTv);
		titleView.setText(title);
		backButton = (Button) findViewById(R.id.wopay_header_backBtn);
		backButton.setOnClickListener(this);
		errorTipsView = (TextView) findViewById(R.id.wopay_common_errorTipsTV);

	}

	/**
	 * 初始化
	 * @param resid
	 */
	public void initHeader(int resid) {
		helper = new UserSession(this);
		mobile = getIntent().getStringExtra("mobile");

		titleView = (TextView) findViewById(R.id.wopay_header_titleTv);
		// Unlike setHeaderTitle, this method accepts layouts that lack the title or the back
		// button.
		if (titleView != null) {
			titleView.setText(resid);
		}
		backButton = (Button) findViewById(R.id.wopay_header_backBtn);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		errorTipsView = (TextView) findViewById(R.id.wopay_common_errorTipsTV);
	}

	public void clearError() {
		errorTipsView.setText("");
		errorTipsView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		helper = new UserSession(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wopay_header_backBtn) {
			this.finish();
		} else {
			// Any click other than the back button hides the soft keyboard.
			SystemUtils.hideSoftInput(this, v);
			if (ClickDebounce.isRepeatedClick()) {

			}
		}
	}

	/**
	 * 提示框
	 * 
	 * @param intent
	 * @param loginName
	 */
	LoginDialog dimDialog = null;

	public void showDimDialog(Intent intent, String loginName) {
		// The login name is stored in the static MyApplication.userName. Any earlier dialog is
		// then dismissed before the new top-anchored dialog is shown.
		MyApplication.userName = loginName;
		dismissDialog();
		dimDialog = new LoginDialog(this, R.style.myCommonDimDialog,
				R.style.dialog_top_anim, Gravity.TOP, true, intent);
		dimDialog.show();
	}

	public void dismissDialog() {
		if (dimDialog != null) {
			dimDialog.dismiss();
		}
	}
}
