/*
 * Click listener for the top close button; a click finishes ModifyBarpayPassPrevActivity and
 * changes no other state.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

/**
 * 点击顶部关闭按钮
 */
class ModifyPrevCloseClickListener implements View.OnClickListener {

	final ModifyBarpayPassPrevActivity activity;
	
	ModifyPrevCloseClickListener(ModifyBarpayPassPrevActivity scanActivity){
		activity = scanActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();				
	}

}
