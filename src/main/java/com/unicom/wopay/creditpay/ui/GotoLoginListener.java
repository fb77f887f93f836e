package com.unicom.wopay.creditpay.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unicom.wopay.main.view.MainActivity;

/**
 * 跳转到登陆的点击事件
 * 
 * 
 */
class GotoLoginListener implements OnClickListener {
	final NoLineFragment fragment;

	GotoLoginListener(NoLineFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		// Logged-in users get no dialog. Otherwise the dialog carries an intent to MainActivity
		// with "tab_select" set to 2.
		if (!fragment.helper.isLoggedIn()) {
			Intent intent = new Intent(fragment.context, MainActivity.class);
			intent.putExtra("tab_select", 2);
			fragment.showConfirmDialog(intent);
		}
	}
}
