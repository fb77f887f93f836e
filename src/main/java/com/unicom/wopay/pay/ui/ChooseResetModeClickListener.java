/*
 * Click listener that forwards every click on its view to
 * ChooseResetQrCodePassModeActivity.onOpen.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

/**
 * 按钮点击事件
 */
class ChooseResetModeClickListener implements View.OnClickListener {

	final ChooseResetQrCodePassModeActivity activity;
	
	ChooseResetModeClickListener(ChooseResetQrCodePassModeActivity scanActivity){
		activity = scanActivity;
	}
	@Override
	public void onClick(View v) {
		activity.onOpen();
	}

}
