/*
 * Runs when a ScanActivity dialog closes. If prefs reports no login, the code views are cleared
 * and the balance is reloaded; if logged in, logout is called.
 */
package com.unicom.wopay.pay.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框关闭时的处理
 */
class ScanDismissListener implements DialogInterface.OnDismissListener{
	
	final ScanActivity activity;
	
	ScanDismissListener(ScanActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(!activity.prefs.isLoggedIn()) {
			activity.qrCodeLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.GONE);

			activity.barCodeImage.setImageBitmap(null);
			activity.barcodeText.setText("");
			activity.qrCodeImage.setImageBitmap(null);
			//刷新余额
			activity.loadBalance();
		}else {
			//调用退出方法
			activity.logout();
		}	
	}


}
