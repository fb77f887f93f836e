/*
 * A progress dialog with its own loading layout that the user cannot dismiss. It is made
 * non-cancelable on creation, and onTouchEvent returns true for every event, so touches are
 * consumed and never reach the default handling.
 */
package com.unicom.wopay.finance.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.unicom.wopay.R;

/**
 * 加载提示框
 */
public class LoadingDialog extends ProgressDialog {

	private Context context;
	
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wopay_finance_dialog_loading);
		setCancelable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void show() {
		super.show();
	}

}
