/*
 * Opens ScanActivity's menu through showMenu whenever its view is clicked.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

/**
 * 点击菜单按钮事件
 */
class ScanClickListener implements View.OnClickListener {
	
	final ScanActivity activity;
	
	ScanClickListener(ScanActivity scanActivity){ 
		activity = scanActivity;
	}

	@Override
	public void onClick(View view) {
		// 显示菜单项
		activity.showMenu();
	}

}
