/*
 * Activity base for screens with the shared header. setHeaderTitle and setHeaderTitleRes bind the
 * title text and back button, and back-button clicks hide the keyboard and finish. The hardware
 * back key first runs exitPage, which cancels this screen's tagged requests and hides the loader,
 * then continues with default handling. A single lazily created loading dialog is reused across
 * showLoading and hideLoading calls, and small helpers show confirmation dialogs and toasts and
 * reformat dates.
 */
package com.unicom.wopay.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.ToastUtil;

public class BaseTitleActivity extends BaseActivity {
	/**
	 * Null until one of the header setters runs.
	 */
	TextView titleView;
	//共通标题返回按钮
	Button backButton;
    LoadingDialog loadingDialog = null;
    
    public void showConfirmDialog(String title, String msg,String positiveoptions,DialogInterface.OnClickListener positiveCallback,String negativeoptions,DialogInterface.OnClickListener negativeCallback)
    {
    	new AlertDialogBuilder(this)
	    .setTitle(title)
		.setMessage(msg)
		.setPositiveButton(positiveoptions,positiveCallback)
		.setNegativeButton(negativeoptions,negativeCallback)
		.buildDialog()
		.show();
    }
    
	/**
	 * Assumes the layout has both header views; setHeaderTitleRes checks each for null.
	 */
	public void setHeaderTitle(String title){
		//设置共通标题
		titleView = (TextView)findViewById(R.id.wopay_header_titleTv);
		titleView.setText(title);
		//共通标题返回按钮
		backButton = (Button)findViewById(R.id.wopay_header_backBtn);
		// Back clicks are handled in onClick below.
		backButton.setOnClickListener(this);
	}
	
	public void setHeaderTitleRes(int resId){
		//设置共通标题
		titleView = (TextView)findViewById(R.id.wopay_header_titleTv);
		if (titleView != null)
			titleView.setText(resId);
		//共通标题返回按钮
		backButton = (Button)findViewById(R.id.wopay_header_backBtn);
		if (backButton != null)
			backButton.setOnClickListener(this);
	}
	
	public void showToast(String string){
		ToastUtil.show(this, string, 2000);
	}
	
	/**
	 * Converts a yyyyMMdd string to yyyy-MM-dd; null or empty input yields DateUtils' current date
	 * instead.
	 */
	public String formatDate(String dateString) {
		if (TextUtils.isEmpty(dateString)) return DateUtils.getCurrentDate();
		return DateUtils.formatDate("yyyy-MM-dd", DateUtils.parseDate("yyyyMMdd", dateString));
	}
	
	public void exitPage() {
		// Requests are matched by this class's fully qualified name, so they must have been tagged
		// the same way.
		MyApplication.getInstance().cancelRequestsByTag((Object) this.getClass().getName());
		hideLoading();
	}
	
	/**
	 * Show loading dialog
	 */
	public void showLoading() {
        // Built once and reused; it cannot be dismissed by back or outside touch, only by
        // hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DismissOnCancelListener(this));
        }
        loadingDialog.show();
    }
	
	public void hideLoading(){
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Hides the soft keyboard before finishing so it does not stay over the previous screen.
		if (v.getId() == R.id.wopay_header_backBtn) {
			//back键
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			
			this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, which then replaces it with another UserSession.
		this.prefs = new UserSession(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The key is not consumed: the super call still runs the default back handling after
        // cleanup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }
}
