/*
 * Click listener that passes every click to ModifyBarpayPassPrevActivity.onOpen; the clicked view
 * itself is not read.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

/**
 * 按钮点击事件
 */
class ModifyPrevModeClickListener implements View.OnClickListener {
	
	final ModifyBarpayPassPrevActivity activity;
	
	ModifyPrevModeClickListener(ModifyBarpayPassPrevActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onOpen();
	}
    
}
