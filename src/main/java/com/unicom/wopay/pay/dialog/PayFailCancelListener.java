/*
 * Cancel button handler for PayFailDialog that only dismisses the dialog, with no further
 * callback.
 */
package com.unicom.wopay.pay.dialog;

import android.view.View;

/**
 * @description 取消操作监听
 */
class PayFailCancelListener implements View.OnClickListener {
	
	final PayFailDialog dialog;
	
	/**
	 * 构造器
	 */
	PayFailCancelListener(PayFailDialog d) {
		this.dialog = d; 
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
