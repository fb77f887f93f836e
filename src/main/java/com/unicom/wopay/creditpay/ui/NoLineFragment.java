/*
 * Shows the no-credit-line screen and, for users not logged in, a login button. onCreateView sets
 * the button's visibility from the helper's login state and attaches GotoLoginListener, which
 * calls showConfirmDialog with the intent to open after login. The fragment keeps one LoginDialog
 * reference and dismisses the previous dialog before creating the next.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.LoginDialog;

/**
 * 功能介绍ui
 * 
 *
 */
@SuppressLint({ "NewApi", "ValidFragment" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NoLineFragment extends BaseCreditFragment implements
		OnClickListener {
	/**
     * 没有额度的显示
     */
	LinearLayout moviesLayout, purchaseLayout, mallLayout, groupLayout;
	/**
     * 去登陆
     */
	Button loginButton;
	/**
     * 登陆的对话框
     */
	LoginDialog confirmDialog =null;
	Intent pendingIntent = null;
    public NoLineFragment(){
    }
    public NoLineFragment(Context context){
        super(context);
    }
	void showConfirmDialog(Intent intent) {
		// Dismissing first keeps a repeated click from stacking a new dialog over one still
		// visible.
		dismissDialog();
		confirmDialog = new LoginDialog(getActivity(),
				R.style.myCommonDimDialog, R.style.dialog_top_anim,
                Gravity.TOP, true, intent);
		confirmDialog.show();
	}
    /**
     * 销毁对话框
     */
    private void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Asks the activity window to show the soft keyboard on entry.
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		host.setTitle(R.string.credit_title_creditnoline);
		View view = inflater.inflate(R.layout.wopay_creditpay_noline, null);
		moviesLayout = (LinearLayout) view.findViewById(R.id.credit_noline_moive_ll);
		purchaseLayout = (LinearLayout) view.findViewById(R.id.credit_noline_perchase_ll);
		mallLayout = (LinearLayout) view.findViewById(R.id.credit_noline_mall_ll);
		groupLayout = (LinearLayout) view.findViewById(R.id.credit_noline_group_ll);
		loginButton = (Button) view
				.findViewById(R.id.credit_noauth_goto_login_iv);
		// Login state 1 hides the button. Any other value shows it with GotoLoginListener, whose
		// click acts only when helper.isLoggedIn() is false.
		if(helper.getLoginState() == 1){
			loginButton.setVisibility(View.GONE);
		}else{
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(new GotoLoginListener(this));		
		}
		return view;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onClick(View view) {
	}
	

}
